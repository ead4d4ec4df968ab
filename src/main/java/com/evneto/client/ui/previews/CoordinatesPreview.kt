/*
 * Renders a design-time preview of a coordinates-entry form that follows an earlier step. The
 * FormRequest with one COORDINATES item is built first and passed to the view model by reference.
 * The view model also records a completed site operation (an account selection with a readable
 * result), operation details, progress, bank, message type and translations. Options turn off
 * payment details and the merchant logo. MainComponent then renders everything inside EvnetoTheme.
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
import com.evneto.khenshin.protocol.OperationType
import androidx.compose.ui.text.intl.Locale

/**
 * Preview del componente de ingreso de coordenadas
 */
@Preview
@Composable
fun CoordinatesPreview() {
    // Built before the view model so it can be passed by name to setCurrentForm below.
    val form = FormRequest().apply {
        title = "Autorizar el pago"
        items = arrayOf(
            FormItem().apply {
                id = "coordinates"
                type = FormItemTypes.COORDINATES
                // Three labels, supplied in the order listed. The item sets no single label field,
                // unlike the text and grouped-list items in the other previews.
                labels = arrayOf(
                    "A1",
                    "B1",
                    "C1"
                )
            }
        )
        continueLabel = "Autorizar pago"
        // Informational text shown on the form, separate from the title and the continue label.
        info = "Ingresa las coordenadas de tu tarjeta N° XXXXX388"
    }

    val translations = ArrayMap<String, String>().apply {
        this["header.code.label"] = "Código"
        this["header.amount"] = "MONTO A PAGAR"
        this["header.details.show"] = "Ver detalle"
        this["footer.powered.by"] = "Impulsado por"
    }

    val viewModel = EvnetoViewModel().apply {
        // Of these previews, only this one records a completed site operation. It passes the
        // operation type and a human-readable result as named arguments.
        setSiteOperationComplete(
            operationType = OperationType.ACCOUNT_NUMBER_SELECTED,
            humanResult = "Cuenta N° 0010068413"
        )
        setOperationInfo(OperationInfo().apply {
            subject = "Pago tarjeta de crédito"
            merchant = Merchant().apply {
                name = "Comercio Demo"
                logo = "https://avatars.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
            }
            operationID = "aaaabbbbcccc"
            amount = "$741.780"
        })
        setCurrentProgress(0.7f)
        setBank("Banco BCI")
        setCurrentMessageType(MessageType.FORM_REQUEST.name)
        // The form built at the top is attached here, after the message type has been set to
        // FORM_REQUEST by enum name.
        setCurrentForm(form)
        setTranslator(translations)
    }

    // The only preview here that changes builder defaults. It switches off both payment details
    // and the merchant logo, while the others call build() directly.
    val options = EvnetoOptions.Builder()
        .showPaymentDetails(false)
        .showMerchantLogo(false)
        .build()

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
