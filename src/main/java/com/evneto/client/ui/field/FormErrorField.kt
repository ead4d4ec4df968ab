/*
 * Shows a form-level error message in a rounded, bordered box, with an info icon before the
 * message text, both in the custom palette's error color. Colors and sizes are read from
 * composition locals, so they come from whichever theme provider encloses the field. Nothing is
 * drawn when the message is null, empty or blank.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions

@Composable
internal fun FormErrorField(
    errorMessage: String?,
) {
    if (errorMessage.isNullOrBlank()) {
        return
    }
    // The color is read once so the border and the icon tint match. The text reads the same
    // palette entry again.
    val errorColor = LocalCustomColorsPalette.current.error
    // Modifier order matters here. Clip and border use the same dpVerySmall rounded shape, so the
    // outline follows the clipped corners. Padding comes after the border, so the content sits
    // inside the outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(LocalDimensions.current.dpVerySmall))
            .border(
                width = LocalDimensions.current.dpInputFieldBorder,
                color = errorColor,
                shape = RoundedCornerShape(LocalDimensions.current.dpVerySmall)
            )
            .padding(
                horizontal = LocalDimensions.current.dpVeryMedium,
                vertical = LocalDimensions.current.dpModeratelySmall,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = "Information",
            modifier = Modifier
                .size(LocalDimensions.current.dpDetailSectionRowSapcer),
            tint = errorColor
        )
        // The text's own dpMedium padding adds to the row padding. Because the row is arranged
        // from the start, the message sits directly after the icon.
        Text(
            text = errorMessage,
            modifier = Modifier.padding(all = LocalDimensions.current.dpMedium),
            color = LocalCustomColorsPalette.current.error,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Preview
@Composable
fun FormErrorPreview() {
    // The preview renders under EvnetoTheme with the system theme setting and default-built colors.
    EvnetoTheme(
        EvnetoOptions.Theme.SYSTEM,
        colors = EvnetoColors.Builder().build()
    ) {
        FormErrorField(
            errorMessage = "Error"
        )
    }
}
