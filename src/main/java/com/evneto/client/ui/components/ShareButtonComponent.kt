/*
 * Shows a share icon that, when tapped, opens the system chooser to send the params' message as
 * plain text, with title and description passed as subject and title extras. ShareButtonComponent
 * builds the send intent and hands it to BotonIconoConIntent, which draws a themed square icon and
 * starts the intent on click. A preview renders the button with sample params.
 */
package com.evneto.client.ui.components

import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Urls

@Composable
fun ShareButtonComponent(
    params: InteractiveIconsComponentParams
) {
    val shareText = params.message

    val icon = Icons.Default.Share

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        // The message becomes the text body that receiving apps share.
        putExtra(Intent.EXTRA_TEXT, shareText)
        putExtra(Intent.EXTRA_SUBJECT, params.title)
        putExtra(Intent.EXTRA_TITLE, params.description)
        type = "text/plain"
    }
    // Wrapping in a chooser with a null title shows the app picker every time, under the system's
    // default heading.
    val shareIntentForSure = Intent.createChooser(shareIntent, null)

    BotonIconoConIntent(icon, "Share", shareIntentForSure)
}

@Composable
fun BotonIconoConIntent(
    icon: ImageVector,
    contentDescription: String,
    intent: Intent
) {
    // Read here because composition locals cannot be read inside the non-composable click lambda,
    // which captures this context.
    val context = LocalContext.current
    Icon(
        imageVector = icon,
        contentDescription = contentDescription,
        tint = LocalCustomColorsPalette.current.hintTextColor,
        modifier = Modifier
            .height(LocalDimensions.current.iconSize)
            .width(LocalDimensions.current.iconSize)
            .clickable {
                // Only launch when some app can handle the intent
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
    )
}

@Preview
@Composable
fun ShareButtonComponentPreview() {
    val operationInfo: OperationInfo? = OperationInfo().apply {
        urls = Urls().apply {
            info = "https://pay.example/payment/info/9bcgru6tqnpn"
        }
    }

    ShareButtonComponent(
      InteractiveIconsComponentParams("body title", "title", "description")
    )
}
