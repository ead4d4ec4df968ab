/*
 * Renders MainComponent showing an operation warning rather than a form. A small translation table
 * and an OperationWarning are built first. They are then loaded, together with operation info,
 * into one EvnetoViewModel whose message type is OPERATION_WARNING. No form or validation map is
 * set on this view model.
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
import com.evneto.khenshin.protocol.OperationWarning
import androidx.compose.ui.text.intl.Locale

@Composable
fun WarningPreview() {
    // Holds the warning-page key, the shared default labels for code, amount, merchant and finish,
    // and the footer key. It has none of the header or modal keys the form previews fill.
    val localizedstrings: MutableMap<String, String> = ArrayMap()

    // OperationWarning
    localizedstrings["page.operationWarning.failure.after.notify.pre.header"] =
        "Pago en verificación"
    localizedstrings["default.operation.code.label"] = "Código Operación"
    localizedstrings["default.amount.label"] = "Monto"
    localizedstrings["default.merchant.label"] = "Destinatario"
    localizedstrings["default.operation.code.short.label"] = "Cód. operación"
    localizedstrings["default.end.and.go.back"] = "Finalizar"
    //Footer
    localizedstrings["footer.powered.by"] = "Impulsado por"

    // Warning content, with its title and body set as plain strings.
    val currentWarning = OperationWarning().apply {
        // This matches the operationInfo id below and the operationId passed to MainComponent.
        operationID = "aaaabbbbcccc"
        title = "Tu transferencia aún no está acreditada"
        body = "[Mensaje autómata]"
    }

    val vm = EvnetoViewModel().apply {
        setTranslator(localizedstrings)

        setOperationWarning(currentWarning)


        // The OPERATION_WARNING name pairs with the warning object stored just above.
        setCurrentMessageType(MessageType.OPERATION_WARNING.name)
        // This operation info carries only amount, subject, merchant and id, with no body text,
        // unlike the form previews.
        setOperationInfo(OperationInfo().apply {
            amount = "$741.780"
            subject = "Pago tarjeta de crédito"
            merchant = Merchant().apply {
                name = "Comercio Ejemplo"
                logo =
                    "https://assets.example/avatars/big/logo.png"
            }
            operationID = "aaaabbbbcccc"
        })
    }

    // Options and colors are left at their builder defaults, as in the form previews.
    val options = EvnetoOptions.Builder()
        .build()
    EvnetoTheme(
        theme = EvnetoOptions.Theme.SYSTEM,
        colors = EvnetoColors.Builder().build()
    ) {
        // Neither showDetailsDialog nor showTermsDialog is passed, so both keep MainComponent's
        // defaults.
        MainComponent(
            appName = "Evneto",
            appVersion = "1",
            currentLocale = Locale.current,
            operationId = "aaaabbbbcccc",
            options = options,
            viewModel = vm
        )
    }
}
