/*
 * Lets callers test any Key against the three utility singletons by type, not text.
 */
package com.evneto.client.keyboard.utilities

import com.evneto.client.keyboard.model.Key
import com.evneto.client.keyboard.model.UtilityKey

fun Key.isClear() = this is UtilityKey.Clear

fun Key.isBackspace() = this is UtilityKey.Backspace

fun Key.isReturn() = this is UtilityKey.Return
