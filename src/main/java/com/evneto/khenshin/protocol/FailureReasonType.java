/*
 * Converts failure reason codes to and from their exact JSON text for Jackson, each constant being
 * serialized as its own name.
 */
package com.evneto.khenshin.protocol;

import java.io.IOException;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.annotation.JsonCreator;

public enum FailureReasonType {
    ACQUIRE_PAGE_ERROR,
    BANK_WITHOUT_AUTOMATON,
    FORM_TIMEOUT,
    INVALID_OPERATION_ID,
    NO_BACKEND_AVAILABLE,
    REAL_TIMEOUT,
    SERVER_DISCONNECTED,
    SUCCEEDED_DELAYED_NOT_ALLOWED,
    TASK_DOWNLOAD_ERROR,
    TASK_DUMPED,
    TASK_EXECUTION_ERROR,
    TASK_FINISHED,
    TASK_NOTIFICATION_ERROR,
    USER_CANCELED;

	/**
	 * Matching is exact and case-sensitive, so "user_canceled" does not match; unmatched text
	 * throws IOException, which Jackson reports as a failed read, and a null argument makes
	 * value.equals throw NullPointerException.
	 */
	@JsonCreator
    public static FailureReasonType forValue(String value) throws IOException {
    	if (value.equals("ACQUIRE_PAGE_ERROR")) return ACQUIRE_PAGE_ERROR;
    	if (value.equals("BANK_WITHOUT_AUTOMATON")) return BANK_WITHOUT_AUTOMATON;
    	if (value.equals("FORM_TIMEOUT")) return FORM_TIMEOUT;
    	if (value.equals("INVALID_OPERATION_ID")) return INVALID_OPERATION_ID;
    	if (value.equals("NO_BACKEND_AVAILABLE")) return NO_BACKEND_AVAILABLE;
    	if (value.equals("REAL_TIMEOUT")) return REAL_TIMEOUT;
    	if (value.equals("SERVER_DISCONNECTED")) return SERVER_DISCONNECTED;
    	if (value.equals("SUCCEEDED_DELAYED_NOT_ALLOWED")) return SUCCEEDED_DELAYED_NOT_ALLOWED;
    	if (value.equals("TASK_DOWNLOAD_ERROR")) return TASK_DOWNLOAD_ERROR;
    	if (value.equals("TASK_DUMPED")) return TASK_DUMPED;
    	if (value.equals("TASK_EXECUTION_ERROR")) return TASK_EXECUTION_ERROR;
    	if (value.equals("TASK_FINISHED")) return TASK_FINISHED;
    	if (value.equals("TASK_NOTIFICATION_ERROR")) return TASK_NOTIFICATION_ERROR;
    	if (value.equals("USER_CANCELED")) return USER_CANCELED;
    	throw new IOException("Cannot deserialize FailureReasonType");
    }

    /**
     * Each constant returns its own name, so forValue(x.toValue()) gives back x. The default
     * branch is reached only by a constant without a case. A new constant needs both a line in
     * forValue and a case here; without them it cannot be read back and is written as null.
     */
    @JsonValue
    public String toValue() {
    	switch (this) {
    		case ACQUIRE_PAGE_ERROR: return "ACQUIRE_PAGE_ERROR";
    		case BANK_WITHOUT_AUTOMATON: return "BANK_WITHOUT_AUTOMATON";
    		case FORM_TIMEOUT: return "FORM_TIMEOUT";
    		case INVALID_OPERATION_ID: return "INVALID_OPERATION_ID";
    		case NO_BACKEND_AVAILABLE: return "NO_BACKEND_AVAILABLE";
    		case REAL_TIMEOUT: return "REAL_TIMEOUT";
    		case SERVER_DISCONNECTED: return "SERVER_DISCONNECTED";
    		case SUCCEEDED_DELAYED_NOT_ALLOWED: return "SUCCEEDED_DELAYED_NOT_ALLOWED";
    		case TASK_DOWNLOAD_ERROR: return "TASK_DOWNLOAD_ERROR";
    		case TASK_DUMPED: return "TASK_DUMPED";
    		case TASK_EXECUTION_ERROR: return "TASK_EXECUTION_ERROR";
    		case TASK_FINISHED: return "TASK_FINISHED";
    		case TASK_NOTIFICATION_ERROR: return "TASK_NOTIFICATION_ERROR";
    		case USER_CANCELED: return "USER_CANCELED";
    		default: return null;
    	}
    }
}
