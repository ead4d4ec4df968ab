/*
 * Renders the "must continue" screen in the Compose preview pane with fixed sample data. An
 * OperationMustContinue and an OperationInfo share one operation id, and the info also carries an
 * info link. Both are stored in an EvnetoViewModel along with translator strings and
 * OPERATION_MUST_CONTINUE as the message type. That view model is passed to MainComponent inside
 * EvnetoTheme with default options and colors.
 */
package com.evneto.client.ui.previews

import android.util.ArrayMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoViewModel
import com.evneto.client.MainComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationMustContinue
import com.evneto.khenshin.protocol.Urls
import androidx.compose.ui.text.intl.Locale

@Preview
@Composable
internal fun MustContinuePreview() {
  // This id is shared by the must-continue message, the operation info and the MainComponent call.
  val operationId = "aaaabbbbcccc"
  val translator = ArrayMap<String, String>()
  translator["page.operationWarning.failure.after.notify.pre.header"] = "Pago pendiente"
  translator["default.amount.label"] = "Monto"
  translator["default.merchant.label"] = "Destinatario"
  translator["default.operation.code.short.label"] = "Cód. Operación"
  // The share description is supplied here, and an info link is set on the operation's Urls below.
  translator["page.operationMustContinue.share.description"] =
      "Comparte el siguiente enlace con los firmantes para completar el pago"
  translator["default.end.and.go.back"] = "Finalizar"
  translator["footer.powered.by"] = "Impulsado por"

  val mustContinue = OperationMustContinue()
  mustContinue.operationID = operationId
  mustContinue.title = "Este pago requiere autoriación de terceros"
  mustContinue.body = "[Mensaje autómata]"

  val viewModel = EvnetoViewModel()
  viewModel.setTranslator(translator)
  viewModel.setOperationMustContinue(mustContinue)
  // The message type is the enum name string "OPERATION_MUST_CONTINUE"; as in the failure preview,
  // the message object is stored before the type is set.
  viewModel.setCurrentMessageType(MessageType.OPERATION_MUST_CONTINUE.name)

  val info = OperationInfo()
  info.amount = "$741.780"
  info.subject = "Pago tarjeta de crédito"
  val merchant = Merchant()
  merchant.name = "Comercio Demo"
  merchant.logo =
      "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
  info.merchant = merchant
  info.operationID = operationId
  // Urls carries only the info link; no other Urls field is assigned.
  val urls = Urls()
  urls.info = "https://pagora.example/rutadinamica"
  info.urls = urls
  viewModel.setOperationInfo(info)
  // Default options and colors, built the same way as in the other previews.
  val options = EvnetoOptions.Builder().build()
  EvnetoTheme(
      EvnetoOptions.Theme.SYSTEM,
      EvnetoColors.Builder().build(),
  ) {
    MainComponent(
        "Pagora",
        "1",
        Locale.current,
        operationId,
        options,
        viewModel,
    )
  }
}
