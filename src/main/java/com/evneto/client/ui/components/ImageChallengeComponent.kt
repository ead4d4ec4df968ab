/*
 * Shows an optional challenge image and, below it, a text answer field. Every argument passes
 * unchanged to TextComponent, so the answer's checks and callbacks all come from there.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.util.FieldUtils.Companion.toBitmap
import com.evneto.khenshin.protocol.FormItem

/**
 * The challenge image sent Base64 encoded in the item, above a text field that is validated and
 * answered like TextComponent's.
 */
@Composable
fun ImageChallengeComponent(
    formItem: FormItem,
    hasNext: Boolean,
    onValidityChange: (Boolean) -> Unit = {},
    onTextChanged: (String) -> Unit = {}
) {
    Column(verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpMedium)) {
        // When imageData is null, only the text field is drawn. Otherwise remember is keyed on the
        // string, so the bitmap is decoded again only when the item's image changes, not on every
        // recomposition.
        formItem.imageData?.let { imageData ->
            val bitmap = remember(imageData) { imageData.toBitmap().asImageBitmap() }
            Image(
                bitmap = bitmap,
                contentDescription = formItem.label,
                modifier = Modifier.fillMaxWidth().testTag("challengeImage")
            )
        }
        // The same formItem goes through untouched, so an item with otp set to true shows the OTP
        // field under the image.
        TextComponent(formItem, hasNext, onValidityChange, onTextChanged)
    }
}
