/*
 * Defines the action keys (clear, backspace, return), which carry an icon for display. Their text
 * holds a KeysConstants value rather than a character, and the checks in Key_extensions tell them
 * apart by type.
 */
package com.evneto.client.keyboard.model

import com.evneto.client.keyboard.data.KeysConstants

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete

import androidx.compose.material.icons.outlined.KeyboardBackspace
import androidx.compose.material.icons.outlined.KeyboardReturn

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The span defaults to one column, and none of the three keys overrides it.
 */
sealed class UtilityKey(
    val icon: ImageVector,
    override val text: String,
    override val span: Int = 1
) : Key {
    object Clear : UtilityKey(icon = Icons.Outlined.Delete, text = KeysConstants.CLEAR_KEY)
    object Backspace : UtilityKey(icon = Icons.Outlined.KeyboardBackspace, text = KeysConstants.BACK_SPACE_KEY)
    object Return : UtilityKey(icon = Icons.Outlined.KeyboardReturn, text = KeysConstants.RETURN_KEY)
}
