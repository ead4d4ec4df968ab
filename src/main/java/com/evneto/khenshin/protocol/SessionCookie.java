package com.evneto.khenshin.protocol;

import na.w_2;

public class SessionCookie {
    private String name;
    private String value;

    @w_2("name")
    public String getName() { return name; }
    @w_2("value")
    public String getValue() { return value; }

    @w_2("name")
    public void setName(String value) { this.name = value; }
    /**
     * this.value is needed because the parameter named value hides the field.
     */
    @w_2("value")
    public void setValue(String value) { this.value = value; }
}
