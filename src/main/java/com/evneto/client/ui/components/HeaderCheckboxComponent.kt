/*
 * Renders a form checkbox with a title, a label, a check-marked list of the form item's extra
 * entries, bottom text and a validation error. The checked state starts from the item's default
 * state and is re-validated on each toggle. Every composition and every toggle reports validity
 * and the checked value to the caller's callbacks. A once-per-second clock and the time of the
 * last change or focus are passed to FieldUtils.shouldDisplayError, which decides whether the
 * error label shows.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoViewModel
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.util.FieldUtils
import com.evneto.client.util.ValidationUtils
import com.evneto.khenshin.protocol.FormItem
import java.util.Date
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun HeaderCheckboxComponent(
    formItem: FormItem,
    onValidityChange: (valid: Boolean) -> Unit = {},
    onTextChange: (value: String) -> Unit = {},
    model: EvnetoViewModel = viewModel(),
) {
    val uiState by model.uiState.collectAsState()

    // Starts checked only when defaultState is exactly "on"; any other value, including null,
    // starts unchecked.
    val checked = remember { mutableStateOf(formItem.defaultState == "on") }

    // Validated once from the initial checked state with the translator current at first
    // composition; an empty message counts as valid, as the isEmpty checks below show.
    var errorMessage = remember {
        mutableStateOf(
            (ValidationUtils.validateCheckRequiredState(
                checked = checked.value,
                formItem = formItem,
                translator = uiState.translator
            ))
        )
    }
    // Stays 0 until the checkbox is first toggled or focused.
    var lastChangeTime by remember { mutableLongStateOf(0L) }

    var currentTime by remember { mutableLongStateOf(Date().time) }

    // Keyed on Unit, so the loop starts once when the component enters composition and is
    // cancelled when it leaves. Each tick changes currentTime, which recomposes and re-evaluates
    // the error visibility even without user input.
    LaunchedEffect(Unit){
        while(true) {
            delay(1.seconds)
            currentTime= (Date().time)
        }
    }

    //first error update force apply validation
    onValidityChange(errorMessage.value.isEmpty())
    // String interpolation turns the boolean into "true" or "false".
    onTextChange("${checked.value}")

    Column {
        FieldLabel(formItem.title)
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The new value is stored before validating so the validator sees it. The change time
            // is stamped before the callbacks report the new validity and value.
            Checkbox(
                checked = checked.value,
                onCheckedChange = {
                    checked.value = it
                    errorMessage.value =
                        ValidationUtils.validateCheckRequiredState(
                            checked = checked.value,
                            formItem = formItem,
                            translator = uiState.translator
                        )
                    lastChangeTime = Date().time

                    onValidityChange(errorMessage.value.isEmpty())
                    onTextChange("${checked.value}")
                },
                modifier = Modifier
                    .testTag("headerCheckbox")
                    .onFocusChanged {
                        // Gaining focus stamps the change time the same way a toggle does.
                        if (it.isFocused) lastChangeTime = Date().time
                    }
            )
            Spacer(modifier = Modifier.size(LocalDimensions.current.dpModeratelySmall))
            Text(formItem.label)
        }
        // A null items array shows no list; each entry gets a success-tinted check icon.
        formItem.items?.forEach {
            Row(
                modifier = Modifier.padding(LocalDimensions.current.dpVerySmall)
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "check",
                    modifier = Modifier.size(LocalDimensions.current.dpLarge),
                    tint = LocalCustomColorsPalette.current.success
                )
                Text(it)
            }
        }

        FieldLabel(formItem.bottomText)
        // The decision rests on the message, the last change or focus time and the ticking clock,
        // so it can change from one second to the next.
        if(FieldUtils.shouldDisplayError(
                errorMessage.value,
                lastChangeTime,
                currentTime
            )
            ){
            ErrorLabel(
                errorMessage.value,
                modifier = Modifier.align(Alignment.End),
            )
        }
    }
}

/**
 * Shows one unchecked instance and one pre-checked through defaultState "on", each with three
 * listed entries.
 */
@Preview(showBackground = true)
@Composable()
fun HeaderCheckboxFieldComposablePreview() {
    val formItem1 = FormItem().also {
        it.label = "label"
        it.title = "title"
        it.bottomText = "bottom"
        it.items = arrayOf("a","b","c")
    }

    val formItem2 = FormItem().also {
        it.defaultState = "on"
        it.label = "label"
        it.title = "title"
        it.bottomText = "bottom"
        it.items = arrayOf("a","b","c")
    }
    Column{
        // Both callbacks are passed by position as no-ops, and the model falls back to
        // viewModel().
        HeaderCheckboxComponent(formItem = formItem1, {}, {})
        HeaderCheckboxComponent(formItem = formItem2, {}, {})
    }
}
