/*
 * Jackson-bound set of link strings (cancel, change payment method, fallback, image, info, manual
 * transfer and return) plus an attachment array. Every value is kept as the raw string received,
 * with no URL parsing or validation, and each is null when its key is missing.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Urls {
    private String cancel;
    private String changePaymentMethod;
    private String fallback;
    private String image;
    private String info;
    private String manualTransfer;
    /**
     * The JSON key is "return", a Java keyword, so the field, getter and setter use other names
     * and the annotations on getUrlsReturn and setUrlsReturn bind them to that key.
     */
    private String returnUrl;
    /**
     * Read from a JSON array of strings; it stays null rather than empty when absent, and the
     * setter keeps the given array.
     */
    private String[] attachment;

    @JsonProperty("attachment")
    public String[] getAttachment() { return attachment; }
    @JsonProperty("cancel")
    public String getCancel() { return cancel; }
    @JsonProperty("changePaymentMethod")
    public String getChangePaymentMethod() { return changePaymentMethod; }
    @JsonProperty("fallback")
    public String getFallback() { return fallback; }
    @JsonProperty("image")
    public String getImage() { return image; }
    @JsonProperty("info")
    public String getInfo() { return info; }
    @JsonProperty("manualTransfer")
    public String getManualTransfer() { return manualTransfer; }
    @JsonProperty("return")
    public String getUrlsReturn() { return returnUrl; }

    @JsonProperty("attachment")
    public void setAttachment(String[] value) { this.attachment = value; }
    @JsonProperty("cancel")
    public void setCancel(String value) { this.cancel = value; }
    @JsonProperty("changePaymentMethod")
    public void setChangePaymentMethod(String value) { this.changePaymentMethod = value; }
    @JsonProperty("fallback")
    public void setFallback(String value) { this.fallback = value; }
    @JsonProperty("image")
    public void setImage(String value) { this.image = value; }
    @JsonProperty("info")
    public void setInfo(String value) { this.info = value; }
    @JsonProperty("manualTransfer")
    public void setManualTransfer(String value) { this.manualTransfer = value; }
    @JsonProperty("return")
    public void setUrlsReturn(String value) { this.returnUrl = value; }
}
