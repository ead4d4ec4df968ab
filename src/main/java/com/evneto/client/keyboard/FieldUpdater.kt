/*
 * Holds four replaceable text-editing callbacks, each a no-op by default.
 */
package com.evneto.client.keyboard

data class FieldUpdater(
    var appendText: (s: String) -> Unit = { },
    var removeLastChar: () -> Unit = { },
    var clearText: () -> Unit = { },
    var setText: (s: String) -> Unit = { }
)
