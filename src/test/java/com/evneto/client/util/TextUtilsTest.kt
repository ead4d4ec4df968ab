/*
 * Checks two String? extensions: cleanString trims and turns null into "", and formatOperationId
 * groups exactly twelve characters into three blocks of four.
 */
package com.evneto.client.util

import org.junit.Assert.assertEquals
import org.junit.Test

class TextUtilsTest {
    @Test
    fun cleanStringTrimsAndTurnsNullIntoEmpty() {
        assertEquals("Test Bank", " Test Bank \n".cleanString())
        assertEquals("", null.cleanString())
    }

    @Test
    fun formatOperationIdGroupsOnlyTwelveCharacters() {
        assertEquals("1234-5678-9012", "123456789012".formatOperationId())
        // Eleven characters come back unchanged, and blank input becomes "-".
        assertEquals("12345678901", "12345678901".formatOperationId())
        assertEquals("-", " ".formatOperationId())
    }
}
