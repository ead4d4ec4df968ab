/*
 * Jackson-bound message pairing a MessageType with a single free-text message string.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationRequest {
    private String message;
    private MessageType type;

    @JsonProperty("message")
    public String getMessage() { return message; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("message")
    public void setMessage(String value) { this.message = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
