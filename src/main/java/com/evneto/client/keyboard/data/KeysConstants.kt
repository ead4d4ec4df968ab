/*
 * Holds the text values that mark the pad's utility keys.
 */
package com.evneto.client.keyboard.data

object KeysConstants {
    const val CLEAR_KEY = "clear_utility_key"
    const val BACK_SPACE_KEY = "back_utility_key"
    const val RETURN_KEY = "keyboard_return"
}
