/*
 * Jackson-bound message with a "type" key and a "data" key that holds the Android and iOS app
 * details; either field stays null when its key is absent from the JSON.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OpenAuthorizationApp {
    private OpenAuthorizationAppData data;
    private MessageType type;

    @JsonProperty("data")
    public OpenAuthorizationAppData getData() { return data; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("data")
    public void setData(OpenAuthorizationAppData value) { this.data = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
