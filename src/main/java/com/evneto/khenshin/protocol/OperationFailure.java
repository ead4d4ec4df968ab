/*
 * Jackson-bound result message carrying display text (title, body, resultMessage), an exit URL,
 * the operation id, a FailureReasonType and a list of OperationEvent entries. Its fields match
 * OperationMustContinue and OperationWarning one for one, while OperationFinish has the same set
 * minus reason.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationFailure {
    private String body;
    /**
     * Read from a JSON array; it stays null rather than empty when the key is missing, and the
     * setter keeps the caller's array, not a copy.
     */
    private OperationEvent[] events;
    private String exitUrl;
    private String operationId;
    /**
     * Deserialized through FailureReasonType's own Jackson handling; null when the key is absent.
     */
    private FailureReasonType reason;
    private String resultMessage;
    private String title;
    private MessageType type;

    @JsonProperty("body")
    public String getBody() { return body; }
    @JsonProperty("events")
    public OperationEvent[] getEvents() { return events; }
    /**
     * The annotation maps getExitURL to the key "exitUrl"; default naming would produce "exitURL"
     * and split the property from the field.
     */
    @JsonProperty("exitUrl")
    public String getExitURL() { return exitUrl; }
    @JsonProperty("operationId")
    public String getOperationID() { return operationId; }
    @JsonProperty("reason")
    public FailureReasonType getReason() { return reason; }
    @JsonProperty("resultMessage")
    public String getResultMessage() { return resultMessage; }
    @JsonProperty("title")
    public String getTitle() { return title; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("body")
    public void setBody(String value) { this.body = value; }
    @JsonProperty("events")
    public void setEvents(OperationEvent[] value) { this.events = value; }
    @JsonProperty("exitUrl")
    public void setExitURL(String value) { this.exitUrl = value; }
    @JsonProperty("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @JsonProperty("reason")
    public void setReason(FailureReasonType value) { this.reason = value; }
    @JsonProperty("resultMessage")
    public void setResultMessage(String value) { this.resultMessage = value; }
    @JsonProperty("title")
    public void setTitle(String value) { this.title = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
