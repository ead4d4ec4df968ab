/*
 * Renders a full-screen result page for a failed operation. It shows, top to bottom, a header with
 * an error icon, a detail section and a button that calls returnToApp. Labels are looked up in the
 * translator by key, while values come from OperationFailure and OperationInfo. Nullable title,
 * body and amount become empty text through orEmpty, but the merchant name is passed on as a
 * possibly null value. The preview builds sample data and a translator holding exactly the keys
 * the view reads, then wraps the view in EvnetoTheme.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.components.DetailSectionComponent
import com.evneto.client.ui.components.DetailSectionParams
import com.evneto.client.ui.components.FailureMessageHeaderComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo

@Composable
fun FailureMessageView(
    operationFailure: OperationFailure,
    translator: EvnetoTranslator,
    operationInfo: OperationInfo,
    returnToApp: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface,
    ) {
        // The three children are spaced dpLarge apart and centered horizontally. Both vertical and
        // horizontal padding use resultPagePaddingVertical.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    vertical = MaterialTheme.dimens.resultPagePaddingVertical,
                    horizontal = MaterialTheme.dimens.resultPagePaddingVertical
                ),
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The translated header title is fixed, while subtitle and warning carry the failure's
            // own text. A null title or body shows as an empty string rather than being omitted.
            FailureMessageHeaderComponent(
                icon = rememberVectorPainter(Icons.Default.Error),
                title = translator.t("page.operationFailure.header.text.operation.task.finished"),
                subtitle = operationFailure.title.orEmpty(),
                warning = operationFailure.body.orEmpty(),
            )

            // The operation ID and failure reason go through unchanged. The merchant name is null
            // when either the merchant or its name is null, so the component receives a nullable
            // value here.
            DetailSectionComponent(
                operationId = operationFailure.operationID,
                actionWarning = operationFailure.reason,
                params = DetailSectionParams(
                    amountLabel = translator.t("default.amount.label"),
                    amountValue = operationInfo.amount.orEmpty(),
                    merchantNameLabel = translator.t("default.merchant.label"),
                    merchantNameValue = operationInfo.merchant?.name,
                    codOperacionLabel = translator.t("default.operation.code.short.label"),
                )
            )

            // The button is always enabled and uses the tertiary color pair. Each click runs
            // returnToApp, which is the view's only way out.
            MainButtonComponent(
                text = translator.t("default.end.and.go.back"),
                enabled = true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.tertiary,
                    contentColor = MaterialTheme.colorScheme.onTertiary,
                ),
                onClick = { returnToApp() },
            )
        }
    }
}

@PreviewDoubleLanguage
@Composable
fun FailureMessageViewPreview() {
    // The sample failure fills every field the view reads, including a reason, so the detail
    // section's warning is exercised.
    val previewData = OperationFailure().apply {
        operationID = "qwerasdfzxcv"
        body = "Mercado Pago informa: Por favor, para continuar con el proceso de pago ten\u00e9s que activar tu n\u00famero telef\u00f3nico o Google Authenticator para la verificaci\u00f3n de 2 pasos dentro de la App de Mercado Pago en Seguridad"
        title = "No se pudo completar la transferencia"
        reason = FailureReasonType.TASK_DUMPED
    }

    // The amount is a ready-formatted string and reaches the detail section unchanged, with no
    // number formatting in this view.
    val operationInfo = OperationInfo().apply {
        amount = "$1.000"
        merchant = Merchant().apply {
            name = "Comercio"
        }
    }

    // These five entries match the five translator keys FailureMessageView looks up, so every
    // label resolves in the preview.
    val translator = EvnetoTranslator(
        ArrayMap<String, String>().apply {
            put("page.operationFailure.header.text.operation.task.finished", "Pago no realizado")
            put("default.amount.label", "Monto")
            put("default.merchant.label", "Comercio")
            put("default.operation.code.short.label", "C\u00f3d. Operaci\u00f3n")
            put("default.end.and.go.back", "Finalizar")
        }
    )

    // The preview wraps the view in EvnetoTheme with default-built colors, so the theme values it
    // reads are set.
    EvnetoTheme(
        theme = EvnetoOptions.Theme.SYSTEM,
        colors = EvnetoColors.Builder().build(),
    ) {
        // An empty returnToApp makes the button do nothing when clicked in the preview.
        FailureMessageView(
            operationFailure = previewData,
            translator = translator,
            operationInfo = operationInfo,
            returnToApp = {}
        )
    }
}
