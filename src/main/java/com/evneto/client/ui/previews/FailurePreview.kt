/*
 * Renders the failure screen in the Compose preview pane with fixed Spanish sample data. It fills
 * an EvnetoViewModel with translator strings, an OperationFailure and an OperationInfo, and marks
 * OPERATION_FAILURE as the current message type. That view model is then handed to MainComponent
 * inside EvnetoTheme, with default options and colors.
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
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import androidx.compose.ui.text.intl.Locale

@Preview
@Composable
internal fun FailurePreview() {
  // One id is shared by the failure, the operation info and the MainComponent call, so all three
  // refer to the same operation.
  val operationId = "aaaabbbbcccc"
  // Only the keys set here have text in this preview; each key is a dotted string and each value
  // is its Spanish label.
  val translator = ArrayMap<String, String>()
  translator["page.operationFailure.header.text.operation.task.finished"] = "Pago no realizado"
  translator["default.amount.label"] = "Monto"
  translator["default.merchant.label"] = "Destinatario"
  translator["default.operation.code.short.label"] = "Cód. Operación"
  translator["default.end.and.go.back"] = "Finalizar"
  translator["footer.powered.by"] = "Impulsado por"

  val failure = OperationFailure()
  failure.operationID = operationId
  failure.title = "No se pudo completar la transferencia"
  failure.body = "[Mensaje autómata]"

  val viewModel = EvnetoViewModel()
  viewModel.setTranslator(translator)
  viewModel.setOperationFailure(failure)
  // The message type is passed as the enum constant's name string, here "OPERATION_FAILURE".
  viewModel.setCurrentMessageType(MessageType.OPERATION_FAILURE.name)

  val info = OperationInfo()
  // The amount is stored as already formatted text, so no number formatting is done here.
  info.amount = "$741.780"
  info.subject = "Pago tarjeta de crédito"
  val merchant = Merchant()
  merchant.name = "Comercio Demo"
  merchant.logo =
      "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
  info.merchant = merchant
  info.operationID = operationId

  viewModel.setOperationInfo(info)
  // A builder with no setters called yields the default options.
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
