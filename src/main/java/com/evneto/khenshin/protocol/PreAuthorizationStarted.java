/*
 * Jackson-bound message carrying only its MessageType, with no payload fields.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PreAuthorizationStarted {
    private MessageType type;

    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
