package com.evneto.client.keyboard.model

/**
 * An interface representing a key that can be displayed on the pad keyboard.
 */
interface Key {
    /**
     * Characters the key stands for; utility keys hold a KeysConstants value.
     */
    val text: String

    /**
     * An integer to indicate the number of columns that it can occupy
     */
    val span: Int
}
