/*
 * Renders a design-time preview of the bank-selection step, a form with one grouped-list item. The
 * view model receives operation details and a small translation table first. Five grouped options
 * tagged "Personas" or "Empresas" are then built and wrapped in a FormRequest with form-level
 * progress. The message type is set to FORM_REQUEST and the overall progress to 0.5f.
 * MainComponent renders that state with default options inside EvnetoTheme.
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
import com.evneto.khenshin.protocol.GroupedOption
import com.evneto.khenshin.protocol.GroupedOptions
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Progress
import androidx.compose.ui.text.intl.Locale

/**
 * Preview del componente de selección de banco
 */
@Preview
@Composable
fun BanksFormPreview() {
    // Only four keys, fewer than the authorization and email previews, which also define a
    // remember-credentials entry.
    val translations = ArrayMap<String, String>().apply {
        this["header.code.label"] = "Código"
        this["header.amount"] = "MONTO A PAGAR"
        this["header.details.show"] = "Ver detalle"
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
        setTranslator(translations)
        // Four "Personas" options named Demo 1 to Demo 4, each with its own number as value, then
        // one "Empresas" option appended. That is five options, in that order.
        val options: List<GroupedOption> = listOf("1", "2", "3", "4").map {
            GroupedOption().apply {
                image = "https://static.example/logos/bancos/chile/demobank-icon.png"
                name = "Demo $it"
                value = it
                tag = "Personas"
            }
        } + listOf(
            GroupedOption().apply {
                image = "https://static.example/logos/bancos/chile/demobank-icon.png"
                name = "Mercado Pago"
                // "5" continues the numbering after the mapped "1" to "4", so every option value
                // stays distinct.
                value = "5"
                tag = "Empresas"
            }
        )
        // The form has a single item, so the whole bank list hangs off one FormItem.
        setCurrentForm(FormRequest().apply {
            title = "Selecciona tu banco o cuenta"
            items = arrayOf(
                FormItem().apply {
                    id = "email"
                    label = "Correo"
                    // GROUPED_LIST items read their choices from groupedOptions rather than from
                    // plain labels.
                    type = FormItemTypes.GROUPED_LIST
                    groupedOptions = GroupedOptions().apply {
                        // A comma-separated string whose entries match, letter for letter, the tag
                        // values set on the options above.
                        tagsOrder = "Personas,Empresas"
                        // The this qualifier is required. Inside apply an unqualified options
                        // resolves to the local list declared above, and assigning to that val
                        // would not compile. toTypedArray converts the list into the array this
                        // property takes.
                        this.options = options.toTypedArray()
                    }
                    placeHolder = "Buscar banco prepago o billetera"
                }
            )
            continueLabel = "Continuar"

            // Form-level progress of 0 out of 3. It is set independently of the Float passed to
            // setCurrentProgress below.
            progress = Progress().apply {
                current = 0
                total = 3
            }
        })
        // Message type is passed as the enum's name string, not the enum value.
        setCurrentMessageType(MessageType.FORM_REQUEST.name)
        setCurrentProgress(0.5f)
    }

    // This options is EvnetoOptions and lives in the function scope. The GroupedOption list of the
    // same name exists only inside the apply block above, so the two do not clash.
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
