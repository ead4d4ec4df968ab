/*
 * Renders a form item as a separator: a thin full-width line, coloured from the item's hex colour
 * string, over the theme background colour. Both callbacks default to no-ops, so callers may pass
 * only the item.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evneto.client.ui.theme.fromHex
import com.evneto.khenshin.protocol.FormItem

@Composable
fun SeparatorField(formItem: FormItem, onValidityChange: (Boolean) -> Unit = {}, onTextChange: (String) -> Unit = {}) {
    // Runs on every composition: the separator always reports itself valid, with empty text, to
    // the caller.
    onValidityChange(true)
    onTextChange("")

    Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)) {
        // Padding is applied after height, so the 20 dp of vertical padding is taken from inside
        // the 15 dp strip and the drawing area is left zero tall; the line is drawn at its y of 0.
        Canvas(Modifier.fillMaxWidth().height(15.dp).padding(vertical = 10.dp).testTag("separatorLine")) {
            // horizontal line along the top edge of the padded area
            drawLine(
                color = Color.fromHex(formItem.color),
                start = Offset.Zero,
                end = Offset(size.width, 0f)
            )
        }
    }
}

@Preview
@Composable
fun SeparatorFieldComposablePreview() {
    // The preview passes a sample colour and no-op callbacks.
    SeparatorField(
        FormItem().apply { color = "#df00b9" }, {}, {}
    )
}
