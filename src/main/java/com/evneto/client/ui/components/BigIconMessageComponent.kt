/*
 * Shows a large icon above a message, both centered in a column. The sizes and spacing come from
 * LocalDimensions, the colors from MaterialTheme, and the text style from the theme's fonts
 * extension. The caller supplies any Painter. The preview builds one from a vector and wraps the
 * content in EvnetoTheme.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts

/**
 * The icon is always tinted with the primary color, so its own colors are replaced. The message
 * uses onBackground and the bigIconMessageText style.
 */
@Composable
fun BigIconMessageComponent(icon: Painter, message: String) {
    // spacedBy adds dpLarge only between the icon and the text; the space above and below comes
    // from the vertical padding.
    Column (
        modifier = Modifier
            .padding(
                vertical = LocalDimensions.current.dpBigIconMessagePadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge)
    ) {
        /* Big icon */
        Icon(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.size(LocalDimensions.current.dpHuge),
            tint = MaterialTheme.colorScheme.primary
        )

        /* Message text */
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.fonts.bigIconMessageText,
        )
    }
}

@Preview
@Composable
fun BigIconMessagePreview() {
    // Wrapped in EvnetoTheme so the theme's dimensions and fonts styles apply. The colors come from
    // an empty builder, and the message's newline shows the two-line layout.
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        // rememberVectorPainter keeps the same painter across recompositions instead of rebuilding
        // it from the vector each time.
        BigIconMessageComponent(
            icon = rememberVectorPainter(Icons.Filled.CheckCircle),
            message = "¡Listo!\nTu pago fue realizado con éxito."
        )
    }
}
