/*
 * Shows a fixed on-screen keyboard for RUT entry as a three-column grid. Each key press goes to
 * processKeys along with the view model's current UI state, which edits the RUT field through that
 * state's rutFieldUpdater callbacks. If no updater is set, presses do nothing.
 */
package com.evneto.client.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoUiState
import com.evneto.client.EvnetoViewModel
import com.evneto.client.keyboard.data.KeysDataSource
import com.evneto.client.keyboard.model.Key
import com.evneto.client.keyboard.utilities.isBackspace
import com.evneto.client.keyboard.utilities.isClear
import com.evneto.client.keyboard.utilities.isReturn
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions

/**
 * Renders the keyboard with the system theme and default builder colors, using the default view
 * model.
 */
@Preview
@Composable
fun KeyboardViewPreview() {
    EvnetoTheme(
        EvnetoOptions.Theme.SYSTEM,
        EvnetoColors.Builder().build()
    ) {
        RutKeyboardView()
    }
}

@Composable
fun RutKeyboardView(
    modifier: Modifier = Modifier,
    model: EvnetoViewModel = viewModel(),
) {
    // The remembered state is never written, so keys stays the list read on first composition.
    val keys by rememberUpdatedState(remember { mutableStateOf(KeysDataSource.rutKeys) }.value)
    // Because uiState is a delegate, the click lambda reads the latest state when it runs, not
    // when it is built.
    val uiState by model.uiState.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                vertical = LocalDimensions.current.dpExtraMedium,
                horizontal = LocalDimensions.current.dpExtraSmall
            ),
    ) {
        // The caller's modifier goes to the grid, not the outer Box.
        LazyVerticalGrid(
            modifier = modifier.fillMaxWidth(),
            columns = GridCells.Fixed(3)
        ) {
            // Key texts act as item keys, so two keys with the same text would break the grid's
            // unique-key rule. Span counts columns out of 3, so a span of 3 fills a row.
            items(
                count = keys.size,
                key = { keys[it].text },
                span = { index ->
                    GridItemSpan(keys[index].span)
                }
            ) { index ->
                val key = keys[index]
                KeyboardButton(
                    modifier = Modifier.fillMaxWidth(0.25f),
                    key = key,
                    onClick = { processKeys(it, uiState) },
                )
            }
        }
    }
}

/**
 * Branches are tested in order, so a backspace key never reaches the append case.
 */
fun processKeys(key: Key, evnetoUiState: EvnetoUiState) {
    when {
        key.isBackspace() -> evnetoUiState.rutFieldUpdater?.removeLastChar?.invoke()
        // Clear and return keys leave the field unchanged.
        key.isClear() -> Unit
        key.isReturn() -> Unit
        else -> evnetoUiState.rutFieldUpdater?.appendText?.invoke(key.text)
    }
}
