/*
 * Cell font weight, read from and written as the exact texts BOLD and NORMAL.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Se refiere a que la fuente debe ser en negrita.
 */
public enum FontWeight {
	BOLD,
	NORMAL;

	/**
	 * NORMAL here is a separate constant from FontSize.NORMAL, although both serialize to the same
	 * text.
	 */
	@JsonCreator
    public static FontWeight forValue(String value) throws IOException {
    	if (value.equals("BOLD")) return BOLD;
    	if (value.equals("NORMAL")) return NORMAL;
    	throw new IOException("Cannot deserialize FontWeight");
    }

    @JsonValue
    public String toValue() {
    	switch (this) {
    		case BOLD: return "BOLD";
    		case NORMAL: return "NORMAL";
    		default: return null;
    	}
    }
}
