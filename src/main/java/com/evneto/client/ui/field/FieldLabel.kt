/*
 * Renders an optional field label in the labelFont style, with Material 3 onBackground as the
 * default color.
 */
package com.evneto.client.ui.field

import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.fonts

@Composable
internal fun FieldLabel(
    text: String?,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    // Null, empty or whitespace-only text emits nothing. After this check, text is smart-cast to a
    // non-null String for Text.
    if (text.isNullOrBlank()) {
        return
    }
    Text(
        text = text,
        color = color,
        style = MaterialTheme.typography.fonts.labelFont,
    )
}

@Preview
@Composable
fun FieldLabelPreview() {
    FieldLabel(
        text = "The label"
    )
}
