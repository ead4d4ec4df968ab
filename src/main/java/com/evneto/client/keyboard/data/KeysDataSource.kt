/*
 * Supplies the RUT pad's key list: digits one to nine, then K, zero and backspace. The list is
 * built once on first read and then shared.
 */
package com.evneto.client.keyboard.data

import com.evneto.client.keyboard.model.Key
import com.evneto.client.keyboard.model.RutKey
import com.evneto.client.keyboard.model.UtilityKey

object KeysDataSource {
    /**
     * The lazy delegate runs createRutKeys only on first access and returns that same list
     * afterwards.
     */
    val rutKeys: List<Key> by lazy { createRutKeys() }

    private fun createRutKeys(): List<Key> {
        return mutableListOf<Key>().apply {
            add(RutKey.One)
            add(RutKey.Two)
            add(RutKey.Three)
            add(RutKey.Four)
            add(RutKey.Five)
            add(RutKey.Six)
            add(RutKey.Seven)
            add(RutKey.Eight)
            add(RutKey.Nine)
            add(RutKey.K)
            add(RutKey.Zero)
            add(UtilityKey.Backspace)
        }
    }
}
