/*
 * Shows an error message as caption text in the Material error color, padded on all sides by the
 * very small dimension from LocalDimensions.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.LocalDimensions

@Composable
internal fun ErrorLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Blank or whitespace-only text emits nothing, not even the padding, so callers can always
    // pass the current message.
    if (text.isBlank()) {
        return
    }
    Text(
        text = text,
        modifier = modifier.padding(all = LocalDimensions.current.dpVerySmall),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption,
    )
}

@Preview
@Composable
fun ErrorLabelPreview() {
    ErrorLabel(
        text = "Error"
    )
}
