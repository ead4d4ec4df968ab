/*
 * Jackson-bound name/value pair nested under OperationResponse's "sessionCookie" key; both strings
 * are stored exactly as received.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SessionCookie {
    private String name;
    private String value;

    @JsonProperty("name")
    public String getName() { return name; }
    @JsonProperty("value")
    public String getValue() { return value; }

    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
    @JsonProperty("value")
    public void setValue(String value) { this.value = value; }
}
