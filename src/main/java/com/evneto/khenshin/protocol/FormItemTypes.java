/*
 * Maps each field kind to the JSON string equal to its constant name, both ways. toValue writes
 * it, and forValue reads it with an exact, case-sensitive match. For example, "TEXT" gives TEXT,
 * but "text" throws.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Kind of a FormItem, which picks the component that draws it.
 */
public enum FormItemTypes {
    CHECKBOX,
    COORDINATES,
    DATA_TABLE,
    GROUPED_LIST,
    HEADER_CHECKBOX,
    IMAGE_CHALLENGE,
    LIST,
    OTP,
    RUT,
    SEPARATOR,
    SWITCH,
    TEXT;

    @JsonValue
    public String toValue() {
        switch (this) {
            case CHECKBOX: return "CHECKBOX";
            case COORDINATES: return "COORDINATES";
            case DATA_TABLE: return "DATA_TABLE";
            case GROUPED_LIST: return "GROUPED_LIST";
            case HEADER_CHECKBOX: return "HEADER_CHECKBOX";
            case IMAGE_CHALLENGE: return "IMAGE_CHALLENGE";
            case LIST: return "LIST";
            case OTP: return "OTP";
            case RUT: return "RUT";
            case SEPARATOR: return "SEPARATOR";
            case SWITCH: return "SWITCH";
            case TEXT: return "TEXT";
        }
        // Reached only by a constant that has no case above; it would then serialize as null.
        return null;
    }

    @JsonCreator
    public static FormItemTypes forValue(String value) throws IOException {
        if (value.equals("CHECKBOX")) return CHECKBOX;
        if (value.equals("COORDINATES")) return COORDINATES;
        if (value.equals("DATA_TABLE")) return DATA_TABLE;
        if (value.equals("GROUPED_LIST")) return GROUPED_LIST;
        if (value.equals("HEADER_CHECKBOX")) return HEADER_CHECKBOX;
        if (value.equals("IMAGE_CHALLENGE")) return IMAGE_CHALLENGE;
        if (value.equals("LIST")) return LIST;
        if (value.equals("OTP")) return OTP;
        if (value.equals("RUT")) return RUT;
        if (value.equals("SEPARATOR")) return SEPARATOR;
        if (value.equals("SWITCH")) return SWITCH;
        if (value.equals("TEXT")) return TEXT;
        // Any other string ends here, so one unknown type from the server makes the enclosing form
        // fail to parse.
        throw new IOException("Cannot deserialize FormItemTypes");
    }
}
