/*
 * Renders a design-time preview of the main payment screen while an app authorization request is
 * pending. A fresh EvnetoViewModel is filled with a mobile authorization request, operation
 * details, bank, progress and a translation table. That view model and default options go to
 * MainComponent, wrapped in EvnetoTheme with the system theme and default colors. Every value is a
 * literal, so the preview shows the same state each time it renders.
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
import com.evneto.khenshin.protocol.AuthorizationRequest
import com.evneto.khenshin.protocol.AuthorizationRequestType
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import androidx.compose.ui.text.intl.Locale

/**
 * Preview del componente de Autorización por Aplicación
 */
@Preview
@Composable
fun AuthorizationRequestPreview() {
    // Translation table handed to the view model through setTranslator. Keys are dotted strings,
    // and assigning the same key twice keeps only the last value.
    val translations = ArrayMap<String, String>().apply {
        this["header.code.label"] = "Código"
        this["header.amount"] = "MONTO A PAGAR"
        this["header.details.show"] = "Ver detalle"
        this["default.remember.credentials"] = "Recordar credenciales"
        this["modal.authorization.wait"] = "Recordar credenciales"
        this["modal.authorization.use.app"] = "Autoriza con tu App"
        this["footer.powered.by"] = "Impulsado por"
        this["default.terms.continue.description"] = "Al continuar el proceso estás aceptando las ||condiciones de uso del servicio de Evneto"
    }

    val viewModel = EvnetoViewModel().apply {
        // The authorization request carries MessageType.AUTHORIZATION_REQUEST in its own type
        // field, and the same enum's name is passed again through setCurrentMessageType below. To
        // switch the preview to another scenario, change both places.
        setCurrentAuthorizationRequest(AuthorizationRequest().apply {
            message = "Autoriza con tu app"
            authorizationType = AuthorizationRequestType.MOBILE
            type = MessageType.AUTHORIZATION_REQUEST
        })
        // Progress is a Float literal. The form previews use 0.5f or make no call at all.
        setCurrentProgress(0.7f)
        setBank("Banco BCI")
        setCurrentMessageType(MessageType.AUTHORIZATION_REQUEST.name)
        setOperationInfo(OperationInfo().apply {
            subject = "Pago tarjeta de crédito"
            merchant = Merchant().apply {
                name = "Comercio Demo"
                logo = "https://avatars.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
            }
            operationID = "aaaabbbbcccc"
            // The amount is preformatted text, so the preview supplies the currency symbol and
            // separators itself.
            amount = "$741.780"
        })
        setTranslator(translations)
    }

    // Default options, built with no builder calls.
    val options = EvnetoOptions.Builder().build()

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        // operationId repeats the operationID literal set on OperationInfo above. The two are
        // assigned separately, so editing one leaves the other unchanged.
        MainComponent(
            appName = "Evneto",
            appVersion = "1",
            currentLocale = Locale.current,
            options = options,
            viewModel = viewModel,
            showDetailsDialog = false,
            showTermsDialog = false,
            operationId = "aaaabbbbcccc"
        )
    }
}
