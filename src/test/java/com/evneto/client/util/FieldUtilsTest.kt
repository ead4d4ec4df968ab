/*
 * Unit checks for FieldUtils helpers that turn a protocol FormItem or DataTable into Compose
 * text-field settings: the keyboard type and IME action, masking, table width, and when a
 * validation error may show.
 */
package com.evneto.client.util

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.evneto.khenshin.protocol.DataTable
import com.evneto.khenshin.protocol.DataTableCell
import com.evneto.khenshin.protocol.DataTableRow
import com.evneto.khenshin.protocol.FormItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FieldUtilsTest {
    @Test
    fun keyboardFollowsSecureThenNumberThenEmail() {
        fun type(item: FormItem) = FieldUtils.getKeyboardOptions(item, false).keyboardType
        assertEquals(KeyboardType.NumberPassword, type(FormItem().apply { secure = true; number = true }))
        assertEquals(KeyboardType.Password, type(FormItem().apply { secure = true; email = true }))
        assertEquals(KeyboardType.Decimal, type(FormItem().apply { number = true; decimal = true }))
        assertEquals(KeyboardType.Email, type(FormItem().apply { email = true }))
        // The boolean selects the IME action: true means another field follows, so Next; false
        // gives Done.
        assertEquals(ImeAction.Next, FieldUtils.getKeyboardOptions(FormItem(), true).imeAction)
        assertEquals(ImeAction.Done, FieldUtils.getKeyboardOptions(FormItem(), false).imeAction)
    }

    @Test
    fun secureTextIsMaskedUntilRevealed() {
        val item = FormItem().apply { secure = true }
        assertTrue(FieldUtils.getVisualTransformation(item) is PasswordVisualTransformation)
        // Passing true as the second argument reveals the secure text; an item that is not secure
        // is never masked.
        assertEquals(VisualTransformation.None, FieldUtils.getVisualTransformation(item, true))
        assertEquals(VisualTransformation.None, FieldUtils.getVisualTransformation(FormItem()))
    }

    @Test
    fun dataTableWidthIsTheLongestRow() {
        fun row(cells: Int) = DataTableRow().apply { this.cells = Array(cells) { DataTableCell() } }
        // Rows of 1, 3 and 0 cells give 3. A DataTable with no rows set gives 0 instead of
        // failing.
        assertEquals(3, FieldUtils.getMaxDataTableCells(DataTable().apply { rows = arrayOf(row(1), row(3), row(0)) }))
        assertEquals(0, FieldUtils.getMaxDataTableCells(DataTable()))
    }

    @Test
    fun errorShowsOnlyAfterTheDelay() {
        // For the text "bad" with 1000 as the second argument, 3100 keeps the error hidden and
        // 3101 shows it, a gap of 2101. A second argument of 0 or an empty text keeps it hidden
        // even at 3101.
        assertFalse(FieldUtils.shouldDisplayError("bad", 1000, 3100))
        assertTrue(FieldUtils.shouldDisplayError("bad", 1000, 3101))
        assertFalse(FieldUtils.shouldDisplayError("bad", 0, 3101))
        assertFalse(FieldUtils.shouldDisplayError("", 1000, 3101))
        // isEmpty treats text made only of whitespace and newlines as empty.
        assertTrue(FieldUtils.isEmpty(" \n"))
    }
}
