/*
 * Jackson-bound message reporting a completed operation as an OperationType plus a value string.
 * The value stays a plain string for every operation type, so any type-specific parsing is left to
 * the reader.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SiteOperationComplete {
    /**
     * Read through OperationType.forValue, so an unrecognized name makes deserialization of the
     * whole message fail with an IOException.
     */
    private OperationType operationType;
    private MessageType type;
    private String value;

    @JsonProperty("operationType")
    public OperationType getOperationType() { return operationType; }
    @JsonProperty("type")
    public MessageType getType() { return type; }
    @JsonProperty("value")
    public String getValue() { return value; }

    @JsonProperty("operationType")
    public void setOperationType(OperationType value) { this.operationType = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
    @JsonProperty("value")
    public void setValue(String value) { this.value = value; }
}
