/*
 * One entry of the events arrays in the operation result messages; name, timestamp and type are
 * all raw strings, so no date parsing happens and type is not checked against MessageType.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationEvent {
    private String name;
    private String timestamp;
    private String type;

    @JsonProperty("name")
    public String getName() { return name; }
    @JsonProperty("timestamp")
    public String getTimestamp() { return timestamp; }
    @JsonProperty("type")
    public String getType() { return type; }

    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
    @JsonProperty("timestamp")
    public void setTimestamp(String value) { this.timestamp = value; }
    @JsonProperty("type")
    public void setType(String value) { this.type = value; }
}
