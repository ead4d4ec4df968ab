package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Carries no data beyond its MessageType, so the class itself is the whole signal.
 */
public class PreAuthorizationStarted {
    private MessageType type;

    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
