/*
 * Checks that processKeys changes the RUT field only through the FieldUpdater lambdas held in
 * EvnetoUiState, which here edit a local string.
 */
package com.evneto.client.keyboard

import com.evneto.client.EvnetoUiState
import com.evneto.client.keyboard.model.RutKey
import com.evneto.client.keyboard.model.UtilityKey
import org.junit.Assert.assertEquals
import org.junit.Test

class RutKeyboardViewTest {
    @Test
    fun keysEditTheFieldThroughItsUpdater() {
        var text = "12"
        val state = EvnetoUiState(
            rutFieldUpdater = FieldUpdater(
                appendText = { text += it },
                removeLastChar = { text = text.dropLast(1) },
            )
        )
        processKeys(RutKey.K, state)
        assertEquals("12K", text)
        processKeys(UtilityKey.Backspace, state)
        // Backspace turns "12K" back into "12", and the assertion below expects Clear and Return
        // to leave that text as it is.
        processKeys(UtilityKey.Clear, state)
        processKeys(UtilityKey.Return, state)
        assertEquals("12", text)
        // No field is bound: nothing happens.
        processKeys(RutKey.One, EvnetoUiState())
    }
}
