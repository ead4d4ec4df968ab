/*
 * Renders a warning banner: a full-width row clipped to the theme's extraLarge shape and filled
 * with the secondary color. It is outlined and tinted in the palette's warning color and holds a
 * filled warning icon followed by the given text.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.theme.*

/**
 * Generic Information or help text.
 * @param text Text to display
 */

@Composable
internal fun FormWarningField(text: String) {
    // Clip comes before background, so the secondary fill is cut to the same extraLarge shape the
    // border draws. Padding comes last, so the fill and outline surround the padded content
    // instead of being inset by it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = MaterialTheme.shapes.extraLarge)
            .border(
                width = LocalDimensions.current.dpInputFieldBorder,
                color = LocalCustomColorsPalette.current.warning,
                shape = MaterialTheme.shapes.extraLarge
            )
            .background(
                color = MaterialTheme.colorScheme.secondary
            )
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = LocalDimensions.current.dpModeratelySmall
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's side equals dpLarge, the same value used for the row's horizontal padding.
        Icon(
            imageVector = Icons.Default.Warning,
            contentDescription = "Warning",
            modifier = Modifier.size(LocalDimensions.current.dpLarge),
            tint = LocalCustomColorsPalette.current.warning
        )
        // The dpMedium padding on all sides adds to the row padding and separates the text from
        // the icon.
        Text(
            text = text,
            modifier = Modifier
                .padding(LocalDimensions.current.dpMedium),
            color = LocalCustomColorsPalette.current.warning,
            style = MaterialTheme.typography.fonts.formWarningText
        )
    }
}

@Preview
@Composable
fun FormWarningPreview() {
    // This preview has no theme wrapper, so it renders with whatever theme values apply by
    // default.
    FormWarningField("Informacion")
}
