/*
 * Jackson-bound message carrying one nullable Boolean, mandatory, read and written under the JSON
 * key of the same name.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GeolocationRequest {
    private Boolean mandatory;

    @JsonProperty("mandatory")
    public Boolean getMandatory() { return mandatory; }

    @JsonProperty("mandatory")
    public void setMandatory(Boolean value) { this.mandatory = value; }
}
