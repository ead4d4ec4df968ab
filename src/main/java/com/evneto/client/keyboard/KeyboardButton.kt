/*
 * Draws one keyboard key as an outlined button. On click it passes its key to the caller and plays
 * a keyboard-tap haptic. A press, read from an interaction source shared with the button, enlarges
 * the key to 1.2x and raises it above its neighbours. Utility keys show their icon and all other
 * keys show their text.
 */
package com.evneto.client.keyboard

import android.view.HapticFeedbackConstants

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import androidx.compose.ui.zIndex

import com.evneto.client.keyboard.model.Key
import com.evneto.client.keyboard.model.RutKey
import com.evneto.client.keyboard.model.UtilityKey
import com.evneto.client.ui.theme.LocalDimensions

import androidx.compose.animation.core.LinearOutSlowInEasing

@Composable
fun KeyboardButton(
    modifier: Modifier = Modifier,
    key: Key,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (Key) -> Unit
) {
    // The same source is given to OutlinedButton, so isPressed follows touches on this button.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The pressed state is captured at first composition only, because remember keeps that value
    // afterwards. It is ORed with the live state when picking the scale.
    val initiallyPressed = remember { mutableStateOf(isPressed) }
    // The target is 1.2 while the key is pressed (or was pressed at first) and enabled, and 1
    // otherwise. The 10 ms tween makes the change almost instant.
    val scale by animateFloatAsState(
        targetValue = if ((initiallyPressed.value || isPressed) && enabled) 1.2f else 1f,
        animationSpec = tween(10, easing = LinearOutSlowInEasing),
        label = ""
    )
    val view = LocalView.current
    val shape = MaterialTheme.shapes.large
    val containerColor = MaterialTheme.colorScheme.surface
    val contentColor = MaterialTheme.colorScheme.onSurface
    // aspectRatio(3f, true) makes keys three times wider than tall, fitting the height constraints
    // first. zIndex 2 while pressed lets the enlarged key draw over neighbours at zIndex 1.
    OutlinedButton(
        onClick = {
            onClick(key)
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        },
        modifier = Modifier.aspectRatio(3f, true)
            .padding(LocalDimensions.current.dpSmall)
            .scale(scale)
            .zIndex(if (isPressed) 2f else 1f),
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // A utility key's text serves as its icon's content description.
        when (key) {
            is UtilityKey -> {
                Icon(
                    imageVector = key.icon, contentDescription = key.text,
                    modifier = Modifier.size(LocalDimensions.current.dpModeratelyLarge)
                )
            }

            else -> Text(
                text = key.text,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}

// Preview for K key
@Composable
@Preview
fun KeyboardButtonPreview() {
    // The click handler is a no-op, so the preview only shows the layout.
    KeyboardButton(key = RutKey.K, onClick = { })
}
