package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answers one FormRequest: id is the request's id and there is one answer per item.
 */
public class FormResponse {
    private FormItemAnswer[] answers;
    private String id;
    private MessageType type;

    @JsonProperty("answers")
    public FormItemAnswer[] getAnswers() { return answers; }
    @JsonProperty("id")
    public String getId() { return id; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("answers")
    public void setAnswers(FormItemAnswer[] value) { this.answers = value; }
    @JsonProperty("id")
    public void setId(String value) { this.id = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
