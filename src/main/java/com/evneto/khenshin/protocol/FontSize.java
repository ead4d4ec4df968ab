/*
 * Cell font size choices, serialized as the exact texts LARGE, NORMAL or SMALL.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Tamaño de la fuente
 */
public enum FontSize {
	LARGE,
	NORMAL,
	SMALL;

	/**
	 * Exact, case-sensitive match; any other text throws IOException.
	 */
	@JsonCreator
    public static FontSize forValue(String value) throws IOException {
    	if (value.equals("LARGE")) return LARGE;
    	if (value.equals("NORMAL")) return NORMAL;
    	if (value.equals("SMALL")) return SMALL;
    	throw new IOException("Cannot deserialize FontSize");
    }

    @JsonValue
    public String toValue() {
    	switch (this) {
    		case LARGE: return "LARGE";
    		case NORMAL: return "NORMAL";
    		case SMALL: return "SMALL";
    		default: return null;
    	}
    }
}
