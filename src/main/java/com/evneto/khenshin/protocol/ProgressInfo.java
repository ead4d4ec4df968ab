/*
 * Jackson-bound message pairing a MessageType with one free-text progress message string.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProgressInfo {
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
