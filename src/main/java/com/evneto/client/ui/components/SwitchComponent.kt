/*
 * Renders a form switch with its label, hint and a validation error, keeping the checked state and
 * error message in remembered Compose state. The starting state comes from the item's default
 * state, and each toggle revalidates, then passes validity and the value as "true" or "false" to
 * the caller's callbacks. A once-per-second clock and the time of last focus go to
 * FieldUtils.shouldDisplayError, which decides whether the error shows.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoViewModel
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.field.HintLabel
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.FieldUtils
import com.evneto.client.util.ValidationUtils
import com.evneto.khenshin.protocol.FormItem
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.time.Duration.Companion.seconds

@Composable
fun SwitchFieldComponent(
    formItem: FormItem,
    onValidityChange: (Boolean) -> Unit = {}, //No check in required
    emit: (String) -> Unit = { }, //No emit
    model: EvnetoViewModel = viewModel()
) {
    val uiState by model.uiState.collectAsState()
    // Only the exact string "on" starts the switch checked; null or any other value starts it
    // unchecked.
    var checked by remember { mutableStateOf(formItem.defaultState == "on") }
    // Computed once at first composition; later changes to uiState's translator are not applied
    // until the next toggle revalidates.
    var errorMessage by remember {
        mutableStateOf(
            ValidationUtils.validateCheckRequiredState(
                checked,
                formItem,
                uiState.translator
            )
        )
    }
    var currentMillis by remember { mutableLongStateOf(Date().time) }
    // Stays 0 until the switch first gains focus.
    var modifyMillis by remember { mutableLongStateOf(0) }
    // Runs on every recomposition, including each clock tick, so callers receive validity and
    // value repeatedly, not only when they change.
    onValidityChange(errorMessage.isEmpty())
    emit(checked.toString())
    // Ticks the current time once per second so the error display can react to elapsed time
    LaunchedEffect(Unit) {
        // The Unit key starts this loop once; it ends only when the composable leaves composition
        // and the effect is cancelled.
        while (true) {
            delay(1.seconds)
            currentMillis = Date().time
        }
    }

    onValidityChange(errorMessage.isEmpty())
    Column(
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpExtraMedium, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Switch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                    errorMessage = ValidationUtils.validateCheckRequiredState(
                        checked,
                        formItem,
                        uiState.translator
                    )
                    onValidityChange(errorMessage.isEmpty())
                    emit(checked.toString())
                },
                modifier = Modifier
                    .testTag("switch")
                    .onFocusChanged { focus ->
                        if (focus.isFocused) {
                            // Only focus records this time; a toggle without a focus change leaves
                            // it as it was.
                            modifyMillis = Date().time
                        }
                    },
            )
            Text(
                text = formItem.label ?: "",
                modifier = Modifier.testTag("label"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.fonts.checkboxText,
            )
        }
        HintLabel(formItem.hint)
        // Re-evaluated as currentMillis advances each second, so the error can appear without any
        // user input.
        if (FieldUtils.shouldDisplayError(errorMessage, modifyMillis, currentMillis)) {
            ErrorLabel(errorMessage, modifier = Modifier.align(Alignment.End))
        }
    }
}

@Preview(showBackground = true, heightDp = 200)
@Composable
fun SwitchFieldComposablePreview() {
    val checkbox = FormItem().apply {
        id = "activate"
        label = "Delete on demand"
        hint = "Under your own risk"
    }
    val checkboxOn = FormItem().apply {
        id = "activate"
        label = "Delete on demand"
        defaultState = "on"
    }
    Column {
        // No-op callbacks; the model falls back to the default viewModel().
        SwitchFieldComponent(checkbox, {}, {})
        SwitchFieldComponent(checkboxOn, {}, {})
    }
}
