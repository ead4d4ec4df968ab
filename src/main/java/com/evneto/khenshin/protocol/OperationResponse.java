package com.evneto.khenshin.protocol;

import na.w_2;

public class OperationResponse {
    private String fingerprint;
    /**
     * The descriptor is held as a single String. Any structure inside it is not parsed by this
     * class.
     */
    private String operationDescriptor;
    private String operationId;
    /**
     * Holds a SessionCookie object with a separate name and value, not one combined string.
     */
    private SessionCookie sessionCookie;
    private MessageType type;

    @w_2("fingerprint")
    public String getFingerprint() { return fingerprint; }
    @w_2("operationDescriptor")
    public String getOperationDescriptor() { return operationDescriptor; }
    @w_2("operationId")
    public String getOperationID() { return operationId; }
    @w_2("sessionCookie")
    public SessionCookie getSessionCookie() { return sessionCookie; }
    @w_2("type")
    public MessageType getType() { return type; }

    @w_2("fingerprint")
    public void setFingerprint(String value) { this.fingerprint = value; }
    @w_2("operationDescriptor")
    public void setOperationDescriptor(String value) { this.operationDescriptor = value; }
    @w_2("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @w_2("sessionCookie")
    public void setSessionCookie(SessionCookie value) { this.sessionCookie = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
}
