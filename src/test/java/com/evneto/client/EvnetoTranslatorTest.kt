/*
 * Checks the lookup order of EvnetoTranslator.t: a key present in the map wins even when its value
 * is empty, then the given default, then the key itself.
 */
package com.evneto.client

import org.junit.Assert.assertEquals
import org.junit.Test

class EvnetoTranslatorTest {
    private val translator = EvnetoTranslator(mapOf("pay" to "Pagar", "empty" to ""))

    @Test
    fun presentKeyWinsOverTheDefaultEvenWhenEmpty() {
        assertEquals("Pagar", translator.t("pay", "Pay"))
        assertEquals("", translator.t("empty", "Empty"))
    }

    @Test
    fun missingKeyGivesTheDefaultElseTheKey() {
        assertEquals("Cancel", translator.t("cancel", "Cancel"))
        assertEquals("cancel", translator.t("cancel"))
    }
}
