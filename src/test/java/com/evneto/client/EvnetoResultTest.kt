/*
 * Checks how EvnetoResult is written out. asJson must leave out the properties that were never
 * set. toString must print every field in a fixed order, with the outcome first and each event as
 * a nested brace group.
 */
package com.evneto.client

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class EvnetoResultTest {
    private val result = EvnetoResult(
        operationId = "123456789012",
        exitTitle = "Done",
        result = "OK",
        events = arrayOf(EvnetoEvent("bank", "2024-01-01T10:00:00Z", "SITE")),
    )

    @Test
    fun asJsonLeavesOutUnsetNullFields() {
        val json = JsonParser.parseString(result.asJson()).asJsonObject
        assertEquals("123456789012", json["operationId"].asString)
        assertEquals("bank", json["events"].asJsonArray[0].asJsonObject["name"].asString)
        // exitUrl, continueUrl and failureReason are not passed to the constructor, and toString
        // shows them as null. The JSON must omit these keys entirely rather than carry null
        // values.
        assertFalse(json.has("exitUrl") || json.has("continueUrl") || json.has("failureReason"))
    }

    @Test
    fun toStringPutsTheOutcomeFirstAndListsTheEvents() {
        assertEquals(
            "{operationId: 123456789012, result: OK, failureReason: null, exitTitle: Done, " +
                "exitMessage: , exitUrl: null, continueUrl: null, " +
                "events: [{name: bank, timestamp: 2024-01-01T10:00:00Z, type: SITE}]}",
            result.toString(),
        )
    }
}
