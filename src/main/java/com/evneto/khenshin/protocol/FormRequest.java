/*
 * Jackson bean for one form step: its title, info, labels, error message, progress and the ordered
 * FormItem array to draw. Each property maps to one JSON key through annotations on both its
 * getter and its setter. Absent keys leave fields null.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * timeout is the inactivity limit in seconds; null means no limit.
 */
public class FormRequest {
    private String continueLabel;
    private String errorMessage;
    private String id;
    private String info;
    /**
     * Kept in JSON order; null when the key is absent, which callers must tell apart from an empty
     * array.
     */
    private FormItem[] items;
    private Progress progress;
    /**
     * Boxed, so a missing key is null rather than false.
     */
    private Boolean rememberValues;
    private String termsUrl;
    private Long timeout;
    private String title;

    @JsonProperty("continueLabel")
    public String getContinueLabel() { return continueLabel; }
    @JsonProperty("errorMessage")
    public String getErrorMessage() { return errorMessage; }
    @JsonProperty("id")
    public String getId() { return id; }
    @JsonProperty("info")
    public String getInfo() { return info; }
    @JsonProperty("items")
    public FormItem[] getItems() { return items; }
    @JsonProperty("progress")
    public Progress getProgress() { return progress; }
    @JsonProperty("rememberValues")
    public Boolean getRememberValues() { return rememberValues; }
    /**
     * The getter's name alone would map to "termsURL"; the annotation keeps the wire key
     * "termsUrl" for both reading and writing.
     */
    @JsonProperty("termsUrl")
    public String getTermsURL() { return termsUrl; }
    @JsonProperty("timeout")
    public Long getTimeout() { return timeout; }
    @JsonProperty("title")
    public String getTitle() { return title; }

    @JsonProperty("continueLabel")
    public void setContinueLabel(String value) { this.continueLabel = value; }
    @JsonProperty("errorMessage")
    public void setErrorMessage(String value) { this.errorMessage = value; }
    @JsonProperty("id")
    public void setId(String value) { this.id = value; }
    @JsonProperty("info")
    public void setInfo(String value) { this.info = value; }
    @JsonProperty("items")
    public void setItems(FormItem[] value) { this.items = value; }
    @JsonProperty("progress")
    public void setProgress(Progress value) { this.progress = value; }
    @JsonProperty("rememberValues")
    public void setRememberValues(Boolean value) { this.rememberValues = value; }
    @JsonProperty("termsUrl")
    public void setTermsURL(String value) { this.termsUrl = value; }
    @JsonProperty("timeout")
    public void setTimeout(Long value) { this.timeout = value; }
    @JsonProperty("title")
    public void setTitle(String value) { this.title = value; }
}
