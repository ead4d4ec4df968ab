package com.evneto.khenshin.protocol;

import java.io.IOException;

import na.h0_2;
import na.h_2;

/**
 * Se refiere a que la fuente debe ser en negrita.
 */
public enum FontWeight {
	/**
	 * There are only two values. Any other string, including lower case, makes forValue throw
	 * IOException.
	 */
	BOLD,
	NORMAL;

	@h_2
    public static FontWeight forValue(String value) throws IOException {
    	if (value.equals("BOLD")) return BOLD;
    	if (value.equals("NORMAL")) return NORMAL;
    	throw new IOException("Cannot deserialize FontWeight");
    }

    @h0_2
    public String toValue() {
    	switch (this) {
    		case BOLD: return "BOLD";
    		case NORMAL: return "NORMAL";
    		default: return null;
    	}
    }
}
