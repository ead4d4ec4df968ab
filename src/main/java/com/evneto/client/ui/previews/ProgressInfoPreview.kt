/*
 * Renders the payment screen in its progress-info state as a composable preview. It fills an
 * ArrayMap of translation keys and builds an OperationInfo holding a Merchant. It then pushes
 * these, along with a bank name, a message type and a progress message, into a new EvnetoViewModel
 * through its setters. That view model, default EvnetoOptions and default EvnetoColors under the
 * SYSTEM theme are handed to MainComponent inside EvnetoTheme.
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
import androidx.compose.ui.text.intl.Locale

@Composable
fun ProgressInfoPreview() {

    // Keys map to display strings; the modal.merchant.info keys are set only in this preview among
    // these files, next to the header and footer keys that the account form preview also sets.
    val translationMap: ArrayMap<String, String> = ArrayMap()
    translationMap["header.code.label"] = "Código"
    translationMap["header.amount"] = "MONTO A PAGAR"
    translationMap["header.details.show"] = "Ver detalle"
    translationMap["default.remember.credentials"] = "Recordar credenciales"
    translationMap["default.terms.continue.description"] = "Al continuar el proceso estás aceptando las ||condiciones de uso del servicio de Pagora"

    translationMap["modal.merchant.info.title"] = "Detalle del pago"
    translationMap["modal.merchant.info.destinatary.label"] = "Destinatario"
    translationMap["modal.merchant.info.subject.label"] = "Asunto"
    translationMap["modal.merchant.info.description.label"] = "Descripcion"
    translationMap["modal.merchant.info.amount.label"] = "Monto a pagar"
    translationMap["modal.merchant.info.close.button"] = "Cerrar"

    translationMap["footer.powered.by"] = "Impulsado por"

    // Created in the composable body without remember, so each recomposition builds a fresh view
    // model and runs every setter again.
    val viewModel = EvnetoViewModel()

    viewModel.setTranslator(translationMap)

    val operationInfo = OperationInfo()
    // A dollar sign followed by a digit is not a Kotlin string template, so the amount stays
    // literal as $741.780 without an escape.
    operationInfo.amount = "$741.780"
    operationInfo.subject = "Pago tarjeta de crédito"
    val merchant = Merchant()
    merchant.name = "Comercio Andino"
    merchant.logo = "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
    operationInfo.merchant = merchant
    operationInfo.operationID = "aaaabbbbcccc"
    operationInfo.body = "Autoriza hacer pública la información del nombre de dominio exclusivamente para fines relacionados con la administración del registro de nombres .CL y la operación del DNS."
    viewModel.setOperationInfo(operationInfo)

    viewModel.setBank("Banco 1")

    // The message type is passed as the enum constant's name string, here PROGRESS_INFO, not as
    // the enum value itself.
    viewModel.setCurrentMessageType(MessageType.PROGRESS_INFO.name)

    viewModel.setProgressInfoMessage("Ingresando datos transferencia")

    // No builder setters are called, so MainComponent receives the builder's default options.
    val options = EvnetoOptions.Builder()
        .build()

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        // showDetailsDialog = true opens the details dialog. The fourth argument repeats
        // the operationID set above.
        MainComponent(
            "Pagora",
            "1",
            Locale.current,
            "aaaabbbbcccc",
            options,
            viewModel,
            showDetailsDialog = true
        )
    }
}
