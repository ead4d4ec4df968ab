package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Has the same fields as OperationFailure except reason, so it carries no FailureReasonType.
 */
public class OperationFinish {
    private String body;
    private OperationEvent[] events;
    private String exitUrl;
    private String operationId;
    private String resultMessage;
    private String title;
    private MessageType type;

    @w_2("body")
    public String getBody() { return body; }
    @w_2("events")
    public OperationEvent[] getEvents() { return events; }
    /**
     * The getter name getExitURL differs in case from the annotation string exitUrl. Keep the
     * string unchanged when renaming the method.
     */
    @w_2("exitUrl")
    public String getExitURL() { return exitUrl; }
    @w_2("operationId")
    public String getOperationID() { return operationId; }
    @w_2("resultMessage")
    public String getResultMessage() { return resultMessage; }
    @w_2("title")
    public String getTitle() { return title; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("body")
    public void setBody(String value) { this.body = value; }
    @w_2("events")
    public void setEvents(OperationEvent[] value) { this.events = value; }
    @w_2("exitUrl")
    public void setExitURL(String value) { this.exitUrl = value; }
    @w_2("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @w_2("resultMessage")
    public void setResultMessage(String value) { this.resultMessage = value; }
    @w_2("title")
    public void setTitle(String value) { this.title = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
