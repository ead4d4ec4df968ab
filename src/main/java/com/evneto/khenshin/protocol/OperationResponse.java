/*
 * Jackson-bound reply identifying an operation: its id, a fingerprint string, the operation
 * descriptor, and a SessionCookie name/value pair. All values are stored exactly as read, with no
 * validation or decoding in these accessors.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationResponse {
    private String fingerprint;
    /**
     * A plain string here, unlike the structured OperationDescriptorInfo message; any decoding of
     * it happens elsewhere.
     */
    private String operationDescriptor;
    private String operationId;
    /**
     * Nested object filled from the "sessionCookie" key through SessionCookie's annotated setters;
     * null when absent.
     */
    private SessionCookie sessionCookie;
    private MessageType type;

    @JsonProperty("fingerprint")
    public String getFingerprint() { return fingerprint; }
    @JsonProperty("operationDescriptor")
    public String getOperationDescriptor() { return operationDescriptor; }
    @JsonProperty("operationId")
    public String getOperationID() { return operationId; }
    @JsonProperty("sessionCookie")
    public SessionCookie getSessionCookie() { return sessionCookie; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("fingerprint")
    public void setFingerprint(String value) { this.fingerprint = value; }
    @JsonProperty("operationDescriptor")
    public void setOperationDescriptor(String value) { this.operationDescriptor = value; }
    @JsonProperty("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @JsonProperty("sessionCookie")
    public void setSessionCookie(SessionCookie value) { this.sessionCookie = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
