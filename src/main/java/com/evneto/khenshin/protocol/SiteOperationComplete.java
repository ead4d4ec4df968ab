package com.evneto.khenshin.protocol;

import na.w_2;

public class SiteOperationComplete {
    /**
     * Typed as the OperationType enum, unlike OperationDescriptorInfo, where operationType is a
     * plain String.
     */
    private OperationType operationType;
    private MessageType type;
    private String value;

    @w_2("operationType")
    public OperationType getOperationType() { return operationType; }
    @w_2("type")
    public MessageType getType() { return type; }
    @w_2("value")
    public String getValue() { return value; }

    @w_2("operationType")
    public void setOperationType(OperationType value) { this.operationType = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
    /**
     * this.value is required because the parameter shares the field's name.
     */
    @w_2("value")
    public void setValue(String value) { this.value = value; }
}
