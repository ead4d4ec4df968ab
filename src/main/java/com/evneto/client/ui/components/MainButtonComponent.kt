/*
 * Draws a full-width Material 3 button with the extra-large shape, a height taken from
 * LocalDimensions and a label in the theme's button text style. A remembered click flag is
 * combined with the caller's enabled value, so one tap locks the button for as long as it stays in
 * composition. A preview shows it in light and dark themes.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts

@Composable
fun MainButtonComponent(
    text: String,
    enabled: Boolean,
    colors: ButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button stays disabled after its first click so the action runs only once.
    var isClicked by remember { mutableStateOf(false) }
    // Both conditions must hold: enabled=true with isClicked=true gives false, and passing
    // enabled=true again later cannot undo the lock, because nothing here resets isClicked.
    val isButtonEnabled = enabled && !isClicked
    Button(
        onClick = {
            isClicked = true
            onClick()
        },
        modifier = modifier
            .fillMaxWidth()
            .height(LocalDimensions.current.dpExtraLarge),
        enabled = isButtonEnabled,
        shape = MaterialTheme.shapes.extraLarge,
        colors = colors,
        content = {
            Text(
                text = text,
                style = MaterialTheme.typography.fonts.buttonText
            )
        }
    )
}

@PreviewLightDark
@Composable
fun MainButtonPreview() {
    // Uses the palette's success colors and an empty click handler, so tapping the preview only
    // exercises the lock.
    MainButtonComponent(
        text = "Button",
        enabled = true,
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalCustomColorsPalette.current.success,
            contentColor = LocalCustomColorsPalette.current.onSuccess
        ),
        onClick = { }
    )
}
