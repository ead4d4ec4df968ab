package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Pairs a message type with the app details. Both fields stay null until their setters run.
 */
public class OpenAuthorizationApp {
    private OpenAuthorizationAppData data;
    private MessageType type;

    @w_2("data")
    public OpenAuthorizationAppData getData() { return data; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("data")
    public void setData(OpenAuthorizationAppData value) { this.data = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
