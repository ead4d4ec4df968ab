/*
 * Shows a two-button confirmation dialog built on Material 3's AlertDialog, with both buttons
 * drawn by MainButtonComponent and a body of text, a gap and an image loaded through
 * SvgAsyncImage. The dismiss button and a dismissal from outside the dialog both call the same
 * onDismissRequest, so callers handle one close path. The component keeps no state of its own:
 * showing or hiding it is up to the caller.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.client.util.SvgAsyncImage

@Composable
fun AlertDialogComponent(
    onDismissRequest: () -> Unit,
    dismissText: String,
    confirmText: String,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String
) {
    // buttonColors takes the container color first and the content color second, so confirm gets
    // an errorContainer fill and dismiss gets an onPrimary fill with primary text.
    AlertDialog(
        shape = RoundedCornerShape(MaterialTheme.dimens.dpModeratelySmall),
        onDismissRequest = onDismissRequest,
        confirmButton = {
            MainButtonComponent(
                confirmText,
                true,
                ButtonDefaults.buttonColors(
                    MaterialTheme.colorScheme.errorContainer,
                    MaterialTheme.colorScheme.onErrorContainer
                ),
                onConfirmation
            )
        },
        dismissButton = {
            MainButtonComponent(
                dismissText,
                true,
                ButtonDefaults.buttonColors(
                    MaterialTheme.colorScheme.onPrimary,
                    MaterialTheme.colorScheme.primary
                ),
                onDismissRequest
            )
        },
        title = { Text(dialogTitle) },
        text = {
            Column (
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(dialogText)
                // The Column centers the text and image horizontally, and this spacer is the only
                // vertical space between them.
                Spacer(modifier = Modifier.height(LocalDimensions.current.dpExtraMedium))
                // The image source is fixed, so every dialog shows the same picture whatever text
                // the caller passes.
                SvgAsyncImage("https://static.example/img/ufo.svg")
            }
        }
    )
}

@Preview
@Composable
fun AlertDialogComponentPreview() {
    // With dialogText empty, the body shows only the spacer and the image under the title.
    AlertDialogComponent(
        onDismissRequest = {},
        dismissText = "No, continuar pagando",
        confirmText = "Sí, salir del pago",
        onConfirmation = {},
        dialogTitle = "¿Quieres salir del pago?",
        dialogText = "",
    )
}
