package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Holds just a site name and its MessageType. The name is null until set.
 */
public class SiteInfo {
    private String name;
    private MessageType type;

    @w_2("name")
    public String getName() { return name; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("name")
    public void setName(String value) { this.name = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
