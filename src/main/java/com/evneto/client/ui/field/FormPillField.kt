/*
 * Draws the given text as a pill: primary-colored body text inside an outlined Box with the
 * theme's medium shape. A surrounding Column adds dpExtraSmall of space below the pill.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evneto.client.ui.theme.*

/**
 * Generic pill field.
 * @param text Text to be displayed.
 */
@Composable
internal fun FormPillField(
    text: String
) {
    Column(
        modifier = Modifier.padding(bottom = LocalDimensions.current.dpExtraSmall)
    ) {
        // The border is on the Box and the padding is on the Text inside it, so the dpExtraSmall
        // inset lies between the outline and the text.
        Box(
            modifier = Modifier
                .border(
                    width = MaterialTheme.dimens.dpInputFieldBorder,
                    color = MaterialTheme.colorScheme.outline,
                    shape = MaterialTheme.shapes.medium,
                )
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(LocalDimensions.current.dpExtraSmall),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Preview
@Composable
fun FormPillPreview() {
    // This preview has no theme wrapper, unlike FormInfoPreview, so it renders with whatever theme
    // values apply by default.
    FormPillField("Demo Bank")
}
