/*
 * Renders the payment screen in its failure state with a form-timeout reason, as a composable
 * preview. An OperationFailure carrying FORM_TIMEOUT as its reason is set on a new
 * EvnetoViewModel. It goes in together with a translation map of page.timeout keys, the
 * OPERATION_FAILURE message type name, and an OperationInfo whose Urls holds an info address.
 * MainComponent then receives that view model with default options and colors inside EvnetoTheme.
 */
package com.evneto.client.ui.previews

import android.util.ArrayMap
import androidx.compose.runtime.Composable
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoViewModel
import com.evneto.client.MainComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Urls
import androidx.compose.ui.text.intl.Locale

@Composable
fun TimeoutPreview() {

    val translationMap: ArrayMap<String, String> = ArrayMap()
    translationMap["page.timeout.session.closed"] = "Cerramos tu sesión"
    translationMap["page.timeout.try.again"] = "Se agotó el tiempo para completar el pago. Inténtalo nuevamente."
    translationMap["default.operation.code.label"] = "Código. Operación"
    // The default.end.and.go.back key holds a different text here than in the success preview,
    // since each preview builds its own map.
    translationMap["default.end.and.go.back"] = "Reintentar pago"
    translationMap["page.timeout.end"] = "¡0:00 Tiempo!"

    translationMap["footer.powered.by"] = "Impulsado por"

    val operationFailure = OperationFailure()
    // This ID differs from the aaaabbbbcccc used for operationInfo and passed to MainComponent, so
    // the failure and the operation info carry separate operation IDs.
    operationFailure.operationID = "qwerasdfzxcv"
    operationFailure.body = "Mercado Pago informa: Por favor, para continuar con el proceso de pago tenés que activar tu número telefónico o Google Authenticator para la verificación de 2 pasos dentro de la App de Mercado Pago en Seguridad"
    operationFailure.title = "Failure"
    operationFailure.reason = FailureReasonType.FORM_TIMEOUT

    val viewModel = EvnetoViewModel()

    viewModel.setTranslator(translationMap)

    viewModel.setOperationFailure(operationFailure)

    viewModel.setCurrentMessageType(MessageType.OPERATION_FAILURE.name)

    val operationInfo = OperationInfo()
    operationInfo.amount = "$741.780"
    operationInfo.subject = "Pago tarjeta de crédito"
    val merchant = Merchant()
    merchant.name = "Comercio Andino"
    merchant.logo = "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
    operationInfo.merchant = merchant
    operationInfo.operationID = "aaaabbbbcccc"

    // Urls is set only in this preview, and info is its only field assigned.
    val urls = Urls()
    urls.info = "https://pagora.example/rutadinamica"
    operationInfo.urls = urls

    viewModel.setOperationInfo(operationInfo)

    val options = EvnetoOptions.Builder()
        .build()

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        MainComponent(
            "Pagora",
            "1",
            Locale.current,
            "aaaabbbbcccc",
            options,
            viewModel
        )
    }
}
