package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Carries only a text message and its MessageType. Both stay null until set.
 */
public class OperationRequest {
    private String message;
    private MessageType type;

    @w_2("message")
    public String getMessage() { return message; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("message")
    public void setMessage(String value) { this.message = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
