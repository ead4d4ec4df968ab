package com.evneto.khenshin.protocol;

import na.w_2;

public class RowSeparator {
    /**
     * The color is held as text and is not checked here. The height is a boxed Double that may be
     * null.
     */
    private String color;
    private Double height;

    @w_2("color")
    public String getColor() { return color; }
    @w_2("height")
    public Double getHeight() { return height; }

    @w_2("color")
    public void setColor(String value) { this.color = value; }
    @w_2("height")
    public void setHeight(Double value) { this.height = value; }
}
