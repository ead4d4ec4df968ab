/*
 * Maps a FormItem's nullable secure, number, decimal and email flags to Compose text-field
 * settings, treating each null flag as false, and adds small helpers for data-table width,
 * blank-string checks, delayed error display and Base64 image decoding. Keyboard choice follows a
 * fixed priority: secure beats number, number beats email, and anything else gets a plain text
 * keyboard. Every branch disables autocorrect and capitalization and takes its IME action from
 * getImeAction. All functions sit in a stateless companion object, so they can be called in any
 * order.
 */
package com.evneto.client.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.evneto.khenshin.protocol.DataTable
import com.evneto.khenshin.protocol.FormItem

class FieldUtils {
    companion object {
        fun getVisualTransformation(formItem: FormItem, passwordVisible: Boolean = false): VisualTransformation {
            // Elvis binds tighter than &&, so this reads (secure ?: false) && !passwordVisible,
            // and a secure field stays masked until the user reveals it.
            return if (formItem.secure ?: false && !passwordVisible) {
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            }
        }

        /**
         * Next moves focus to the following field, and the last field gets Done.
         */
        fun getImeAction(hasNext: Boolean): ImeAction {
            return if (hasNext) ImeAction.Next else ImeAction.Done
        }

        fun getKeyboardOptions(formItem: FormItem, hasNext: Boolean): KeyboardOptions {
            return when {
                // This is checked first, so a field flagged both secure and number gets
                // NumberPassword rather than a plain number pad.
                formItem.secure ?: false -> {
                    when ((formItem.number ?: false) == true) {
                        true -> KeyboardOptions(
                            keyboardType = KeyboardType.NumberPassword,
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            imeAction = getImeAction(hasNext)
                        )

                        else -> KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            capitalization = KeyboardCapitalization.None,
                            autoCorrect = false,
                            imeAction = getImeAction(hasNext)
                        )
                    }
                }

                formItem.number ?: false -> {
                    KeyboardOptions(
                        keyboardType = when ((formItem.decimal ?: false) == true) {
                            true -> KeyboardType.Decimal
                            else -> KeyboardType.Number
                        },
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        imeAction = getImeAction(hasNext)
                    )
                }

                formItem.email ?: false -> {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        imeAction = getImeAction(hasNext)
                    )
                }

                else -> KeyboardOptions(
                    imeAction = getImeAction(hasNext),
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false
                )
            }
        }

        // Largest cell count of any row; 0 when no row has cells
        fun getMaxDataTableCells(dataTable: DataTable): Int {
            val rows = dataTable.rows
            if (rows.isNullOrEmpty()) return 0
            // Null cells count as size 0, so rows with 3, null and 5 cells give 5.
            if (rows.any { !it.cells.isNullOrEmpty() }) {
                return dataTable.rows?.maxOfOrNull { row ->
                    row.cells?.size ?: 0
                } ?: 0
            }
            return 0
        }

        // Null or only characters up to ' ' counts as empty
        fun isEmpty(str: String?): Boolean {
            return str == null || str.trim { it <= ' ' }.isEmpty()
        }

        /**
         * Returns true only for a non-empty error with a recorded time more than 2100 units before
         * now. For example, lastErrorTime 1000 gives false at now 3100, because the comparison is
         * strict, and true at now 3101.
         */
        fun shouldDisplayError(error: String, lastErrorTime: Long, now: Long): Boolean {
            if (error.isEmpty()) {
                return false
            }
            if (lastErrorTime == 0L) {
                // No error time recorded yet
                return false
            }
            // Show error only once the delay has passed
            return lastErrorTime + 2100 < now
        }

        fun String.toBitmap(): Bitmap {
            // Base64.decode throws IllegalArgumentException on malformed input. Because this is a
            // String extension declared inside the companion, callers need it in scope to use it.
            val decodedString = Base64.decode(this, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(
                decodedString, 0, decodedString.size
            )
        }
    }
}
