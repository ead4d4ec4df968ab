/*
 * Jackson bean for one answered field: the id and FormItemTypes type that identify it, and the
 * entered value, always carried as a String whatever the type.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FormItemAnswer {
    private String id;
    private FormItemTypes type;
    private String value;

    @JsonProperty("id")
    public String getId() { return id; }
    @JsonProperty("type")
    public FormItemTypes getType() { return type; }
    @JsonProperty("value")
    public String getValue() { return value; }

    @JsonProperty("id")
    public void setId(String value) { this.id = value; }
    @JsonProperty("type")
    public void setType(FormItemTypes value) { this.type = value; }
    @JsonProperty("value")
    public void setValue(String value) { this.value = value; }
}
