/*
 * Renders tappable rows that put a caller-supplied string on the clipboard, in two layouts: text
 * with a copy icon embedded in its text flow, and text followed by a separate padded icon. Each
 * composable reads the clipboard manager from the composition and paints the row in the caller's
 * background color. On click, each copies textToCopy rather than the displayed text. A preview
 * shows the operation-id layout in light, dark and Spanish settings.
 */
package com.evneto.client.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.accesibilityTexts
import com.evneto.client.ui.theme.fonts

/**
 * Because the icon sits inside the text as a placeholder, it wraps with the last line of a long
 * text instead of taking its own column; it carries no content description.
 */
@Composable
fun CopyToClipboardLink(
    text: String,
    textToCopy: String,
    color: Color,
    alignment: TextAlign = TextAlign.Start
) {
    val clipboard = LocalClipboardManager.current
    // The copy icon is rendered inline right after the text
    val inlineContent = buildAnnotatedString {
        append(text)
        // The id "inlineContent" must match the key in inlineContentMap, or the placeholder
        // renders as empty space.
        appendInlineContent("inlineContent", "[icon]")
    }
    // Placeholder sizes are text units, so the icon scales with the text; LocalDimensions is read
    // once per recomposition.
    val inlineContentMap = mapOf(
        "inlineContent" to InlineTextContent(
            Placeholder(
                width = LocalDimensions.current.spVeryMedium,
                height = LocalDimensions.current.spVeryMedium,
                placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
            ),
            { Icon(Icons.Default.CopyAll, null) }
        )
    )

    // The click target is the whole row, background included, not just the icon.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(
                color = color
            )
            .clickable(
                onClick = { clipboard.setText(AnnotatedString(textToCopy)) }
            )
    ) {
        // Text measures to its widest line, so alignment only shows on shorter lines of wrapped
        // text.
        Text(
            text = inlineContent,
            inlineContent = inlineContentMap,
            textAlign = alignment,
            style = MaterialTheme.typography.fonts.labelFont,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Unlike CopyToClipboardLink, the icon is a separate child with a content description, and the row
 * is tagged "copyButton" so UI tests can find it.
 */
@Composable
fun CopyToClipboardOperationIdComponent(text: String, textToCopy: String, color: Color) {
    val clipboard = LocalClipboardManager.current

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(
                color = color
            )
            .clickable(
                onClick = { clipboard.setText(AnnotatedString(textToCopy)) }
            )
            .testTag("copyButton")
    ) {
        Text(
            text = AnnotatedString(text),
            style = MaterialTheme.typography.fonts.labelFont,
            color = MaterialTheme.colorScheme.onSurface
        )

        Icon(
            imageVector = Icons.Filled.CopyAll,
            contentDescription = MaterialTheme.accesibilityTexts.copyToClipboardOperationIdIconContentDescription,
            tint = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(LocalDimensions.current.dpVeryMedium)
        )
    }
}

/**
 * Three previews: light in English and Spanish, and dark in English through the night UI mode.
 */
@Composable
@Preview("light_en", showBackground = true, locale = "en")
@Preview("light_es", showBackground = true, locale = "es")
@Preview(
    "dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    locale = "en"
)
fun CopyToClipboardOperationIdPreview() {
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, colors = EvnetoColors.Builder().build()) {
        Surface(Modifier.testTag("topScreen")) {
            // Shown and copied text are equal here; callers may pass different values.
            CopyToClipboardOperationIdComponent(
                text = "Pago123",
                textToCopy = "Pago123",
                color = Color.White
            )
        }
    }
}
