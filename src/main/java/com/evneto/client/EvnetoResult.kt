package com.evneto.client

import com.google.gson.Gson
import java.io.Serializable

/**
 * This class will represent the final state of the payment process for the UI.
 */
class EvnetoResult(
    val operationId: String = "",
    val exitTitle: String = "",
    val exitMessage: String = "",
    val exitUrl: String? = null,
    val continueUrl: String? = null,
    val result: String = "",
    val events: Array<EvnetoEvent> = arrayOf(),
    val failureReason: String? = null
) : Serializable {

    /**
     * Return the current object as a Json
     * @return The current object as a Json
     */
    fun asJson(): String {
        // Gson reads the fields by reflection. By default it leaves out nulls, so unset exitUrl,
        // continueUrl and failureReason do not appear in the JSON.
        return Gson().toJson(this)
    }

    /**
     * Puts operationId, result and failureReason first so the outcome is visible at the start of a
     * log line.
     */
    override fun toString(): String {
        return String.format(
            "{operationId: %s, result: %s, failureReason: %s, exitTitle: %s, exitMessage: %s, exitUrl: %s, continueUrl: %s, events: %s}",
            operationId,
            result,
            failureReason,
            exitTitle,
            exitMessage,
            exitUrl,
            continueUrl,
            events.contentToString(),
        )
    }
}
