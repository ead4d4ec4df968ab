/*
 * Renders a row of short coordinate inputs, one per label of a FormItem, and reports the combined
 * entry upward. CoordinatesFieldComposable keeps one string per label and draws a CoordinateField
 * for each. Each field caps its input at two characters and moves focus on once it is full. Every
 * accepted edit replaces the list, which restarts an effect that reports validity, sends the
 * entries joined with "|" and calls onDone once all entries are complete.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.util.FieldUtils
import com.evneto.khenshin.protocol.FormItem

/**
 * One labelled, centred, single-line input whose text is owned by the caller; it shows only what
 * the caller passes back through value.
 */
@Composable
fun CoordinateField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    hasNext: Boolean,
    focusManager: FocusManager,
    modifier: Modifier = Modifier,
    testTag: String,
    formItem: FormItem
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FieldLabel(label)
        val dimens = LocalDimensions.current
        TextField(
            value = value,
            onValueChange = { newValue ->
                // Each coordinate holds at most two characters; a full entry moves to the next field
                if (newValue.length <= 2) {
                    onValueChange(newValue)
                }
                if (newValue.length == 2 && hasNext) {
                    // Runs even when the edit was rejected, but only for exactly two characters;
                    // on the last field hasNext is false, so focus stays put.
                    focusManager.moveFocus(FocusDirection.Next)
                }
            },
            modifier = modifier
                .size(
                    width = dimens.dpModeratelyLarge,
                    height = dimens.dpMuchLarger
                )
                .padding(top = dimens.dpVerySmall)
                .height(dimens.coordinatesInputHeight)
                .border(
                    LocalDimensions.current.dpInputFieldBorder,
                    MaterialTheme.colorScheme.outline,
                    RoundedCornerShape(dimens.dpExtraSmall)
                )
                .testTag(testTag),
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.Center),
            singleLine = true,
            visualTransformation = FieldUtils.getVisualTransformation(formItem),
            keyboardOptions = FieldUtils.getKeyboardOptions(formItem, hasNext),
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.colors(
                focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.outline
            )
        )
    }
}


@Composable
internal fun CoordinatesFieldComposable(
    formItem: FormItem,
    onValidityChange: (isValid: Boolean) -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onDone: () -> Unit = {},
) {
    // Starts with one empty string per label; the list is swapped for a new one on each edit
    // rather than changed in place, so the state change is observed.
    var values by remember { mutableStateOf(List(formItem.labels.size){""}) }

    // Report validity, the joined value and completion whenever the values change
    LaunchedEffect(values) {
        // Each entry must match its label's length. With labels "A1","B1","C1" and entries
        // "12","3","45", the result is false because "3" has one character. With no labels, all()
        // on an empty pairing gives true.
        val isValid = values.zip(formItem.labels).all { (value, label) -> value.length == label.length }
        onValidityChange(isValid)
        // Empty entries keep their place, so "12","","45" is sent as "12||45".
        onValueChange(values.joinToString("|"))
        // onDone runs only once every entry is complete.
        if (isValid) onDone()
    }

    val focusManager = LocalFocusManager.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(LocalDimensions.current.dpExtraMedium),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            values.forEachIndexed { index, value ->
                CoordinateField(
                    label = formItem.labels[index],
                    value = value,
                    onValueChange = { newValue ->
                        values = values.toMutableList().apply { this[index] = newValue }
                    },
                    hasNext = index < values.size - 1,
                    focusManager = focusManager,
                    modifier = Modifier,
                    testTag = "coord${index + 1}",
                    formItem = formItem
                )
            }
        }
        HintLabel(formItem.hint)
    }
}

@Preview(showBackground = true)
@Composable
fun CoordinatesFieldComposablePreview() {
    // Three two-character labels, so each preview field is complete at two characters, matching
    // the per-field cap.
    val formItem = FormItem().apply {
        labels = arrayOf("A1","B1","C1")

        hint = "Type coordinates"

    }

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        Surface(color = MaterialTheme.colorScheme.background) {
            CoordinatesFieldComposable(
                formItem,
                {},
                {},
                {}
            )
        }
    }
}
