/*
 * Shows a form item's options as full-width buttons under its label, along with a preview that
 * builds a sample item with three options. A tap stores the option in remembered state and then
 * calls the validity, text and click callbacks in that order. The text passed is the option's
 * value, not its name. Each button lays out an optional round image beside the name, with the
 * option's data table below when there is one.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.AsyncImage

import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.khenshin.protocol.DataTable
import com.evneto.khenshin.protocol.DataTableCell
import com.evneto.khenshin.protocol.DataTableRow
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.ListOption

/**
 * Validity is only ever reported as true, and only on a tap. Before the first tap, none of the
 * three callbacks is called.
 */
@Composable
fun ListComponent(
    formItem: FormItem,
    onValidityChange: (valid: Boolean) -> Unit = { },
    onTextChange: (text: String) -> Unit = { },
    onClick: () -> Unit = { },
) {
    val options = formItem.options
    // remember keeps the last tapped option across recompositions only; it starts as null again
    // when the component leaves composition.
    val selectedOption = remember { mutableStateOf<ListOption?>(null) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        FieldLabel(text = formItem.label)
        // Options are drawn in array order; an empty array shows only the label.
        options.forEach {
            // Each option is a full-width button, so tapping anywhere on it, including its data
            // table, selects that option.
            OutlinedButton(
                onClick = {
                    selectedOption.value = it
                    onValidityChange(true)
                    onTextChange(it.value)
                    onClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = LocalDimensions.current.dpExtraSmall)
                    .defaultMinSize(minHeight = LocalDimensions.current.dpExtraLarge),
                shape = MaterialTheme.shapes.small,
                colors = getListOptionColor(),
            ) {
                // This padding sits inside the button, in addition to the vertical padding set
                // outside it on the button's modifier.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = LocalDimensions.current.dpExtraSmall),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Null and empty image strings both skip the image, and the name then
                        // starts at the row's leading edge.
                        if (!it.image.isNullOrEmpty()) {
                            // Coil loads the image from the option's image string and clips it to
                            // a circle of the extra-large dimension. That is the same value used
                            // as the button's minimum height.
                            AsyncImage(
                                model = it.image,
                                contentDescription = it.name,
                                modifier = Modifier
                                    .size(LocalDimensions.current.dpExtraLarge)
                                    .clip(CircleShape),
                            )
                        }
                        // The row sets no spacing, so when an image is shown the name sits
                        // directly against it.
                        Text(
                            text = it.name,
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // The table sits below the name row inside the same button.
                    if (it.dataTable != null) {
                        // The table gets onSurfaceVariant as its color, while the name above uses
                        // onBackground.
                        DataTableField(
                            it.dataTable,
                            MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds a preview with three options. The first two share a name and value, and the last two
 * carry data tables of one and two rows.
 */
@Preview
@Composable
fun ListFieldComposablePreview() {
    // None of the options sets an image, so the preview never draws AsyncImage. The first option
    // has no table either, so its button holds only the name.
    val options: Array<ListOption> = arrayOf(
        ListOption().apply {
            name = "Cuenta corriente  N 123123123"
            value = "123123123"
        },
        ListOption().apply {
            // Same name and value as the first option, so selecting either reports identical text.
            name = "Cuenta corriente  N 123123123"
            value = "123123123"
            // The table has one row of two cells, a label and an amount.
            dataTable = DataTable().apply {
                rows = arrayOf(
                    DataTableRow().apply {
                        cells = arrayOf(
                            DataTableCell().apply {
                                text = "Disponible"
                            },
                            DataTableCell().apply {
                                text = "$ 5.000.000"
                            },
                        )
                    }
                )
            }
        },
        ListOption().apply {
            name = "Cuenta vista  N 1111111111"
            value = "1111111111"
            // This table has two rows, where the option above had one.
            dataTable = DataTable().apply {
                rows = arrayOf(
                    DataTableRow().apply {
                        cells = arrayOf(
                            DataTableCell().apply {
                                text = "Disponible"
                            },
                            DataTableCell().apply {
                                text = "$ 12.321"
                            },
                        )
                    },
                    DataTableRow().apply {
                        cells = arrayOf(
                            DataTableCell().apply {
                                text = "Tipo cuenta"
                            },
                            DataTableCell().apply {
                                text = "Vista"
                            },
                        )
                    }
                )
            }
        },
    )
    // ListComponent reads only label and options from the item, so id is set but not used by the
    // component.
    val formItem = FormItem().apply {
        id = "account"
        label = "Select your account"
        // The local val is also named options and would shadow the receiver's property, so the
        // qualifier is needed to assign to the form item instead of the val.
        this.options = options
    }
    // The system theme setting is used, with a colors object from a builder that sets no values.
    EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
        Surface(color = MaterialTheme.colorScheme.background) {
            // All three callbacks do nothing, so a tap in the preview only changes the remembered
            // selection.
            ListComponent(formItem, { }, { }, { })
        }
    }
}
