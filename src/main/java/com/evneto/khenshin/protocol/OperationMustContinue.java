package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Its fields match OperationFailure and OperationWarning, reason included. The three classes are
 * separate, so each must be changed on its own.
 */
public class OperationMustContinue {
    private String body;
    private OperationEvent[] events;
    private String exitUrl;
    private String operationId;
    private FailureReasonType reason;
    private String resultMessage;
    private String title;
    private MessageType type;

    @w_2("body")
    public String getBody() { return body; }
    @w_2("events")
    public OperationEvent[] getEvents() { return events; }
    @w_2("exitUrl")
    public String getExitURL() { return exitUrl; }
    @w_2("operationId")
    public String getOperationID() { return operationId; }
    /**
     * Uses the same FailureReasonType as OperationFailure, so one reason value can appear in
     * either message.
     */
    @w_2("reason")
    public FailureReasonType getReason() { return reason; }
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
    @w_2("reason")
    public void setReason(FailureReasonType value) { this.reason = value; }
    @w_2("resultMessage")
    public void setResultMessage(String value) { this.resultMessage = value; }
    @w_2("title")
    public void setTitle(String value) { this.title = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
