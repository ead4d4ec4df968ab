/*
 * Renders the bank login form in the Compose preview pane with fixed sample data. A RUT field and
 * a secure password field are placed in a FormRequest with progress, a terms link, info text and
 * error text. The view model then receives translator strings, operation info, a bank name,
 * FORM_REQUEST as the message type, the form, a per-field validation map and a disconnected flag.
 * The filled view model goes to MainComponent inside EvnetoTheme with default options and colors.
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
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.FormItemTypes
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Progress
import java.util.HashMap
import androidx.compose.ui.text.intl.Locale

@Preview
@Composable
internal fun LoginFormPreview() {
  val translator = ArrayMap<String, String>()
  translator["header.code.label"] = "Código"
  translator["header.amount"] = "MONTO A PAGAR"
  translator["header.details.show"] = "Ver detalle"
  translator["default.remember.credentials"] = "Recordar credenciales"
  translator["default.socket.disconnected"] = "No tienes conexión a internet"
  translator["default.terms.continue.description"] =
      "Al continuar el proceso estás aceptando las ||condiciones de uso del servicio de Pagora"
  translator["footer.powered.by"] = "Impulsado por"

  val rutItem = FormItem()
  rutItem.id = "rut"
  rutItem.label = "RUT"
  rutItem.type = FormItemTypes.RUT
  rutItem.placeHolder = "Ej: 12.345.678-9"

  val passItem = FormItem()
  passItem.id = "pass"
  passItem.label = "Clave"
  passItem.type = FormItemTypes.TEXT
  // Only the password item sets secure to true; the RUT item leaves it unset.
  passItem.secure = true
  passItem.placeHolder = "Clave Banca en línea"

  val request = FormRequest()
  request.title = "Selecciona tu banco o cuenta"
  // The items are stored in this order: RUT first, then password.
  request.items = arrayOf(rutItem, passItem)
  request.continueLabel = "Continuar"
  val progress = Progress()
  // Current 1 with total 3 places this form at the first of three steps.
  progress.current = 1
  progress.total = 3
  request.progress = progress
  request.rememberValues = true
  request.termsURL = "https://pagora.example"
  request.info = "Usar la clave de banca en línea, no la de tu App"
  request.errorMessage = "Mensaje de de error"

  // Keys come from the items' own ids ("rut" and "pass"), so the map stays matched to the form if
  // an id changes; both fields start as not validated.
  val validated = HashMap<String, Boolean>()
  validated[rutItem.id] = false
  validated[passItem.id] = false

  val viewModel = EvnetoViewModel()
  viewModel.setTranslator(translator)
  val info = OperationInfo()
  info.amount = "$741.780"
  info.subject = "Pago tarjeta de crédito"
  val merchant = Merchant()
  merchant.name = "Comercio Demo"
  merchant.logo =
      "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
  info.merchant = merchant
  // The same id literal is written again in the MainComponent call, so both must change together
  // to stay equal.
  info.operationID = "aaaabbbbcccc"
  viewModel.setOperationInfo(info)
  viewModel.setBank("Banco 1")
  viewModel.setCurrentMessageType(MessageType.FORM_REQUEST.name)
  viewModel.setCurrentForm(request)
  viewModel.setValidatedFormItems(validated)
  // The view model holds a disconnected state in this preview; the translator above supplies a
  // "default.socket.disconnected" text.
  viewModel.setConnected(false)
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
