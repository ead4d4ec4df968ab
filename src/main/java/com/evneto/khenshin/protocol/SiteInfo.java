/*
 * Jackson-bound message pairing a MessageType with a site name string, which is null when absent.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SiteInfo {
    private String name;
    private MessageType type;

    @JsonProperty("name")
    public String getName() { return name; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
