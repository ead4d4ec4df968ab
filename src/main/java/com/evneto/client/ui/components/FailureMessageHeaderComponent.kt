/*
 * Renders a vertically stacked, horizontally centred failure header from up to four optional
 * parts: icon, title, subtitle and warning. Each part is emitted only when its argument is
 * non-null, in that fixed order. A preview shows it inside the app theme with default colours.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.field.FormWarningField
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.fonts
import com.evneto.client.ui.theme.LocalDimensions

@Composable
internal fun FailureMessageHeaderComponent(
    icon: Painter? = null,
    title: String? = null,
    subtitle: String? = null,
    warning: String? = null,
) {
    // The spacing applies only between children actually emitted, so omitted parts leave no gaps.
    Column(
        Modifier.padding(bottom = LocalDimensions.current.dpMedium),
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon?.let {
            // The icon is always tinted with the theme's primary colour and carries a fixed
            // accessibility description.
            Icon(
                icon,
                contentDescription = "Error icon",
                modifier = Modifier.size(LocalDimensions.current.dpFailureIconSize),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        title?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.fonts.failureTitle,
                textAlign = TextAlign.Center
            )
        }
        subtitle?.let {
            // This bottom padding adds to the column spacing, so the subtitle-to-warning gap is
            // two dpMedium. The style is shared with the success subtitle.
            Text(
                text = it,
                modifier = Modifier.padding(bottom = LocalDimensions.current.dpMedium),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.fonts.successSubTitle,
                textAlign = TextAlign.Center
            )
        }
        // The warning is drawn by the shared form warning field, not styled here.
        warning?.let { FormWarningField(it) }
    }
}

@Preview
@Composable
internal fun FailureMessageHeaderPreview() {
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, colors = EvnetoColors.Builder().build()) {
        // The icon is null, so the preview shows only the three texts.
        FailureMessageHeaderComponent(null, "Test Title", "Sub title", "warning test")
    }
}
