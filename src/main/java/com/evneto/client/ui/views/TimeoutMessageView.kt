/*
 * Shows a full-width timeout failure screen: a header with session-closed and try-again text, a
 * warning icon with the end text, the operation code label over a copyable operation ID, and a
 * button that calls returnToApp. All visible text comes from translator keys; from the
 * OperationFailure the view reads only operationID. The preview builds a small Spanish translator
 * map and a sample failure, then renders the view inside EvnetoTheme.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.components.BigIconMessageComponent
import com.evneto.client.ui.components.CopyToClipboardOperationIdComponent
import com.evneto.client.ui.components.FailureMessageHeaderComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.formatOperationId
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.OperationFailure

/**
 * Holds no state of its own, so it shows only what the translator and operationFailure give it on
 * each composition.
 */
@Composable
fun TimeoutMessageView(
    operationFailure: OperationFailure,
    translator: EvnetoTranslator,
    returnToApp: () -> Unit
) {
    // The primary color fills the background across the full width, behind all the content below.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.primary
    ) {
        // The outer column puts dpLarge space between its four children and centres each one
        // horizontally. Its padding comes from LocalDimensions, so it follows whatever dimensions
        // the theme provides.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = LocalDimensions.current.dpLarge,
                vertical = LocalDimensions.current.resultPagePaddingVertical
            ),
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The session-closed text goes in as title and the try-again text goes in as
            // subtitle.
            FailureMessageHeaderComponent(
                title = translator.t("page.timeout.session.closed"),
                subtitle = translator.t("page.timeout.try.again")
            )
            BigIconMessageComponent(
                rememberVectorPainter(Icons.Default.Warning),
                translator.t("page.timeout.end")
            )
            // With dpNone spacing, the label and the ID sit flush together as one group, while the
            // outer column still spaces that group from its neighbours.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpNone, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = translator.t("default.operation.code.label"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.fonts.inactivityOperationCodeLabel,
                )
                // The same formatted string goes to both text and textToCopy, so the value copied
                // matches the one shown rather than the raw operationID.
                CopyToClipboardOperationIdComponent(
                    text = operationFailure.operationID.formatOperationId(),
                    textToCopy = operationFailure.operationID.formatOperationId(),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // Enabled is fixed at true. The trailing positional lambda forwards to returnToApp, so
            // leaving this screen is left to the caller.
            MainButtonComponent(
                text = translator.t("default.end.and.go.back"),
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                { returnToApp() }
            )
        }
    }
}

@Preview
@Composable
fun TimeoutMessageViewPreview() {
    // The preview translator gets its strings from an ArrayMap keyed by the same keys the view
    // looks up.
    val translator = EvnetoTranslator(
        ArrayMap<String, String>().apply {
            put("page.timeout.end", "¡0:00 Tiempo!")
            put("page.timeout.session.closed", "Cerramos tu sesión")
            put("page.redirectManual.redirecting", "Redireccionando pago")
            put("default.operation.code.label", "Código operación")
            put("default.end.and.go.back", "Código operación")
            put(
                "page.timeout.try.again",
                "Se agotó el tiempo para completar el pago. Inténtalo nuevamente."
            )
        }
    )

    // From this sample object the view displays only operationID; the other fields are set to fill
    // out the failure.
    val operationFailure = OperationFailure().apply {
        operationID = "qwerasdfzxcv"
        body =
            "Mercado Pago informa: Por favor, para continuar con el proceso de pago tenés que activar tu número telefónico o Google Authenticator para la verificación de 2 pasos dentro de la App de Mercado Pago en Seguridad"
        title = "Failure"
        reason = FailureReasonType.FORM_TIMEOUT
    }

    // Runs with the SYSTEM theme option and a default-built EvnetoColors, and passes an empty
    // returnToApp lambda so the button does nothing in the preview.
    EvnetoTheme(
        EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        TimeoutMessageView(operationFailure = operationFailure, translator = translator, {})
    }
}
