/*
 * Jackson-bound style values: color kept as a raw string and height as a boxed Double, both null
 * when absent and neither parsed or range-checked here.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RowSeparator {
    private String color;
    private Double height;

    @JsonProperty("color")
    public String getColor() { return color; }
    @JsonProperty("height")
    public Double getHeight() { return height; }

    @JsonProperty("color")
    public void setColor(String value) { this.color = value; }
    @JsonProperty("height")
    public void setHeight(Double value) { this.height = value; }
}
