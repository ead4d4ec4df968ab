/*
 * Renders one AuthorizationRequest as a centred column. The column holds a title, an optional bank
 * pill, an optional message, an optional image, a spinner and a waiting text, in that order. Texts
 * come from translator keys, and the view takes no callback, so it shows the same content until
 * the caller stops displaying it.
 */
package com.evneto.client.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.field.FormPillField
import com.evneto.client.ui.field.FormTitleField
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.util.FieldUtils.Companion.toBitmap
import com.evneto.khenshin.protocol.AuthorizationRequest

/**
 * Waiting screen while the user authorizes the payment elsewhere (bank app, SMS, QR). The
 * request's image, Base64 in imageData, is shown only when one was sent.
 */
@Composable
fun AuthorizationRequestView(
    authorizationRequest: AuthorizationRequest,
    translator: EvnetoTranslator,
    bank: String,
) {
    // Sizes come from LocalDimensions.current, so a value provided for that local applies here.
    Column(
        modifier = Modifier
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = LocalDimensions.current.resultPagePaddingVertical,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge),
    ) {
        FormTitleField(translator.t("modal.authorization.use.app"))
        // An empty bank name leaves the pill out rather than drawing an empty one.
        if (bank.isNotEmpty()) {
            FormPillField(text = bank)
        }
        // A null message is skipped, but an empty one still adds an empty Text.
        authorizationRequest.message?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
        }
        // Null and empty imageData both skip decoding. A non-empty string is decoded on every
        // recomposition, because the bitmap is not remembered.
        authorizationRequest.imageData?.takeIf { it.isNotEmpty() }?.let {
            Image(
                bitmap = it.toBitmap().asImageBitmap(),
                contentDescription = "authorization",
            )
        }
        // No progress value is given, so the indicator spins without end.
        CircularProgressIndicator(
            modifier = Modifier.size(LocalDimensions.current.dpExtraLarge),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = LocalDimensions.current.dpSmall,
        )
        Text(
            text = translator.t("modal.authorization.wait"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
