/*
 * Jackson-bound description of an operation as first presented: the amount, subject and body text,
 * the payer email, the Merchant, a nested Urls set and WelcomeScreen settings, plus whether a
 * manual transfer is accepted. Nested objects are built by Jackson from their own annotated
 * setters, and every field is null when its key is absent.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OperationInfo {
    /**
     * Boxed so that three states survive: true, false, or null when the key is missing; unboxing
     * null into a boolean throws NullPointerException.
     */
    private Boolean acceptManualTransfer;
    /**
     * Kept as the exact JSON string, for example "1500", with no numeric parsing or rounding done
     * here.
     */
    private String amount;
    private String body;
    private String email;
    private Merchant merchant;
    private String operationId;
    private String subject;
    private MessageType type;
    /**
     * Holds the cancel, return, manual-transfer and related links, filled by the Urls setters.
     */
    private Urls urls;
    /**
     * Carries the enabled flag and ttl as a nested object; null when the key is absent.
     */
    private WelcomeScreen welcomeScreen;

    @JsonProperty("acceptManualTransfer")
    public Boolean getAcceptManualTransfer() { return acceptManualTransfer; }
    @JsonProperty("amount")
    public String getAmount() { return amount; }
    @JsonProperty("body")
    public String getBody() { return body; }
    @JsonProperty("email")
    public String getEmail() { return email; }
    @JsonProperty("merchant")
    public Merchant getMerchant() { return merchant; }
    @JsonProperty("operationId")
    public String getOperationID() { return operationId; }
    @JsonProperty("subject")
    public String getSubject() { return subject; }
    @JsonProperty("type")
    public MessageType getType() { return type; }
    @JsonProperty("urls")
    public Urls getUrls() { return urls; }
    @JsonProperty("welcomeScreen")
    public WelcomeScreen getWelcomeScreen() { return welcomeScreen; }

    @JsonProperty("acceptManualTransfer")
    public void setAcceptManualTransfer(Boolean value) { this.acceptManualTransfer = value; }
    @JsonProperty("amount")
    public void setAmount(String value) { this.amount = value; }
    @JsonProperty("body")
    public void setBody(String value) { this.body = value; }
    @JsonProperty("email")
    public void setEmail(String value) { this.email = value; }
    @JsonProperty("merchant")
    public void setMerchant(Merchant value) { this.merchant = value; }
    @JsonProperty("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @JsonProperty("subject")
    public void setSubject(String value) { this.subject = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
    @JsonProperty("urls")
    public void setUrls(Urls value) { this.urls = value; }
    @JsonProperty("welcomeScreen")
    public void setWelcomeScreen(WelcomeScreen value) { this.welcomeScreen = value; }
}
