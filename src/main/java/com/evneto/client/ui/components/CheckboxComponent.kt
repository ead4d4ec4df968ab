/*
 * Renders a form checkbox whose checked state starts from the item's default, checks it with
 * ValidationUtils on first composition and on every toggle, and reports validity and the checked
 * value to the parent through callbacks. An empty validation message means valid. A
 * once-per-second ticker and the time of the last toggle are passed with the message to
 * FieldUtils.shouldDisplayError, which decides whether the message appears under the label. The
 * preview shows one unchecked and one pre-checked item.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoViewModel
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.FieldUtils
import com.evneto.client.util.ValidationUtils
import com.evneto.khenshin.protocol.FormItem
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.time.Duration.Companion.seconds

/**
 * Checkbox field inside of a form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun CheckboxComponent(
    formItem: FormItem,
    onValidityChange: (valid: Boolean) -> Unit = {},
    onTextChange: (String) -> Unit = {},
    evnetoViewModel: EvnetoViewModel = viewModel()
) {
    val uiState by evnetoViewModel.uiState.collectAsState()
    // Only the exact string "on" starts the box checked; null or any other value starts it
    // unchecked. remember keeps the user's toggles across recompositions.
    val checked = remember { mutableStateOf(formItem.defaultState == "on") }
    // Validation runs once at first composition, so the untouched initial state already has its
    // message, using the translator from the uiState of that first composition.
    val errorMessage = remember {
        mutableStateOf(
            ValidationUtils.validateCheckRequiredState(
                checked = checked.value,
                formItem = formItem,
                translator = uiState.translator
            )
        )
    }
    // Serves as "now" for shouldDisplayError; each update triggers recomposition, so the display
    // decision is re-evaluated every second even without user input.
    val tickTime = remember { mutableLongStateOf(Date().time) }
    // Stays 0 until the first toggle, after which it holds that toggle's epoch milliseconds.
    val interactionTime = remember { mutableLongStateOf(0L) }

    // Keyed on Unit, so the loop starts once and is cancelled only when the component leaves
    // composition.
    LaunchedEffect(key1 = Unit) {
        while (true) {
            delay(1.seconds)
            tickTime.longValue = Date().time
        }
    }

    // Runs on every recomposition, including each one-second tick, so the parent receives repeated
    // reports rather than only changes.
    onValidityChange(errorMessage.value.isEmpty())
    // The value is reported as the text "true" or "false".
    onTextChange(checked.value.toString())

    Column(horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpMedium, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Turning off minimum touch-target enforcement lets the checkbox take its own size
            // beside the label instead of being padded out.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The toggle handler revalidates with the new value, records the interaction time,
                // and notifies the parent immediately rather than waiting for the next
                // recomposition.
                Checkbox(
                    modifier = Modifier.testTag("checkbox"),
                    checked = checked.value,
                    onCheckedChange = { selected ->
                        checked.value = selected

                        errorMessage.value = ValidationUtils.validateCheckRequiredState(
                            checked = checked.value,
                            formItem = formItem,
                            translator = uiState.translator
                        )
                        interactionTime.longValue = Date().time
                        onValidityChange(errorMessage.value.isEmpty())
                        onTextChange(checked.value.toString())
                    }
                )
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = formItem.label.orEmpty(),
                    modifier = Modifier.testTag("label"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.fonts.checkboxText
                )
            }
        }

        // The message is shown only when shouldDisplayError accepts it for the last interaction
        // time and the latest tick.
        if (
            FieldUtils.shouldDisplayError(
                error = errorMessage.value,
                lastErrorTime = interactionTime.longValue,
                now = tickTime.longValue,
            )
        ) {
            ErrorLabel(text = errorMessage.value)
        }
    }
}

@Preview
@Composable
fun CheckboxFieldComposablePreview() {
    val unSelectedItem = FormItem().apply {
        id = "terms"
        placeHolder = "Enter your password"
        label = "Accept terms"
        hint = "Use simple letters"
        // A null default makes this preview start unchecked.
        defaultState = null
    }

    val selectedItem = FormItem().apply {
        id = "terms"
        placeHolder = "Enter your password"
        label = "Selected Accept terms"
        hint = "Use simple letters"
        // "on" makes this preview start checked.
        defaultState = "on"
    }

    Column {
        CheckboxComponent(
            formItem = unSelectedItem,
            onValidityChange = {},
            onTextChange = {}
        )
        CheckboxComponent(
            formItem = selectedItem,
            onValidityChange = {},
            onTextChange = {}
        )
    }
}
