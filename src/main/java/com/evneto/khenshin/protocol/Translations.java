package com.evneto.khenshin.protocol;

import java.util.Map;

import na.w_2;

public class Translations {
    private Map<String, String> data;
    private MessageType type;

    /**
     * Returns the stored map directly, not a copy. The setter keeps the caller's map too, so later
     * changes to it show here.
     */
    @w_2("data")
    public Map<String, String> getData() { return data; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("data")
    public void setData(Map<String, String> value) { this.data = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
