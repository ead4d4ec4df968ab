/*
 * Draws a horizontal dashed line across the full available width on a Compose Canvas. The preview
 * shows it at half-opacity onBackground color.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material.MaterialTheme

@Composable
internal fun DashedLineField(
    backgroundColor: Color,
    dashWidth: Float,
    dashGap: Float,
) {
    // The tag "dashedLine" lets UI tests find the Canvas, and fillMaxWidth sets the size.width
    // that the line reads below.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("dashedLine")
    ) {
        // The line runs along the top edge (y = 0). The interval array alternates on and off
        // lengths, and phase 0 starts with a whole dash at the left edge. With 15 and 15 on a 300
        // px wide canvas, each period is 30 px, so 10 dashes are drawn.
        drawLine(
            color = backgroundColor,
            start = Offset.Zero,
            end = Offset(x = size.width, y = 0f),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(dashWidth, dashGap),
                phase = 0f
            )
        )
    }
}

@Preview
@Composable
fun DashedLinePreview() {
    DashedLineField(
        backgroundColor = MaterialTheme.colors.onBackground.copy(
            alpha = 0.5f
        ),
        dashWidth = 15f,
        dashGap = 15f,
    )
}
