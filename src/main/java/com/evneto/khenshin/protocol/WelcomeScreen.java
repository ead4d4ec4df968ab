package com.evneto.khenshin.protocol;

import na.w_2;

public class WelcomeScreen {
    private Boolean enabled;
    /**
     * Both fields are boxed and may be null. Unboxing a null one throws NullPointerException.
     */
    private Double ttl;

    @w_2("enabled")
    public Boolean getEnabled() { return enabled; }
    @w_2("ttl")
    public Double getTTL() { return ttl; }

    @w_2("enabled")
    public void setEnabled(Boolean value) { this.enabled = value; }
    @w_2("ttl")
    public void setTTL(Double value) { this.ttl = value; }
}
