/*
 * Lists the protocol's message types and maps each one to and from its JSON string. Jackson writes
 * a constant through toValue and reads one back through forValue, so the two methods must cover
 * the same names. A constant added to the enum also needs a case in both methods: without them,
 * writing it yields null and reading it throws.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Type of each protocol message. The wire value and the Socket.IO event name are both the
 * constant's name.
 */
public enum MessageType {
    /**
     * Declaration order affects only values() and ordinal(); the wire name comes from toValue, not
     * from the position.
     */
    AUTHORIZATION_REQUEST,
    CANCEL_OPERATION_COMPLETE,
    FORM_REQUEST,
    FORM_RESPONSE,
    GEOLOCATION_REQUEST,
    GEOLOCATION_RESPONSE,
    OPEN_AUTHORIZATION_APP,
    OPERATION_DESCRIPTOR_INFO,
    OPERATION_FAILURE,
    OPERATION_INFO,
    OPERATION_MUST_CONTINUE,
    OPERATION_REQUEST,
    OPERATION_RESPONSE,
    OPERATION_SUCCESS,
    OPERATION_WARNING,
    PRE_AUTHORIZATION_CANCELED,
    PRE_AUTHORIZATION_STARTED,
    PROGRESS_INFO,
    SITE_INFO,
    SITE_OPERATION_COMPLETE,
    TRANSLATION,
    WELCOME_MESSAGE_SHOWN;

    @JsonValue
    public String toValue() {
        switch (this) {
            case AUTHORIZATION_REQUEST: return "AUTHORIZATION_REQUEST";
            case CANCEL_OPERATION_COMPLETE: return "CANCEL_OPERATION_COMPLETE";
            case FORM_REQUEST: return "FORM_REQUEST";
            case FORM_RESPONSE: return "FORM_RESPONSE";
            case GEOLOCATION_REQUEST: return "GEOLOCATION_REQUEST";
            case GEOLOCATION_RESPONSE: return "GEOLOCATION_RESPONSE";
            case OPEN_AUTHORIZATION_APP: return "OPEN_AUTHORIZATION_APP";
            case OPERATION_DESCRIPTOR_INFO: return "OPERATION_DESCRIPTOR_INFO";
            case OPERATION_FAILURE: return "OPERATION_FAILURE";
            case OPERATION_INFO: return "OPERATION_INFO";
            case OPERATION_MUST_CONTINUE: return "OPERATION_MUST_CONTINUE";
            case OPERATION_REQUEST: return "OPERATION_REQUEST";
            case OPERATION_RESPONSE: return "OPERATION_RESPONSE";
            case OPERATION_SUCCESS: return "OPERATION_SUCCESS";
            case OPERATION_WARNING: return "OPERATION_WARNING";
            case PRE_AUTHORIZATION_CANCELED: return "PRE_AUTHORIZATION_CANCELED";
            case PRE_AUTHORIZATION_STARTED: return "PRE_AUTHORIZATION_STARTED";
            case PROGRESS_INFO: return "PROGRESS_INFO";
            case SITE_INFO: return "SITE_INFO";
            case SITE_OPERATION_COMPLETE: return "SITE_OPERATION_COMPLETE";
            case TRANSLATION: return "TRANSLATION";
            case WELCOME_MESSAGE_SHOWN: return "WELCOME_MESSAGE_SHOWN";
        }
        // Java requires a return after a switch that has no default, even when each constant has a
        // case; with the cases above, no current constant reaches this line.
        return null;
    }

    @JsonCreator
    public static MessageType forValue(String value) throws IOException {
        if (value.equals("AUTHORIZATION_REQUEST")) return AUTHORIZATION_REQUEST;
        if (value.equals("CANCEL_OPERATION_COMPLETE")) return CANCEL_OPERATION_COMPLETE;
        if (value.equals("FORM_REQUEST")) return FORM_REQUEST;
        if (value.equals("FORM_RESPONSE")) return FORM_RESPONSE;
        if (value.equals("GEOLOCATION_REQUEST")) return GEOLOCATION_REQUEST;
        if (value.equals("GEOLOCATION_RESPONSE")) return GEOLOCATION_RESPONSE;
        if (value.equals("OPEN_AUTHORIZATION_APP")) return OPEN_AUTHORIZATION_APP;
        if (value.equals("OPERATION_DESCRIPTOR_INFO")) return OPERATION_DESCRIPTOR_INFO;
        if (value.equals("OPERATION_FAILURE")) return OPERATION_FAILURE;
        if (value.equals("OPERATION_INFO")) return OPERATION_INFO;
        if (value.equals("OPERATION_MUST_CONTINUE")) return OPERATION_MUST_CONTINUE;
        if (value.equals("OPERATION_REQUEST")) return OPERATION_REQUEST;
        if (value.equals("OPERATION_RESPONSE")) return OPERATION_RESPONSE;
        if (value.equals("OPERATION_SUCCESS")) return OPERATION_SUCCESS;
        if (value.equals("OPERATION_WARNING")) return OPERATION_WARNING;
        if (value.equals("PRE_AUTHORIZATION_CANCELED")) return PRE_AUTHORIZATION_CANCELED;
        if (value.equals("PRE_AUTHORIZATION_STARTED")) return PRE_AUTHORIZATION_STARTED;
        if (value.equals("PROGRESS_INFO")) return PROGRESS_INFO;
        if (value.equals("SITE_INFO")) return SITE_INFO;
        if (value.equals("SITE_OPERATION_COMPLETE")) return SITE_OPERATION_COMPLETE;
        if (value.equals("TRANSLATION")) return TRANSLATION;
        if (value.equals("WELCOME_MESSAGE_SHOWN")) return WELCOME_MESSAGE_SHOWN;
        // Any string not listed above ends here, so an unknown type is rejected and never mapped
        // to a fallback constant.
        throw new IOException("Cannot deserialize MessageType");
    }
}
