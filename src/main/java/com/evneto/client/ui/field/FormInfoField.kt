/*
 * Renders an information notice: a full-width row with a rounded outline, an outlined info icon
 * and the given text, all three tinted with the palette's info color. Shape, spacing and colors
 * are read from theme composition locals, so the field's look depends on the theme that encloses
 * it.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.*

/**
 * Field to display Information or help text.
 * @param text Text to be displayed.
 */

@Composable
internal fun FormInfoField(text: String) {
    // Modifier order matters here. Clip and border both use the dpVerySmall corner radius, so the
    // outline follows the clipped corners. Padding comes last, so it insets the icon and text
    // inside the border rather than pushing the border outward.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(MaterialTheme.dimens.dpVerySmall))
            .border(
                width = MaterialTheme.dimens.dpInputFieldBorder,
                color = LocalCustomColorsPalette.current.info,
                shape = RoundedCornerShape(LocalDimensions.current.dpVerySmall)
            )
            .padding(
                horizontal = LocalDimensions.current.dpVeryMedium,
                vertical = LocalDimensions.current.dpModeratelySmall
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is sized by dpDetailSectionRowSapcer and laid out first, so the Row gives the
        // text only the width left after it; contentDescription is what accessibility services
        // announce.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "Information",
            modifier = Modifier.size(LocalDimensions.current.dpDetailSectionRowSapcer),
            tint = LocalCustomColorsPalette.current.info
        )
        // Its dpMedium padding on every side adds to the row padding, spacing the text away from
        // both the icon and the outline.
        Text(
            text = text,
            modifier = Modifier
                .padding(LocalDimensions.current.dpMedium),
            color = LocalCustomColorsPalette.current.info,
            style = MaterialTheme.typography.fonts.labelFont
        )
    }
}

@Preview
@Composable
fun FormInfoPreview() {
    // The field reads theme-supplied colors and dimensions, so the preview renders it inside
    // EvnetoTheme with a default-built color set.
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        // Surface gives the preview a themed background behind the field.
        Surface() {
            FormInfoField("Lo lamentamos. Ha ocurrido un error inesperado.")
        }
    }
}
