/*
 * Builds the success screen: a check icon with the operation's title and body, a detail section
 * for amount, merchant and operation code, and a button that calls back into the host app.
 * SuccessMessageView reads OperationSuccess and OperationInfo and looks up its labels in the
 * translator by fixed keys. It packs those values into SuccessDetailSectionParams and hands them
 * to SuccessDetailSection, which decides which rows to draw. The preview fills a translator map
 * with the same four keys, so the layout renders with sample data.
 */
package com.evneto.client.ui.views

import android.util.ArrayMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoTranslator
import com.evneto.client.ui.components.CopyToClipboardOperationIdComponent
import com.evneto.client.ui.components.MainButtonComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.dimens
import com.evneto.client.ui.theme.fonts
import com.evneto.client.util.formatOperationId
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationSuccess

/**
 * Stacks up to three centered label/value pairs, spaced by dpMedium. Each label uses
 * onSurfaceVariant and each value uses onSurface, so labels read as secondary text. The amount and
 * merchant rows are optional, but the operation code row is always drawn.
 */
@Composable
fun SuccessDetailSection (
    params: SuccessDetailSectionParams
){
    Column (
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A value that is null, empty or only whitespace hides the whole row, label included. For
        // example, an amount of "  " leaves no amount label hanging above an empty line.
        if (!params.amountValue.isNullOrBlank()){
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ){
                Text(
                    text = params.amountLabel,
                    style = MaterialTheme.typography.fonts.labelFont,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = params.amountValue,
                    style = MaterialTheme.typography.fonts.labelFont,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        // Uses the same rule as the amount row. A missing merchant or a blank merchant name drops
        // this row.
        if (!params.merchantValue.isNullOrBlank()){
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ){
                Text(
                    text = params.merchantLabel,
                    style = MaterialTheme.typography.fonts.labelFont,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = params.merchantValue,
                    style = MaterialTheme.typography.fonts.labelFont,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        // This row has no guard, unlike the two above, so the operation code label and id always
        // appear.
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Text(
                text = params.operationCodeLabel,
                style = MaterialTheme.typography.fonts.labelFont,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The copy component shows the result of formatOperationId but copies the raw
            // operationId. Whatever formatOperationId changes for display is therefore not part of
            // the pasted value.
            CopyToClipboardOperationIdComponent(
                text = params.operationId.formatOperationId(),
                textToCopy = params.operationId,
                color = MaterialTheme.colorScheme.surface,
            )
        }
    }
}

/**
 * Draws the full screen. It is driven by three inputs: the OperationSuccess for the title, body
 * and id, the OperationInfo for the amount and merchant, and the translator for fixed labels.
 * returnToApp runs only when the main button is pressed.
 */
@Composable
fun SuccessMessageView (
    operationSuccess: OperationSuccess,
    translator: EvnetoTranslator,
    operationInfo: OperationInfo,
    returnToApp: () -> Unit,
){
    Surface (
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface,
    ){
        // The outer padding comes from the result page dimensions. dpLarge separates the header
        // block, the details and the button.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MaterialTheme.dimens.resultPagePaddingHorizontal,
                    vertical = MaterialTheme.dimens.resultPagePaddingVertical,
                ),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpLarge),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Column (
                modifier = Modifier.padding(
                    vertical = MaterialTheme.dimens.dpMedium,
                ),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.dpMedium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Success",
                    modifier = Modifier.size(LocalDimensions.current.dpExtraLarge),
                    tint = LocalCustomColorsPalette.current.success,
                )
                // A null title or body becomes an empty string, so the Text stays in the column
                // instead of being left out.
                Text(
                    text = operationSuccess.title ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.fonts.successTitle,
                )
                Text(
                    text = operationSuccess.body ?: "",
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.fonts.successSubTitle,
                )
            }
            // The merchant name uses a safe call, so a null merchant passes null along and
            // SuccessDetailSection hides that row. All three labels are looked up even when their
            // rows end up hidden.
            SuccessDetailSection(
                SuccessDetailSectionParams(
                    amountLabel = translator.t("default.amount.label"),
                    amountValue = operationInfo.amount,
                    merchantLabel = translator.t("default.merchant.label"),
                    merchantValue = operationInfo.merchant?.name,
                    operationCodeLabel = translator.t("default.operation.code.label"),
                    operationId = operationSuccess.operationID,
                )
            )
            // The button uses the palette's success and onSuccess colors, so it matches the tint
            // of the check icon above.
            MainButtonComponent(text = translator.t("default.end.and.go.back"),
                true,
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalCustomColorsPalette.current.success,
                    contentColor = LocalCustomColorsPalette.current.onSuccess,
                ),
                onClick = { returnToApp() },
            )
        }
    }
}

@Preview
@Composable
fun SuccessMessageViewPreview (){
    // These keys must match the ones SuccessMessageView passes to translator.t, or the preview
    // labels will not resolve.
    val data = ArrayMap<String, String>()
    data["default.operation.code.label"] = "Código Operación"
    data["default.end.and.go.back"] = "Volver"
    data["default.amount.label"] = "Monto"
    data["default.merchant.label"] = "Destinatario"
    val translator = EvnetoTranslator(data)
    // The preview uses the SYSTEM theme and a default-built color set, so it follows whichever
    // light or dark mode the preview renders in.
    EvnetoTheme(theme = EvnetoOptions.Theme.SYSTEM, colors = EvnetoColors.Builder().build()) {
        SuccessMessageView(
            operationSuccess = OperationSuccess().also {  info ->
                info.operationID = "qwerasdfzxcv"
                info.title = "¡Listo, transferiste!"
                info.body = "Enviaremos el comprobante de pago a tu correo"
            },
            operationInfo = OperationInfo().also {
                    operationInfo ->
                operationInfo.amount = "1.000"
                // The sample gives both a non-blank amount and a merchant name, so both optional
                // rows are visible in the preview.
                operationInfo.merchant = Merchant().also { merchant ->
                        merchant.name = "Comercio"
                }
            },
            translator = translator,
            returnToApp = {},
        )
    }
}
