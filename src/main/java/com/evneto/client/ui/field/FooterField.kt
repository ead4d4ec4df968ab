/*
 * Draws a footer row of fixed theme height that holds a short text followed by a logo image loaded
 * through SvgAsyncImage. The row is skipped entirely when there is no text, so the logo never
 * appears alone.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.SvgAsyncImage

@Composable
internal fun FooterField(
    footerText: String?
) {
    // This check covers only null or empty, so a whitespace-only string still draws the row and
    // the logo.
    if (footerText.isNullOrEmpty()) {
        return
    }
    // spacedBy with CenterHorizontally puts dpVerySmall between the text and the logo and centers
    // the pair as one group across the full width. Both children are vertically centered within
    // the footerHeight band.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(MaterialTheme.dimens.footerHeight),
        horizontalArrangement = Arrangement.spacedBy(
            MaterialTheme.dimens.dpVerySmall,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = footerText,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.fonts.footerText,
        )
        // Only the logo's width is set here, from footerLogoWidth.
        SvgAsyncImage(
            url = "https://assets.example/icon/logo-color.png",
            modifier = Modifier.width(MaterialTheme.dimens.footerLogoWidth)
        )
    }
}

@Preview
@Composable
fun FooterPreview() {
    FooterField(
        footerText = "Impulsado por"
    )
}
