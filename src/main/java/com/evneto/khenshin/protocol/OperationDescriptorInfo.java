package com.evneto.khenshin.protocol;

import java.util.Map;

import na.w_2;

public class OperationDescriptorInfo {
    private Map<String, String> data;
    private String operationId;
    private String operationType;
    private MessageType type;

    /**
     * Returns the stored map itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    @w_2("data")
    public Map<String, String> getData() { return data; }
    /**
     * The annotation string operationId matches the field, not the getter name getOperationID.
     * Keep the string as it is when renaming the method.
     */
    @w_2("operationId")
    public String getOperationID() { return operationId; }
    @w_2("operationType")
    public String getOperationType() { return operationType; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("data")
    public void setData(Map<String, String> value) { this.data = value; }
    @w_2("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @w_2("operationType")
    public void setOperationType(String value) { this.operationType = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
