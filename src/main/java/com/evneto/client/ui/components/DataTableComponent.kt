/*
 * Renders a form item's data table as a grid of text labels, with one Compose Row for each table
 * row inside a full-width Column. DataTableComponent is the form entry point. It reports the field
 * as valid with empty text, then hands the table to DataTableField, which the preview also calls
 * directly. FieldUtils.getMaxDataTableCells sets the column count, and each row splits its width
 * into that many equal weights.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.field.FieldLabel
import com.evneto.client.util.FieldUtils
import com.evneto.khenshin.protocol.DataTable
import com.evneto.khenshin.protocol.DataTableCell
import com.evneto.khenshin.protocol.DataTableRow
import com.evneto.khenshin.protocol.FormItem

@Composable
fun DataTableComponent(formItem: FormItem, onValidityChange: (Boolean) -> Unit = {}, onTextChanged: (String) -> Unit = {}) {
    // These callbacks run on every composition of this component, not only once, reporting validity
    // as true and the text as empty each time.
    onValidityChange(true)
    onTextChanged("")
    DataTableField(formItem.dataTable)
}

@Preview
@Composable
fun DataTableComposablePreview() {
    val dataTable = DataTable()
    // The sample rows have uneven lengths (2, 3, 2), so the preview shows the placeholder padding.
    dataTable.rows = arrayOf(
        DataTableRow().apply {
            cells = arrayOf(
                DataTableCell().apply { text = "ONE" },
                DataTableCell().apply { text = "TWO" }
            )
        },
        DataTableRow().apply {
            cells = arrayOf(
                DataTableCell().apply { text = "THREE" },
                DataTableCell().apply { text = "FOUR" },
                DataTableCell().apply { text = "FIVE" }
            )
        },
        DataTableRow().apply {
            cells = arrayOf(
                DataTableCell().apply { text = "SIX" },
                DataTableCell().apply { text = "SEVEN" }
            )
        },
    )

    DataTableField(dataTable)
}

@Composable
fun DataTableField(dataTable: DataTable, color: Color = MaterialTheme.colors.onSurface) {
    // Each column's weight is 1f / maxCells. With maxCells of 3, each cell takes a third of the
    // width, and a two-cell row ends with one empty third.
    val maxCells = FieldUtils.getMaxDataTableCells(dataTable)

    Column(modifier = Modifier.fillMaxWidth()) {
        // A null rows array leaves the Column empty.
        dataTable.rows?.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                for (i in 0 until maxCells) {
                    // Cells at index maxCells or beyond are never drawn. A row without cells gets
                    // placeholders only.
                    if (i < (row.cells?.size ?: 0)) {
                        val cell = row.cells[i]
                        Column(modifier = Modifier.weight(1f / maxCells)) {
                            // Every label uses the same color, which defaults to the theme's
                            // onSurface.
                            FieldLabel(cell.text, color)
                        }
                    } else {
                        // Empty placeholder keeps the columns aligned for shorter rows
                        Column(modifier = Modifier.weight(1f / maxCells)) {
                        }
                    }
                }
            }
        }
    }
}
