/*
 * Renders a form field for entering a RUT: it checks the text on every edit, reports validity and
 * text to the caller, and shows a delayed error label. Text can arrive from the field's own input
 * or from a custom RUT keyboard, which reaches this field through a FieldUpdater that is
 * registered with the view model under the form item's id. Every edit path rewrites the same
 * remembered state, stamps inputTime and reports a valid result when the error message is empty. A
 * once-per-second ticker refreshes currentTime so the error check runs again even while the user
 * is not typing.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoViewModel
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.ui.field.HintLabel
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.FieldUtils
import com.evneto.client.util.ValidationUtils
import com.evneto.khenshin.protocol.FormItem
import java.util.Date
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RutComponent(formItem: FormItem,
                 hasNext: Boolean,
                 onValidityChange: (valid: Boolean) -> Unit = {},
                 onTextChange: (text: String) -> Unit = {},
                 model: EvnetoViewModel = viewModel()) {

    // The collected state supplies the translator used for error messages and the flag that says
    // whether the RUT keyboard is already showing.
    val uiState by model.uiState.collectAsState()

    var inputValue = remember { mutableStateOf(TextFieldValue("")) }
    // The initial error is worked out once, on the first composition, from the empty text. A later
    // change of translator only shows up after the next edit.
    var errorMessage = remember { mutableStateOf(ValidationUtils.validateRut(inputValue.value.text, uiState.translator)) }

    // Debounce
    var currentTime = remember { mutableLongStateOf(Date().time) }

    // Zero means no edit or focus has been recorded yet. Every edit path and each focus gain
    // overwrite it with the current epoch milliseconds.
    var inputTime = remember { mutableLongStateOf(0L) }

    // Keyed on Unit, this loop starts once and is cancelled when the component leaves composition.
    // Each write to currentTime triggers recomposition, so the error label can appear up to about
    // one second after its delay ends.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1.seconds)
            currentTime.longValue = Date().time
        }
    }

    // The caret moves to the end of the new text. For example, "12" plus "3" gives "123" with the
    // caret at 3.
    fun appendText(text: String) {
        val newText = inputValue.value.text + text
        inputValue.value = TextFieldValue(newText, TextRange(newText.length))
        errorMessage.value = ValidationUtils.validateRut(inputValue.value.text, uiState.translator)
        onValidityChange(errorMessage.value.length == 0)
        onTextChange(inputValue.value.text)
        inputTime.longValue = Date().time
    }

    fun deleteLast() {
        // On empty text the length minus one is -1, so this returns "" instead of calling
        // substring with a negative end. For example, "12345" becomes "1234".
        val newText = if (inputValue.value.text.length - 1 >= 0) { inputValue.value.text.substring(0, inputValue.value.text.length - 1) } else { "" }
        inputValue.value = TextFieldValue(newText, TextRange(newText.length))

        errorMessage.value = ValidationUtils.validateRut(inputValue.value.text, uiState.translator)
        onValidityChange(errorMessage.value.length == 0)
        onTextChange(inputValue.value.text)
        inputTime.longValue = Date().time
    }

    fun clear() {
        inputValue.value = TextFieldValue("", TextRange(0))

        errorMessage.value = ValidationUtils.validateRut(inputValue.value.text, uiState.translator)
        onValidityChange(errorMessage.value.length == 0)
        onTextChange(inputValue.value.text)
        inputTime.longValue = Date().time
    }

    // Replaces the whole text rather than appending, and the caret goes to the end.
    fun onTextChanged(newText: String) {
        inputValue.value = TextFieldValue(newText, TextRange(newText.length))

        errorMessage.value = ValidationUtils.validateRut(inputValue.value.text, uiState.translator)
        onValidityChange(errorMessage.value.length == 0)
        onTextChange(inputValue.value.text)
        inputTime.longValue = Date().time
    }

    // The updater is rebuilt on each recomposition. Its functions only touch remembered state
    // holders, so edits made through an older instance still land in the same state.
    val fieldUpdater = FieldUpdater(
        ::appendText,
        ::deleteLast,
        ::clear,
        ::onTextChanged,
    )
    // This runs during every composition, so the model always holds the updater built most
    // recently for this form item id.
    model.setFieldUpdater(formItem.id, fieldUpdater)

    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpVerySmall, Alignment.Top),
    ) {
        FieldLabel(formItem.label)

        val keyboardController = LocalSoftwareKeyboardController.current

        fun onFocusChanged(focusState: FocusState) {
            // A tap focuses the text field inside the focusable below, so its focus counts too.
            if (focusState.hasFocus) {
                // The check avoids asking the model to show the keyboard again when it is already
                // visible.
                if (!uiState.isRutKeyboardVisible) {
                    model.showRutKeyboard(fieldUpdater)
                }

                // The RUT keyboard replaces the system one
                keyboardController?.hide()
            } else {
                // Any loss of focus hides the RUT keyboard.
                model.hideRutKeyboard()
            }
        }

        // Focusing counts as input, so the error delay starts again. As above, the focus is the
        // inner text field's.
        fun onFocusGained(focusState: FocusState) {
            if (focusState.hasFocus) {
                inputTime.longValue = Date().time
            }
        }

        // Unlike the keyboard paths, this keeps the selection and caret the text field supplied
        // instead of forcing the caret to the end.
        fun onValueChange(newValue: TextFieldValue) {
            inputValue.value = newValue

            errorMessage.value = ValidationUtils.validateRut(inputValue.value.text, uiState.translator)
            onValidityChange(errorMessage.value.length == 0)
            onTextChange(inputValue.value.text)
            inputTime.longValue = Date().time
        }

        // A null placeholder falls back to an empty string.
        val placeholder: @Composable () -> Unit = {
            val text = formItem.placeHolder ?: ""
            Text(
                text = text,
                color = LocalCustomColorsPalette.current.placeholder,
                style = MaterialTheme.typography.fonts.regular16
            )
        }

        // The focus callbacks sit before focusable in the chain, so they also see focus held by
        // the inner text field. The visual transformation changes only what is displayed, not the
        // stored text.
        OutlinedTextField(
            modifier = Modifier
                .testTag("RutField")
                .onFocusChanged(::onFocusChanged)
                .onFocusEvent(::onFocusGained)
                .fillMaxWidth()
                .focusable()
                .border(
                    MaterialTheme.dimens.dpInputFieldBorder,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(MaterialTheme.dimens.dpExtraSmall)
                ),
            value = inputValue.value,
            visualTransformation = FieldUtils.getVisualTransformation(formItem),
            keyboardOptions = FieldUtils.getKeyboardOptions(formItem, hasNext),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline,
            ),
            shape = MaterialTheme.shapes.small,
            keyboardActions = KeyboardActions(),
            singleLine = true,
            onValueChange = ::onValueChange,
            placeholder = placeholder,
        )

        HintLabel(formItem.hint)

        // The check is given the message, the last input time and the ticker time, so it is
        // evaluated again on each edit and each one-second tick.
        if (FieldUtils.shouldDisplayError(errorMessage.value, inputTime.longValue, currentTime.longValue)) {
            ErrorLabel(errorMessage.value, Modifier.align(Alignment.End))
        }
    }
}

/**
 * This preview builds a sample FormItem and leaves the model at its viewModel() default.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Preview
@Composable
fun RutFieldComposablePreview() {
    RutComponent(
        formItem = FormItem().apply {
            this.id       = "username"
            // maxLength is a Double in FormItem, hence 15.0.
            this.maxLength = 15.0
            this.label = "RUT"
            this.hint = "Debe ser válido"
            this.placeHolder = "Ej. 12.345.678-K"
        },
        hasNext = true,
        onValidityChange = {},
        onTextChange = {},
    )
}
