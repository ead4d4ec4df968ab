package com.evneto.khenshin.protocol;

import na.w_2;

public class OperationInfo {
    /**
     * This is a boxed Boolean, so it is null when never set. Unboxing it to boolean then throws
     * NullPointerException.
     */
    private Boolean acceptManualTransfer;
    /**
     * The amount is held as text exactly as set. It is never parsed or checked in this class.
     */
    private String amount;
    private String body;
    private String email;
    private Merchant merchant;
    private String operationId;
    private String subject;
    private MessageType type;
    private Urls urls;
    private WelcomeScreen welcomeScreen;

    @w_2("acceptManualTransfer")
    public Boolean getAcceptManualTransfer() { return acceptManualTransfer; }
    @w_2("amount")
    public String getAmount() { return amount; }
    @w_2("body")
    public String getBody() { return body; }
    @w_2("email")
    public String getEmail() { return email; }
    @w_2("merchant")
    public Merchant getMerchant() { return merchant; }
    @w_2("operationId")
    public String getOperationID() { return operationId; }
    @w_2("subject")
    public String getSubject() { return subject; }
    @w_2("type")
    public MessageType getType() { return type; }
    @w_2("urls")
    public Urls getUrls() { return urls; }
    /**
     * May be null. Callers must check it before reading its enabled or ttl values, which may be
     * null too.
     */
    @w_2("welcomeScreen")
    public WelcomeScreen getWelcomeScreen() { return welcomeScreen; }

    @w_2("acceptManualTransfer")
    public void setAcceptManualTransfer(Boolean value) { this.acceptManualTransfer = value; }
    @w_2("amount")
    public void setAmount(String value) { this.amount = value; }
    @w_2("body")
    public void setBody(String value) { this.body = value; }
    @w_2("email")
    public void setEmail(String value) { this.email = value; }
    @w_2("merchant")
    public void setMerchant(Merchant value) { this.merchant = value; }
    @w_2("operationId")
    public void setOperationID(String value) { this.operationId = value; }
    @w_2("subject")
    public void setSubject(String value) { this.subject = value; }
    @w_2("type")
    public void setType(MessageType value) { this.type = value; }
    @w_2("urls")
    public void setUrls(Urls value) { this.urls = value; }
    @w_2("welcomeScreen")
    public void setWelcomeScreen(WelcomeScreen value) { this.welcomeScreen = value; }
}
