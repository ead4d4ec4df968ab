package com.evneto.client.keyboard.model

import com.evneto.client.keyboard.data.KeysConstants

import j0.b_2

import m0.f_2
import m0.g_2

import m1.d_2

/**
 * Keys that carry an icon; text holds a KeysConstants value, not a character to type.
 */
sealed class UtilityKey(
    val icon: d_2,
    override val text: String,
    override val span: Int = 1
) : Key {
    object Clear : UtilityKey(icon = m0.d_2.a(b_2.b_3.a), text = KeysConstants.CLEAR_KEY)
    object Backspace : UtilityKey(icon = f_2.a(b_2.b_3.a), text = KeysConstants.BACK_SPACE_KEY)
    object Return : UtilityKey(icon = g_2.a(b_2.b_3.a), text = KeysConstants.RETURN_KEY)
}
