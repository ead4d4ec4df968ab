package com.evneto.khenshin.protocol;

import na.w_2;

public class Urls {
    private String cancel;
    private String changePaymentMethod;
    private String fallback;
    private String image;
    private String info;
    private String manualTransfer;
    /**
     * Named returnUrl because return is a Java keyword and cannot be a field name.
     */
    private String returnUrl;
    private String[] attachment;

    /**
     * The only multi-valued URL entry. The stored array is returned itself, not a copy.
     */
    @w_2("attachment")
    public String[] getAttachment() { return attachment; }
    @w_2("cancel")
    public String getCancel() { return cancel; }
    @w_2("changePaymentMethod")
    public String getChangePaymentMethod() { return changePaymentMethod; }
    @w_2("fallback")
    public String getFallback() { return fallback; }
    @w_2("image")
    public String getImage() { return image; }
    @w_2("info")
    public String getInfo() { return info; }
    @w_2("manualTransfer")
    public String getManualTransfer() { return manualTransfer; }
    /**
     * The getter name getUrlsReturn and the field name returnUrl both differ from the annotation
     * string "return". Keep that string unchanged when renaming.
     */
    @w_2("return")
    public String getUrlsReturn() { return returnUrl; }

    @w_2("attachment")
    public void setAttachment(String[] value) { this.attachment = value; }
    @w_2("cancel")
    public void setCancel(String value) { this.cancel = value; }
    @w_2("changePaymentMethod")
    public void setChangePaymentMethod(String value) { this.changePaymentMethod = value; }
    @w_2("fallback")
    public void setFallback(String value) { this.fallback = value; }
    @w_2("image")
    public void setImage(String value) { this.image = value; }
    @w_2("info")
    public void setInfo(String value) { this.info = value; }
    @w_2("manualTransfer")
    public void setManualTransfer(String value) { this.manualTransfer = value; }
    @w_2("return")
    public void setUrlsReturn(String value) { this.returnUrl = value; }
}
