package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson-bound settings with an enabled flag and a ttl number, both boxed so a missing key yields
 * null rather than false or zero.
 */
public class WelcomeScreen {
    private Boolean enabled;
    private Double ttl;

    @JsonProperty("enabled")
    public Boolean getEnabled() { return enabled; }
    @JsonProperty("ttl")
    public Double getTTL() { return ttl; }

    @JsonProperty("enabled")
    public void setEnabled(Boolean value) { this.enabled = value; }
    @JsonProperty("ttl")
    public void setTTL(Double value) { this.ttl = value; }
}
