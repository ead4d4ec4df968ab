/*
 * Shows the given text as a single centered heading in the primary color, using the successTitle
 * typography style.
 */
package com.evneto.client.ui.field

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.theme.*

/**
 * Field to show success or error title
 * @param text Text to display
 */

@Composable
internal fun FormTitleField(
    text: String
) {
    // No width modifier is set, so the Text wraps its content, and TextAlign.Center only visibly
    // centers the lines of a multi-line title.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.fonts.successTitle,
        textAlign = TextAlign.Center,
    )
}

@Preview
@Composable
fun FormTitlePreview() {
    FormTitleField("Titulo")
}
