/*
 * Renders a design-time preview of a one-field form that asks for an email address to send the
 * payment receipt to. The view model is given operation details, a FormRequest with a single TEXT
 * item flagged as email, the FORM_REQUEST message type and a translation table. MainComponent
 * draws that state with default options inside EvnetoTheme. No progress value is set, unlike the
 * other previews.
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
import androidx.compose.ui.text.intl.Locale

/**
 * Preview del componente de formulario de email
 */
@Preview
@Composable
fun EmailFormPreview() {
    // Includes the remember-credentials key alongside the shared header and footer keys.
    val translations = ArrayMap<String, String>().apply {
        this["header.code.label"] = "Código"
        this["header.amount"] = "MONTO A PAGAR"
        this["header.details.show"] = "Ver detalle"
        this["default.remember.credentials"] = "Recordar credenciales"
        this["footer.powered.by"] = "Impulsado por"
    }

    val viewModel = EvnetoViewModel().apply {
        setOperationInfo(OperationInfo().apply {
            subject = "Pago tarjeta de crédito"
            merchant = Merchant().apply {
                name = "Comercio Demo"
                logo = "https://avatars.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
            }
            operationID = "aaaabbbbcccc"
            amount = "$741.780"
        })
        // Single-item form, so the continue label applies to just this one field.
        setCurrentForm(FormRequest().apply {
            title = "Ingresa un email para recibir tu comprobante de pago"
            items = arrayOf(
                FormItem().apply {
                    id = "email"
                    label = "Correo"
                    // A plain TEXT item. The email flag below is what distinguishes it from other
                    // text input.
                    type = FormItemTypes.TEXT
                    email = true
                    placeHolder = "Ingresa tu correo"
                    // maxLength is assigned a Double literal, hence 10.00 rather than 10.
                    maxLength = 10.00
                }
            )
            continueLabel = "Continuar"
        })
        // Passed as the enum's name string, matching how the other previews set the message type.
        setCurrentMessageType(MessageType.FORM_REQUEST.name)
        setTranslator(translations)
    }

    // Default options, built with no builder calls.
    val options = EvnetoOptions.Builder().build()

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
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
