/*
 * Renders a one-time-code field as a row of one-character cells sized by a FormItem, and joins the
 * cells into a single code string. Each accepted keystroke updates its cell, moves focus forward
 * when a character was typed, rebuilds the code, recomputes a translated error message and hands
 * the code to the caller. A coroutine refreshes a clock state every second, so
 * FieldUtils.shouldDisplayError can compare the time of the last input with the current time.
 * isValidInput decides what a cell accepts, and getValidationError picks the message.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.EvnetoViewModel
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.ui.field.HintLabel
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.client.util.FieldUtils
import com.evneto.khenshin.protocol.FormItem
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.time.Duration.Companion.seconds

@Composable
fun OtpComponent(
    formItem: FormItem,
    onValidityChange: (Boolean) -> Unit = { },
    onValueChange: (String) -> Unit = { },
    model: EvnetoViewModel = viewModel<EvnetoViewModel>()
) {
    // The code is always rebuilt from every cell, never appended to, so an edit or a cleared cell
    // in the middle shows up in the result.
    val codeText = remember { mutableStateOf("") }
    val uiState = model.uiState.collectAsState()

    val focusManager = LocalFocusManager.current

    // errorText and lastInputTime are set together on each accepted keystroke and passed to
    // shouldDisplayError along with currentTime.
    val errorText = remember { mutableStateOf("") }
    val lastInputTime = remember { mutableLongStateOf(0L) }

    // Because this state changes every second, the error check recomposes even when nothing is
    // typed.
    val currentTime = remember { mutableLongStateOf(Date().time) }

    // Refreshes the timestamp every second so the error visibility is re-evaluated.
    LaunchedEffect(Unit) {
        // The loop has no exit of its own; it stops only when LaunchedEffect cancels the coroutine
        // at delay as the component leaves composition.
        while (true) {
            delay(1.seconds)
            currentTime.longValue = Date().time
        }
    }

    // The field reports itself valid on every recomposition, whatever errorText holds.
    onValidityChange(true)
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpVerySmall, Alignment.Top)
    ) {
        FieldLabel(formItem.label)
        // The Double is truncated toward zero, so a length of 5.0 gives five cells.
        val length = formItem.length.toInt()
        // One state per cell, so each cell keeps its own text across recompositions and the code
        // is read from all of them.
        val digitTexts = remember { List(length) { mutableStateOf("") } }
        Row() {
            // i is 1-based, so i < length is true for every cell except the last, and that flag
            // goes to getKeyboardOptions.
            for (i in 1..length) {
                val digitText = digitTexts[i - 1]
                val keyboardOptions = FieldUtils.getKeyboardOptions(formItem, i < length)
                val visualTransformation = FieldUtils.getVisualTransformation(formItem)

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(5.dp)
                ) {
                    OutlinedTextField(
                        value = digitText.value,
                        onValueChange = {
                            if (it.isValidInput(formItem)) {
                                digitText.value = it
                                // Only a one-character value moves focus, so clearing a cell to ""
                                // keeps the cursor there for retyping.
                                if (it.length == 1) {
                                    focusManager.moveFocus(FocusDirection.Next)
                                }
                                // The code is the cells' texts in order; an empty cell adds nothing.
                                codeText.value = digitTexts.joinToString("") { it.value }
                                // This timestamp is what shouldDisplayError measures against
                                // currentTime.
                                lastInputTime.longValue = Date().time
                                // With five cells holding "1", "2", "", "", "", the code is "12",
                                // which is shorter than 5 and gets the minLength message; once all
                                // five are filled, the message becomes "".
                                errorText.value = getValidationError(
                                    input = codeText.value,
                                    length = formItem.length.toInt(),
                                    translator = uiState.value.translator
                                )
                                // The parent receives the whole code after every accepted
                                // keystroke.
                                onValueChange(codeText.value)
                            }
                        },
                        modifier = Modifier
                            .size(
                                width = LocalDimensions.current.dpModeratelyLarge,
                                height = LocalDimensions.current.dpMuchLarger
                            )
                            .padding(end = LocalDimensions.current.dpExtraSmall)
                            .testTag("otp-$i")
                            .border(
                                MaterialTheme.dimens.dpInputFieldBorder,
                                MaterialTheme.colorScheme.outline,
                                RoundedCornerShape(MaterialTheme.dimens.dpExtraSmall)
                            ),
                        textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
                        keyboardOptions = keyboardOptions,
                        visualTransformation = visualTransformation,
                        singleLine = true,
                        shape = MaterialTheme.shapes.small,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outline
                        ),
                    )
                }
            }
        }
        HintLabel(formItem.hint)
        // The message shows only when shouldDisplayError agrees for this text, last input time and
        // current time, so it can appear or vanish on a clock tick alone.
        if (FieldUtils.shouldDisplayError(
                errorText.value,
                lastInputTime.longValue,
                currentTime.longValue
            )
        ) {
            ErrorLabel(errorText.value, Modifier.align(Alignment.CenterHorizontally))
        }
    }

}

/**
 * A cell accepts at most one character after trimming. For numeric items the raw string must also
 * be empty (a cleared cell) or parse as an Int, so a padded digit like " 5" is rejected there.
 */
private fun String.isValidInput(formItem: FormItem): Boolean =
    trim().length <= 1 && (formItem.number != true || this.isEmpty() || this.toIntOrNull() != null)

/**
 * The checks run in order: an empty code gets the empty message first, then a trimmed code shorter
 * than length gets the minLength message. For example, "123" with a length of 5 gets the minLength
 * message, and "12345" gets "". An empty string means no error.
 */
private fun getValidationError(input: String, length: Int, translator: EvnetoTranslator): String {
    return when {
        input.isEmpty() -> translator.t("form.validation.error.default.empty")
        input.trim().length < length ->
            translator.t("form.validation.error.default.minLength.not.met")

        else -> ""
    }
}

@Preview
@Composable
fun OtpFieldComposablePreview() {
    // Sample item with five numeric, non-secure cells for the design preview.
    val formItem = FormItem().apply {

        id = "password"
        length = 5.0
        label = "OTP"
        hint = "Ingrese el código"
        secure = false
        number = true
    }

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        Surface(color = MaterialTheme.colorScheme.background) {
            // The view model comes from the default viewModel() parameter, and both callbacks do
            // nothing.
            OtpComponent(
                formItem,
                { },
                { }
            )
        }
    }
}
