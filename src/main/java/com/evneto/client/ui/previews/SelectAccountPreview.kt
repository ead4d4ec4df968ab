/*
 * Renders the payment screen showing a one-item account selection form, as a composable preview.
 * Two ListOption entries are built, each carrying a DataTable of one row with one cell, and placed
 * in a LIST-type FormItem. That item goes into a FormRequest with a title, continue label,
 * progress and terms URL, and a map marks the item as not yet validated. The translator, operation
 * info, bank, FORM_REQUEST message type name, form and that map are then set on a new
 * EvnetoViewModel, which MainComponent receives inside EvnetoTheme.
 */
package com.evneto.client.ui.previews

import android.util.ArrayMap
import androidx.compose.runtime.Composable
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.EvnetoViewModel
import com.evneto.client.MainComponent
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.khenshin.protocol.DataTable
import com.evneto.khenshin.protocol.DataTableCell
import com.evneto.khenshin.protocol.DataTableRow
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.FormItemTypes
import com.evneto.khenshin.protocol.FormRequest
import com.evneto.khenshin.protocol.ListOption
import com.evneto.khenshin.protocol.Merchant
import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.Progress
import java.util.HashMap
import androidx.compose.ui.text.intl.Locale

@Composable
fun SelectAccountPreview() {

    val translationMap: ArrayMap<String, String> = ArrayMap()
    translationMap["header.code.label"] = "Código"
    translationMap["header.amount"] = "MONTO A PAGAR"
    translationMap["header.details.show"] = "Ver detalle"
    translationMap["default.remember.credentials"] = "Recordar credenciales"
    translationMap["default.terms.continue.description"] = "Al continuar el proceso estás aceptando las ||condiciones de uso del servicio de Pagora"

    translationMap["footer.powered.by"] = "Impulsado por"
    val optionOne = ListOption()

    // The name carries the account kind plus number, while value carries the number alone, which
    // is what tells the two options apart.
    optionOne.name = "Cuenta corriente  N 123123123"
    optionOne.value = "123123123"
    val dataTableOne = DataTable()
    // One DataTableRow whose cells array holds one DataTableCell gives each option a one-by-one
    // table; the inner it shadows the outer one, so each also block sets fields on its own object.
    dataTableOne.rows = arrayOf(
        DataTableRow().also {
            it.cells = arrayOf(
                DataTableCell().also {
                    // The backslash escapes the dollar sign; since a digit follows, the sign would
                    // stay literal without it too, as in the operation amount below.
                    it.text = "Disponible \$5.000.000"
                }
            )
        }
    )

    optionOne.dataTable = dataTableOne

    val optionTwo = ListOption()

    optionTwo.name = "Cuenta vista  N 1111111111"
    optionTwo.value = "1111111111"
    val dataTableTwo = DataTable()
    dataTableTwo.rows = arrayOf(
        DataTableRow().also {
            it.cells = arrayOf(
                DataTableCell().also {
                    it.text = "Disponible \$12.321"
                }
            )
        }
    )

    optionTwo.dataTable = dataTableTwo

    val item = FormItem()
    item.id = "cuenta"
    item.type = FormItemTypes.LIST
    item.options = arrayOf(
        optionOne, optionTwo
    )

    val form = FormRequest()
    form.title = "Selecciona una cuenta"
    form.items = arrayOf(item)
    form.continueLabel = "Continuar"
    // A step of 2 out of 3; also returns the Progress after both fields are set, so the form gets
    // the configured object.
    form.progress = Progress().also {
        it.current = 2
        it.total = 3
    }
    form.termsURL = "https://pagora.example"

    // Keyed by item.id, so the single entry is cuenta mapped to false, marking the only form item
    // as not validated.
    val validatedMap: MutableMap<String, Boolean> = HashMap()
    validatedMap[item.id] = false

    val viewModel = EvnetoViewModel()

    viewModel.setTranslator(translationMap)

    val operationInfo = OperationInfo()
    operationInfo.amount = "$741.780"
    operationInfo.subject = "Pago tarjeta de crédito"
    val merchant = Merchant()
    merchant.name = "Comercio Andino"
    merchant.logo = "https://avatars.pagora.example/big/ad65924157dfae0cb33fddc798e287584d654ee7.png"
    operationInfo.merchant = merchant
    operationInfo.operationID = "aaaabbbbcccc"

    viewModel.setOperationInfo(operationInfo)

    viewModel.setBank("Banco 1")

    // The FORM_REQUEST name is set just before the form it goes with, which the next setter
    // supplies.
    viewModel.setCurrentMessageType(MessageType.FORM_REQUEST.name)

    viewModel.setCurrentForm(form)

    viewModel.setValidatedFormItems(validatedMap)

    val options = EvnetoOptions.Builder()
        .build()

    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        // The fourth argument equals operationInfo.operationID set above, and showDetailsDialog is
        // not passed here.
        MainComponent(
            "Pagora",
            "1",
            Locale.current,
            "aaaabbbbcccc",
            options,
            viewModel
        )
    }
}
