package com.evneto.khenshin.protocol;

import na.w_2;

public class OperationEvent {
    private String name;
    /**
     * The timestamp is held as plain text. Nothing here parses or checks its format.
     */
    private String timestamp;
    /**
     * Unlike most classes in this package, type here is a String, not a MessageType.
     */
    private String type;

    @w_2("name")
    public String getName() { return name; }
    @w_2("timestamp")
    public String getTimestamp() { return timestamp; }
    @w_2("type")
    public String getType() { return type; }

    @w_2("name")
    public void setName(String value) { this.name = value; }
    @w_2("timestamp")
    public void setTimestamp(String value) { this.timestamp = value; }
    @w_2("type")
    public void setType(String value) { this.type = value; }
}
