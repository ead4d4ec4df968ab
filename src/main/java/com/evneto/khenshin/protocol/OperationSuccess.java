/*
 * Jackson-bound result message with display text, exit URL, operation id and the OperationEvent
 * list, plus a canUpdateEmail flag. Unlike OperationFailure, OperationMustContinue and
 * OperationWarning, it has no reason field.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationSuccess {
    private String body;
    /**
     * Boxed so it can be null when the key is missing; treat null as distinct from false, since
     * unboxing it throws NullPointerException.
     */
    private Boolean canUpdateEmail;
    /**
     * Stays null rather than empty when absent; the setter keeps the caller's array rather than
     * copying it.
     */
    private OperationEvent[] events;
    private String exitUrl;
    private String operationId;
    private String resultMessage;
    private String title;
    private MessageType type;

    @JsonProperty("body")
    public String getBody() { return body; }
    @JsonProperty("canUpdateEmail")
    public Boolean getCanUpdateEmail() { return canUpdateEmail; }
    @JsonProperty("events")
    public OperationEvent[] getEvents() { return events; }
    @JsonProperty("exitUrl")
    public String getExitURL() { return exitUrl; }
    @JsonProperty("operationId")
    public String getOperationID() { return operationId; }
    @JsonProperty("resultMessage")
    public String getResultMessage() { return resultMessage; }
    @JsonProperty("title")
    public String getTitle() { return title; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("body")
    public void setBody(String value) { this.body = value; }
    @JsonProperty("canUpdateEmail")
    public void setCanUpdateEmail(Boolean value) { this.canUpdateEmail = value; }
    @JsonProperty("events")
    public void setEvents(OperationEvent[] value) { this.events = value; }
    @JsonProperty("exitUrl")
    public void setExitURL(String value) { this.exitUrl = value; }
    @JsonProperty("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @JsonProperty("resultMessage")
    public void setResultMessage(String value) { this.resultMessage = value; }
    @JsonProperty("title")
    public void setTitle(String value) { this.title = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
