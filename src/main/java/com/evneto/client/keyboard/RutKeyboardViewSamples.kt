/*
 * Supplies composable samples of the RUT keyboard backed by a new EvnetoViewModel, either alone or
 * on a surface-coloured Surface.
 */
package com.evneto.client.keyboard

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.evneto.client.EvnetoViewModel

internal object RutKeyboardViewSamples {
    val keyboard: @Composable () -> Unit = {
        RutKeyboardView(model = EvnetoViewModel())
    }

    /**
     * Wraps the keyboard sample above as content.
     */
    val surface: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.surface,
            content = keyboard
        )
    }
}
