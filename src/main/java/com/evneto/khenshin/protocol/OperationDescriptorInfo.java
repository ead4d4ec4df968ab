/*
 * Jackson-bound message carrying an operation id, an operation type kept as a plain string rather
 * than the OperationType enum, and a flat string-to-string data map, so unknown operation types
 * pass through without a deserialization error.
 */
package com.evneto.khenshin.protocol;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationDescriptorInfo {
    /**
     * The setter stores the caller's map itself, so later changes to that map show through
     * getData.
     */
    private Map<String, String> data;
    private String operationId;
    private String operationType;
    private MessageType type;

    @JsonProperty("data")
    public Map<String, String> getData() { return data; }
    /**
     * The annotation pins the JSON key to "operationId"; Jackson's default naming for
     * getOperationID would give "operationID" instead.
     */
    @JsonProperty("operationId")
    public String getOperationID() { return operationId; }
    @JsonProperty("operationType")
    public String getOperationType() { return operationType; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("data")
    public void setData(Map<String, String> value) { this.data = value; }
    @JsonProperty("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @JsonProperty("operationType")
    public void setOperationType(String value) { this.operationType = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
