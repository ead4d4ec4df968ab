/*
 * Holds composable lambdas that pair each form field with fixed sample text. Each field comes in
 * two forms: bare, and wrapped in a Surface colored onSurface that reuses the bare lambda as its
 * content, so both draw the same field.
 */
package com.evneto.client.ui.field

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Sample content of the form fields, shown inside a surface
object FormFieldSamples {
    object FormErrorFieldContent {
        val field: @Composable () -> Unit = {
            FormErrorField("Error")
        }

        val surface: @Composable () -> Unit = {
            Surface(color = MaterialTheme.colorScheme.onSurface, content = field)
        }
    }

    object FormInfoFieldContent {
        val field: @Composable () -> Unit = {
            FormInfoField("Informacion")
        }

        val surface: @Composable () -> Unit = {
            Surface(color = MaterialTheme.colorScheme.onSurface, content = field)
        }
    }
}
