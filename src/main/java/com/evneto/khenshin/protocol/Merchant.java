/*
 * Jackson bean for the merchant: its logo and name strings, each read and written under the JSON
 * key of the same name.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Merchant {
    private String logo;
    private String name;

    @JsonProperty("logo")
    public String getLogo() { return logo; }
    @JsonProperty("name")
    public String getName() { return name; }

    @JsonProperty("logo")
    public void setLogo(String value) { this.logo = value; }
    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
}
