/*
 * Jackson-bound message carrying a flat string-to-string map; the setter keeps the caller's map
 * itself rather than a copy.
 */
package com.evneto.khenshin.protocol;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Translations {
    private Map<String, String> data;
    private MessageType type;

    @JsonProperty("data")
    public Map<String, String> getData() { return data; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("data")
    public void setData(Map<String, String> value) { this.data = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
