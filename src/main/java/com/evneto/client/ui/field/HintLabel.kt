/*
 * Shows an optional hint as error-coloured text in the theme's hint font.
 */
package com.evneto.client.ui.field

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.theme.fonts

@Composable
fun HintLabel(hint: String?) {
    // Null, empty and whitespace-only hints emit no Text, so nothing takes up space.
    if (!hint.isNullOrBlank()) {
        Text(
            text = hint,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.fonts.hintFont
        )
    }
}

@Preview
@Composable
fun HintLabelPreview() {
    HintLabel("Error")
}
