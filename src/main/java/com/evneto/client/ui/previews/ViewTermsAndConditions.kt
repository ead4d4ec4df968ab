/*
 * Builds the same sample payment state as the view-details preview and renders MainComponent with
 * the terms-and-conditions dialog open instead. Translations, a RUT and password form, a
 * validation map and operation info are created as plain objects. They are then loaded into a
 * single EvnetoViewModel via its setters. All of that setup finishes inside the view model's apply
 * block before MainComponent is composed. The FORM_REQUEST message type agrees with the form
 * supplied.
 */
package com.evneto.client.ui.previews

import android.util.ArrayMap
import androidx.compose.runtime.Composable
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

@Composable
fun ViewTermsAndConditionsPreview() {
    // ArrayMap of dotted keys to Spanish labels, passed to the view model through setTranslator.
    // Keys carry prefixes for header, default, modal and footer text.
    val localizedstrings: MutableMap<String, String> = ArrayMap()

    localizedstrings["header.code.label"] = "Código"
    localizedstrings["header.amount"] = "MONTO A PAGAR"
    localizedstrings["header.details.show"] = "Ver detalle"

    localizedstrings["default.remember.credentials"] = "Recordar credenciales"
    localizedstrings["default.terms.continue.description"] =
        "Al continuar el proceso estás aceptando las ||condiciones de uso del servicio de Evneto"

    //ModalMerchantInfo
    localizedstrings["modal.merchant.info.title"] = "Detalle del pago"

    localizedstrings["modal.merchant.info.destinatary.label"] = "Destinatario"
    localizedstrings["modal.merchant.info.subject.label"] = "Asunto"
    localizedstrings["modal.merchant.info.description.label"] = "Descripcion"
    localizedstrings["modal.merchant.info.amount.label"] = "Monto a pagar"
    localizedstrings["modal.merchant.info.close.button"] = "Cerrar"

    //Footer
    localizedstrings["footer.powered.by"] = "Impulsado por"

    // The id "rut" doubles as this field's key in validatedItems further down.
    val rutItem = FormItem().apply {
        id = "rut"
        label = "RUT"
        type = FormItemTypes.RUT
        placeHolder = "Ej: 12.345.678-9"
    }
    val passItem = FormItem().apply {
        id = "pass"
        label = "Clave"
        type = FormItemTypes.RUT
        placeHolder = "Clave Banca en línea"
    }
    // Current form for the view model. termsURL is set on this form, and the MainComponent call
    // below opens the terms dialog.
    val currentForm = FormRequest().apply {
        title = "Selecciona tu banco o cuenta"

        items = arrayOf(rutItem, passItem)

        continueLabel = "Continuar"
        // Progress sits at step 1 of 3.
        progress = Progress().apply {
            current = 1
            total = 3
        }
        rememberValues = true
        termsURL = "https://payments.example"
        info = "Usar la clave de banca en línea, no la de tu App"
        errorMessage = "Mensaje de de error"
    }

    // Per-field validation flags keyed by each item's id. Both start as false, so no field begins
    // marked valid.
    val validatedItems = HashMap<String, Boolean>().apply {
        put(rutItem.id, false)
        put(passItem.id, false)
    }
    // The translator, operation info, bank, message type, form and validation map are all set
    // here, before the view model is handed to MainComponent.
    val vm = EvnetoViewModel().apply {
        setTranslator(localizedstrings)

        setOperationInfo(OperationInfo().apply {
            amount = "$741.780"
            subject = "Pago tarjeta de crédito"
            merchant = Merchant().apply {
                name = "Comercio Ejemplo"
                logo =
                    "https://assets.example/avatars/big/logo.png"
            }
            // The same value is passed as operationId to MainComponent below.
            operationID = "aaaabbbbcccc"
            body =
                "Autoriza hacer pública la información del nombre de dominio exclusivamente para fines relacionados con la administración del registro de nombres .CL y la operación del DNS."
        })

        setBank("Banco 1")

        // FORM_REQUEST is passed by its enum name, matching the form set immediately after.
        setCurrentMessageType(MessageType.FORM_REQUEST.name)

        setCurrentForm(currentForm)
        setValidatedFormItems(validatedItems)
    }

    // An empty builder chain, so every option keeps its default.
    val options = EvnetoOptions.Builder()
        .build()
    // System theme with colors from an EvnetoColors builder that has no settings.
    EvnetoTheme(
        theme = EvnetoOptions.Theme.SYSTEM,
        colors = EvnetoColors.Builder().build()
    ) {
        // This call differs from the view-details preview only in passing showTermsDialog =
        // true.
        MainComponent(
            appName = "Evneto",
            appVersion = "1",
            currentLocale = Locale.current,
            operationId = "aaaabbbbcccc",
            options = options,
            viewModel = vm,
            showTermsDialog = true
        )
    }
}
