/*
 * Renders the screen shown when an operation must continue: a header with a clock icon, a panel
 * for sharing the operation's info link, the operation details, and a button that hands control
 * back through a callback. MustContinueView reads translated labels from the translator and data
 * from the two operation objects. It turns a null title, body or amount into an empty string, and
 * passes the link strings on to InformationSection. That section shows the link as copyable text
 * and gives the same URL to the share button. A preview fills both objects with sample data and
 * draws the screen inside the theme.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.components.CopyToClipboardLink
import com.evneto.client.ui.components.DetailSectionComponent
import com.evneto.client.ui.components.DetailSectionParams
import com.evneto.client.ui.components.FailureMessageHeaderComponent
import com.evneto.client.ui.components.InteractiveIconsComponentParams
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.components.ShareButtonComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationMustContinue
import com.evneto.khenshin.protocol.Urls

/**
 * Draws an outlined, rounded surface panel with the share description, the info URL as a copy
 * link, and a share button, all centered and spaced by the large dimension.
 */
@Composable
fun InformationSection(
    params: InformationSectionParams
) {
    // Padding is the last modifier, so it insets only the children, inside the border and the
    // filled background that share the small shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = LocalDimensions.current.dpInputFieldBorder,
                color = MaterialTheme.colorScheme.outline,
                shape = MaterialTheme.shapes.small
            )
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .padding(LocalDimensions.current.dpLarge)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge)
        ) {
            Text(
                params.shareDescription,
                style = MaterialTheme.typography.fonts.labelFont,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            // The URL is both the visible text and the copied text, so the clipboard gets exactly
            // what the user sees.
            CopyToClipboardLink(
                text = params.infoUrl,
                textToCopy = params.infoUrl,
                color = MaterialTheme.colorScheme.surface
            )
            // The share body joins the body text and the URL with one space, so for body "Pay
            // here" and URL "u" the shared text is "Pay here u". The description doubles as the
            // share subject.
            ShareButtonComponent(
                params = InteractiveIconsComponentParams(
                    shareLinkBody = "${params.shareLinkBody} ${params.infoUrl}",
                    shareLinkTitle = params.shareLinkTitle,
                    shareLinkSubject = params.shareDescription,
                )
            )
        }
    }
}

/**
 * Stacks the blocks top to bottom over a full-size surface, with large side padding and the
 * result-page vertical padding; returnToApp runs only from the final button.
 */
@Composable
fun MustContinueView(
    operationMustContinue: OperationMustContinue,
    translator: EvnetoTranslator,
    operationInfo: OperationInfo,
    returnToApp: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = LocalDimensions.current.dpLarge,
                end = LocalDimensions.current.dpLarge,
                top = LocalDimensions.current.resultPagePaddingVertical,
                bottom = LocalDimensions.current.resultPagePaddingVertical
            )

    ) {
        // The title comes from a fixed translation key, while the subtitle and warning come from
        // the operation; a null title or body still renders, as empty text.
        FailureMessageHeaderComponent(
            rememberVectorPainter(Icons.Default.AccessTime),
            title = translator.t("page.operationWarning.failure.after.notify.pre.header"),
            subtitle = operationMustContinue.title ?: "",
            warning = operationMustContinue.body ?: "",
        )
        // The four strings are passed by position, so their order must match the parameter order
        // declared by InformationSectionParams.
        InformationSection(
            InformationSectionParams(
                translator.t("page.operationMustContinue.share.description"),
                operationInfo.urls.info,
                translator.t("page.operationMustContinue.share.link.body"),
                translator.t("page.operationMustContinue.share.link.title"),
            )
        )
        // The reason is passed unchanged and may be null. A missing amount becomes an empty
        // string, while a missing merchant passes a null name.
        DetailSectionComponent(
            operationId = operationMustContinue.operationID,
            actionWarning = operationMustContinue.reason,
            params = DetailSectionParams(
                amountLabel = translator.t("default.amount.label"),
                amountValue = operationInfo.amount ?: "",
                merchantNameLabel = translator.t("default.merchant.label"),
                merchantNameValue = operationInfo.merchant?.name,
                codOperacionLabel = translator.t("default.operation.code.short.label"),
            )
        )
        // The button is always enabled, so the user can leave at any time; its colours pair the
        // palette's failure container with its warning text colour.
        MainButtonComponent(
            text = translator.t("default.end.and.go.back"),
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalCustomColorsPalette.current.operationFailureButtonColor,
                contentColor = LocalCustomColorsPalette.current.formWarningButtonTextColor,
            ),
            onClick = { returnToApp() },
        )
    }
}

@Composable
@Preview
fun MustContinueViewPreview() {
    // Only some keys are filled; the share link body and title keys the view asks for are not set
    // in this map.
    val translations = ArrayMap<String, String>()
    translations["page.operationWarning.failure.after.notify.pre.header"] =
        "Pago pendiente"
    translations["page.operationMustContinue.share.description"] =
        "Comparte el siguiente enlace con los firmantes para completar el pago"
    translations["default.amount.label"] = "Monto"
    translations["default.merchant.label"] = "Destinatario"
    translations["default.operation.code.short.label"] = "Cód. operación"
    translations["default.end.and.go.back"] = "Finalizar"

    val translator = EvnetoTranslator(translations)

    // Sample operation for the preview. Reason stays unset, so the detail section gets null as its
    // actionWarning.
    val operationMustContinue = OperationMustContinue().apply {
        operationID = "qwerasdfzxcv"
        body = "El pago requiere que sea aprobado"
        title = "Este pago requiere autorización de terceros"
    }

    // Sample info with an amount, a merchant name and an info URL, so the detail rows and the
    // share panel all have data.
    val operation = OperationInfo().apply {
        amount = "$1.000"
        merchant = Merchant().apply {
            name = "Comercio Ejemplo"
        }
        urls = Urls().apply {
            info = "https://pagos.example"
        }
    }

    // Uses the system theme mode and colours built from a default builder.
    EvnetoTheme(
        theme = EvnetoOptions.Theme.SYSTEM,
        colors = EvnetoColors.Builder().build(),
    ) {
        MustContinueView(
            operationMustContinue = operationMustContinue,
            translator = translator,
            operationInfo = operation,
            returnToApp = {},
        )
    }
}
