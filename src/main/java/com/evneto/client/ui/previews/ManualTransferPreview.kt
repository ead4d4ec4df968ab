/*
 * Renders a failure screen in the Compose preview pane for a failure whose reason is
 * BANK_WITHOUT_AUTOMATON. It builds translator strings for the redirect texts and an
 * OperationFailure with that reason and a long body. It also builds an OperationInfo whose Urls
 * carries an info link. These are stored in an EvnetoViewModel with OPERATION_FAILURE as the
 * message type, and the view model is passed to MainComponent inside EvnetoTheme with default
 * options and colors.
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
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Urls
import androidx.compose.ui.text.intl.Locale

@Preview
@Composable
internal fun ManualTransferPreview() {
  val translator = ArrayMap<String, String>()
  translator["page.redirectManual.redirecting"] = "Redireccionando pago"
  translator["page.redirectManual.only.regular"] =
      "El banco seleccionado solo acepta pagos con transferencia manual"
  translator["default.user.regular.transfer"] = "Paga con transferencia manual"
  translator["page.redirectManual.other.bank"] = "o intenta pagar con otro banco"
  // The text keeps a "{{time}}" token inside it, and this preview sets no value for that token.
  translator["default.redirect.n.seconds"] = "Te redireccionaremos en {{time}} segundos"
  translator["default.user.other.bank"] = "Pagar con otro banco"
  translator["footer.powered.by"] = "Impulsado por"

  val failure = OperationFailure()
  failure.operationID = "qwerasdfzxcv"
  // The body is a single long sentence, so the preview shows this screen with lengthy failure
  // text.
  failure.body =
      "Mercado Pago informa: Por favor, para continuar con el proceso de pago tenés que activar tu número telefónico o Google Authenticator para la verificación de 2 pasos dentro de la App de Mercado Pago en Seguridad"
  failure.title = "Failure"
  // The reason is the one OperationFailure field set here that the plain failure preview leaves
  // unset.
  failure.reason = FailureReasonType.BANK_WITHOUT_AUTOMATON

  val viewModel = EvnetoViewModel()
  viewModel.setTranslator(translator)
  viewModel.setOperationFailure(failure)
  viewModel.setCurrentMessageType(MessageType.OPERATION_FAILURE.name)

  val info = OperationInfo()
  info.amount = "$741.780"
  info.subject = "Pago tarjeta de crédito"
  val merchant = Merchant()
  merchant.name = "Comercio Demo"
  merchant.logo =
      "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
  info.merchant = merchant
  info.operationID = "aaaabbbbcccc"
  // Urls holds only the info link; no other Urls field is assigned.
  val urls = Urls()
  urls.info = "https://pagora.example/rutadinamica"
  info.urls = urls
  // The info, including its Urls, is set after the failure and message type, so the view model is
  // complete before MainComponent is called.
  viewModel.setOperationInfo(info)

  val options = EvnetoOptions.Builder().build()
  EvnetoTheme(
      EvnetoOptions.Theme.SYSTEM,
      EvnetoColors.Builder().build(),
  ) {
    MainComponent(
        "Pagora",
        "1",
        Locale.current,
        "aaaabbbbcccc",
        options,
        viewModel,
    )
  }
}
