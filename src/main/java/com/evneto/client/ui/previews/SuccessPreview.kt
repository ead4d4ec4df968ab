/*
 * Renders the payment screen in its operation-success state as a composable preview. An
 * OperationSuccess with an operation ID, title and body is set on a new EvnetoViewModel together
 * with a small translation map and the OPERATION_SUCCESS message type name. An OperationInfo with
 * its merchant is set afterwards. MainComponent then receives that view model with default options
 * inside EvnetoTheme under the SYSTEM theme.
 */
package com.evneto.client.ui.previews

import android.util.ArrayMap
import androidx.compose.runtime.Composable
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoViewModel
import com.evneto.client.MainComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationSuccess
import androidx.compose.ui.text.intl.Locale

@Composable
fun SuccessPreview() {

    // This map carries the operation code, go-back, amount and merchant label keys instead of the
    // header and form keys the other payment previews set.
    val translationMap: ArrayMap<String, String> = ArrayMap()
    translationMap["default.operation.code.label"] = "Código Operación"
    translationMap["default.end.and.go.back"] = "Volver"

    translationMap["footer.powered.by"] = "Impulsado por"

    translationMap["default.amount.label"] = "Monto"
    translationMap["default.merchant.label"] = "Destinatario"

    val operationSuccess = OperationSuccess()
    operationSuccess.operationID = "aaaabbbbcccc"
    operationSuccess.title = "¡Listo, transferiste!"
    operationSuccess.body = "Enviaremos el comprobante de pago a tu correo"

    val viewModel = EvnetoViewModel()

    viewModel.setTranslator(translationMap)

    viewModel.setOperationSuccess(operationSuccess)

    viewModel.setCurrentMessageType(MessageType.OPERATION_SUCCESS.name)

    // Set after the message type, unlike in the other previews; its operationID matches the one on
    // operationSuccess and the one passed to MainComponent.
    val operationInfo = OperationInfo()
    operationInfo.amount = "$741.780"
    operationInfo.subject = "Pago tarjeta de crédito"
    val merchant = Merchant()
    merchant.name = "Comercio Andino"
    merchant.logo = "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
    operationInfo.merchant = merchant
    operationInfo.operationID = "aaaabbbbcccc"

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
