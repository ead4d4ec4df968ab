/*
 * Shows a centered, spinning progress indicator above a translated end-to-end encryption message,
 * plus a preview that renders it with a single Spanish translation. Spacing and colors come from
 * LocalDimensions and the Material color scheme, so both must be provided by the surrounding
 * composition.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.theme.LocalDimensions

@Composable
fun EndToEndEncryptionView(
    translator: EvnetoTranslator,
    modifier: Modifier = Modifier,
) {
    // The Column builds its own Modifier with horizontal padding instead of using the caller's
    // modifier.
    Column(
        modifier = Modifier
            .padding(horizontal = LocalDimensions.current.dpModeratelyLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Size is applied before padding, so the top and bottom padding are taken from inside the
        // dpExtraLarge box rather than added around it.
        CircularProgressIndicator(
            modifier = Modifier
                .size(LocalDimensions.current.dpExtraLarge)
                .padding(top = LocalDimensions.current.dpHuge, bottom = LocalDimensions.current.dpExtraLarge),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surface,
            strokeWidth = LocalDimensions.current.dpSmall,
        )
        // The caller's modifier reaches only this Text, not the Column or the indicator.
        Text(
            text = translator.t("endToEndEncryption", ""),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

@PreviewDoubleLanguage
@Composable
fun EndToEndEncryptionViewPreview() {
    // The map holds only the one key the view looks up.
    val translations = ArrayMap<String, String>()
    translations["endToEndEncryption"] = "Cifrado de extremo a extremo"

    EndToEndEncryptionView(EvnetoTranslator(translations))
}
