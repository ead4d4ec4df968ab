package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Tipo de autorización solicitada:
 * MOBILE quiere decir que se esta pidiendo una autorización mobile (entiéndanse envios de SMS, plataformas push).
 * QR quiere decir que se está pidiendo un código QR.
 * CUSTOM quiere decir que se va a presentar un tipo de autorización que no se puede sugerir.
 * NONE quiere decir que no hay autorización involucrada.
 */
public enum AuthorizationRequestType {
		CUSTOM,
		MOBILE,
		NONE,
		QR;
		
		@JsonCreator
	    public static AuthorizationRequestType forValue(String value) throws IOException {
	    	if (value.equals("CUSTOM")) return CUSTOM;
	    	if (value.equals("MOBILE")) return MOBILE;
	    	if (value.equals("NONE")) return NONE;
	    	if (value.equals("QR")) return QR;
	    	throw new IOException("Cannot deserialize AuthorizationRequestType");
	    }

	    @JsonValue
	    public String toValue() {
	    	switch (this) {
	    		case CUSTOM: return "CUSTOM";
	    		case MOBILE: return "MOBILE";
	    		case NONE: return "NONE";
	    		case QR: return "QR";
	    		// Unreachable while every constant has a case. A new constant without a case
	    		// serialises as null.
	    		default: return null;
	    	}
	    }
}
