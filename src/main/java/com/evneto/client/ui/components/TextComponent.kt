/*
 * Renders one text answer of a form from a FormItem. Items flagged as OTP go to OtpComponent, and
 * all others get an outlined text field. The field seeds its text from the default value, with the
 * prefix removed and formatting applied. Typing and the four FieldUpdater callbacks registered
 * with the view model all pass through updateField, which filters the input, revalidates it and
 * reports validity and the prefix-plus-formatted value to the caller. A one-second ticker and a
 * timestamp of the last focus or edit let FieldUtils.shouldDisplayError decide when the error
 * label shows.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.EvnetoUiState
import com.evneto.client.EvnetoViewModel
import com.evneto.client.keyboard.FieldUpdater
import com.evneto.client.ui.field.ErrorLabel
import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.ui.field.HintLabel
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.FieldUtils
import com.evneto.client.util.ValidationUtils
import com.evneto.client.util.cleanString
import com.evneto.khenshin.protocol.FormItem
import java.util.Date
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Entry point for a text item; hasNext only matters for the plain field, where it goes into
 * FieldUtils.getKeyboardOptions.
 */
@Composable
fun TextComponent(
    formItem: FormItem,
    hasNext: Boolean,
    onValidityChange: (Boolean) -> Unit = {},
    onTextChanged: (String) -> Unit = {}
) {
    // otp is nullable, so only an explicit true selects the OTP component, which receives no
    // hasNext flag.
    if (formItem.otp != null && formItem.otp) {
        OtpComponent(
            formItem,
            onValidityChange,
            onTextChanged
        )
    } else {
        // Taken when otp is null or false.
        ActualTextFieldComposable(
            formItem = formItem,
            hasNext = hasNext,
            onValidityChange = onValidityChange,
            onTextChanged = onTextChanged
        )
    }
}

/**
 * Owns the text, error, password visibility and timing state for one field; the view model
 * defaults to the one viewModel() resolves for this composition.
 */
@Composable
private fun ActualTextFieldComposable(
    formItem: FormItem,
    hasNext: Boolean,
    onValidityChange: (Boolean) -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    viewModel: EvnetoViewModel = viewModel()
) {
    // Read on each recomposition, so the lambdas built below capture the translator of the current
    // state.
    val uiState by viewModel.uiState.collectAsState()

    // Starts hidden and is toggled only by the trailing icon; it also feeds
    // FieldUtils.getVisualTransformation.
    val isPasswordVisible = remember { mutableStateOf(false) }

    // Remembered without keys, so the default value is applied once when the field enters
    // composition; for example, default "+56912" with prefix "+56" and no replacePattern gives
    // "912".
    val fieldText = remember {
        mutableStateOf(
            TextFieldValue(
                text = formatValue(
                    sanitizeValue(formItem.defaultValue, formItem.prefix),
                    formItem
                )
            )
        )
    }

    // A default that fails validation is an error from the start; after this, only updateField
    // changes the message.
    val errorMessageState =
        remember {
            mutableStateOf(
                ValidationUtils.validateTextField(
                    fieldText.value.text,
                    formItem,
                    uiState.translator
                )
            )
        }
    // Track current time ticks to force timer to recompute
    val lastTickTime = remember { mutableLongStateOf(Date().time) }

    // Time of the last focus gain or edit of the field
    val lastErrorTime = remember { mutableLongStateOf(0L) }

    // Create ticker when composable enters composition, cancel it when leaving
    LaunchedEffect(Unit) {
        // Runs until the effect is cancelled on leaving composition; each write changes state read
        // by the error check below, so that check is redone at least once a second.
        while (true) {
            delay(1.seconds)
            lastTickTime.longValue = Date().time
        }
    }

    // A default value is an answer as it stands, so the form hears its validity and value once.
    LaunchedEffect(Unit) {
        // Both callbacks use the state as of the first composition.
        onValidityChange(errorMessageState.value.isEmpty())
        onTextChanged(buildDisplayValue(formItem, fieldText))
    }

    // Create composable-specific callback functions
    val onAppend: (String) -> Unit = { text ->
        val currentText = fieldText.value.text
        val newText = currentText + text
        updateField(
            formItem,
            onValidityChange,
            onTextChanged,
            fieldText,
            uiState,
            errorMessageState,
            lastErrorTime,
            TextFieldValue(
                text = newText,
                selection = TextRange(newText.length)
            )
        )
    }

    // Drops the last character, so "abc" becomes "ab", and empty text stays empty; the cursor goes
    // to the end.
    val onBackspace: () -> Unit = {
        val text = fieldText.value.text
        val newText = if (text.isNotEmpty()) text.take(text.length - 1) else ""
        updateField(
            formItem,
            onValidityChange,
            onTextChanged,
            fieldText,
            uiState,
            errorMessageState,
            lastErrorTime,
            TextFieldValue(
                text = newText,
                selection = TextRange(newText.length)
            )
        )
    }

    // Empty text passes isValidInput for number items and for any maxLength, so a clear is always
    // applied.
    val onClear: () -> Unit = {
        updateField(
            formItem, onValidityChange, onTextChanged, fieldText, uiState, errorMessageState,
            lastErrorTime, TextFieldValue("", selection = TextRange(0))
        )
    }

    // Replaces the whole text with the cursor at the end; if isValidInput rejects it, the old text
    // stays but validation and callbacks still run.
    val onNewText: (String) -> Unit = { text ->
        updateField(
            formItem,
            onValidityChange,
            onTextChanged,
            fieldText,
            uiState,
            errorMessageState,
            lastErrorTime,
            TextFieldValue(text = text, selection = TextRange(text.length))
        )
    }

    // Bundles the four edit paths so code holding the view model can edit this field by its id.
    val fieldUpdater = FieldUpdater(
        onAppend,
        onBackspace,
        onClear,
        onNewText
    )

    // Called on every recomposition, handing over an updater whose lambdas capture the current
    // uiState and callbacks.
    viewModel.setFieldUpdater(formItem.id, fieldUpdater)

    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpVerySmall, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // A null label shows as empty text.
        FieldLabel(formItem.label ?: "")
        val modifierTextInputEdit = Modifier.fillMaxWidth()
        // Unlike the updater lambdas, typing keeps the selection the text field reports rather
        // than forcing the cursor to the end.
        OutlinedTextField(
            value = fieldText.value,
            onValueChange = { value ->
                updateField(
                    formItem,
                    onValidityChange,
                    onTextChanged,
                    fieldText,
                    uiState,
                    errorMessageState,
                    lastErrorTime,
                    value,
                )
            },
            modifier = modifierTextInputEdit
                .onFocusChanged {
                    // Gaining focus sets the same timestamp updateField sets; losing focus leaves
                    // it unchanged.
                    if (it.isFocused) {
                        lastErrorTime.longValue = Date().time
                    }
                }
                .border(
                    MaterialTheme.dimens.dpInputFieldBorder,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(MaterialTheme.dimens.dpExtraSmall)
                ),
            enabled = true,
            placeholder = {
                Text(
                    text = formItem.placeHolder ?: "",
                    color = LocalCustomColorsPalette.current.placeholder,
                    style = MaterialTheme.typography.fonts.regular16
                )
            },
            trailingIcon = {
                if (formItem.secure == true) {
                    val icon =
                        if (isPasswordVisible.value) {
                            Icons.Filled.Visibility
                        } else {
                            Icons.Filled.VisibilityOff
                        }
                    val description =
                        getDisplayPasswordDescription(
                            isPasswordVisible.value,
                            uiState.translator
                        )

                    // Keyed on the state object, so the click lambda survives recompositions.
                    val onIconClick = remember(isPasswordVisible) {
                        { isPasswordVisible.value = !isPasswordVisible.value }
                    }
                    IconButton(
                        onClick = onIconClick,
                        modifier = Modifier.testTag("displayPassword"),
                    ) {
                        Icon(
                            icon,
                            contentDescription = description,
                        )
                    }
                }
            },
            visualTransformation = FieldUtils.getVisualTransformation(
                formItem,
                isPasswordVisible.value
            ),
            keyboardOptions = FieldUtils.getKeyboardOptions(formItem, hasNext),
            singleLine = true,
            shape = MaterialTheme.shapes.small,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline
            ),
        )
        HintLabel(formItem.hint)
        // The message, the last focus or edit time and the latest tick decide together whether the
        // label appears.
        if (FieldUtils.shouldDisplayError(errorMessageState.value, lastErrorTime.longValue, lastTickTime.longValue)) {
            ErrorLabel(errorMessageState.value, Modifier.align(Alignment.End))
        }
    }
}

/**
 * Number items accept empty text or whatever ValidationUtils.isValidNumber allows, honouring the
 * decimal flag, and maxLength is not checked for them. Otherwise a positive maxLength caps the
 * length: 10.0 accepts 10 characters and rejects 11. Zero or a negative maxLength sets no limit.
 */
private fun isValidInput(formItem: FormItem, currentInput: TextFieldValue): Boolean {
    if (formItem.number == true) {
        return currentInput.text.isEmpty() || ValidationUtils.isValidNumber(
            currentInput.text,
            formItem.decimal == true
        )
    }
    if (formItem.maxLength != null) {
        return if (formItem.maxLength > 0) {
            currentInput.text.length <= formItem.maxLength
        } else {
            true
        }
    }
    return true
}


// Prefix plus the formatted field text, as reported to the caller
private fun buildDisplayValue(formItem: FormItem, fieldText: MutableState<TextFieldValue>): String {
    // The field holds the unformatted text, so formatting is applied again here; prefix "+56" and
    // text "912" with no pattern report "+56912".
    return formItem.prefix.cleanString() +
            formatValue(fieldText.value.text, formItem)
}

/**
 * Replacement runs before truncation. With pattern "\\s", an empty replaceValue and truncateTo 4,
 * "12 34 56" becomes "123456" and then "1234". Truncation only happens when truncateTo is positive
 * and shorter than the result.
 */
fun formatValue(value: String, formItem: FormItem): String {
    var result = value
    if (formItem.replacePattern != null) {
        val regex = formItem.replacePattern.toRegex()
        result = regex.replace(result, formItem.replaceValue.cleanString())
    }
    if (formItem.truncateTo != null) {
        if (formItem.truncateTo > 0 && result.length > formItem.truncateTo) {
            result = result.substring(0, formItem.truncateTo.toInt())
        }
    }
    return result
}

/**
 * The label names the action the icon performs, so visible text offers "hide".
 */
fun getDisplayPasswordDescription(visible: Boolean, translator: EvnetoTranslator): String {
    return when (visible) {
        true -> translator.t("form.password.hide")
        false -> translator.t("form.password.show")
    }
}


// Applies the value if it is valid input, revalidates and notifies the callbacks
private fun updateField(
    formItem: FormItem,
    onValidityChange: (Boolean) -> Unit,
    onTextChanged: (String) -> Unit,
    fieldText: MutableState<TextFieldValue>,
    uiState: EvnetoUiState,
    errorMessageState: MutableState<String>,
    lastErrorTime: MutableLongState,
    value: TextFieldValue
) {
    // A rejected value is dropped, but the steps below still run against the kept text.
    if (isValidInput(formItem, value)) {
        fieldText.value = value
    }

    // Validation sees the raw field text, without prefix or formatting.
    errorMessageState.value = ValidationUtils.validateTextField(fieldText.value.text, formItem, uiState.translator)
    onValidityChange(errorMessageState.value.isEmpty())
    onTextChanged(buildDisplayValue(formItem, fieldText))
    // Every call, accepted or not, restarts the error timing.
    lastErrorTime.longValue = Date().time
}

/**
 * Strips the leading prefix from a default value so the field does not show it twice, since
 * buildDisplayValue adds the prefix back.
 */
fun sanitizeValue(value: String?, prefix: String?): String {
    val cleanedValue = value.cleanString()

    // If prefix is null, return cleaned value as-is
    if (prefix == null) {
        return cleanedValue
    }

    // Case-sensitive prefix check
    return if (cleanedValue.startsWith(prefix)) {
        // Only the leading prefix goes: prefix "ab" turns "abcab" into "cab". The match is
        // case-sensitive.
        cleanedValue.removePrefix(prefix)
    } else {
        cleanedValue
    }
}

@Preview
@Composable
fun TextFieldComposablePreview() {

    // Has no otp flag, so it renders the plain field with a 10-character cap; secure is not set,
    // so no visibility icon appears.
    val formItem = FormItem().apply {
        id = "password"
        placeHolder = "Enter your password"
        maxLength = 10.0
        label = "password"
        hint = "Use simple letters"
    }
    // otp is true, so this one goes to OtpComponent.
    val formItem2 = FormItem().apply {
        id = "otp"
        placeHolder = "Enter your 6 digit code"
        length = 6.0
        number = true
        label = "code"
        hint = "Use digits"
        otp = true
    }
    val theme = EvnetoOptions.Theme.SYSTEM
    val customColors = EvnetoColors.Builder().build()
    EvnetoTheme(theme, customColors) {
        Surface(
            color = MaterialTheme.colorScheme.background
        ) {
            Column {
                TextComponent(formItem, true, {}, {})
                TextComponent(formItem2, false, {}, {})
            }
        }
    }
}
