/*
 * Null-tolerant string helpers: trimming, and grouping twelve-character operation ids as
 * 1234-5678-9012.
 */
package com.evneto.client.util

fun String?.cleanString(): String {
    return this?.trim() ?: ""
}

fun String?.formatOperationId(): String {
    if (this.isNullOrBlank()) return "-"

    return if (this.length == 12) {
        "${this.substring(0, 4)}-${this.substring(4, 8)}-${this.substring(8, 12)}"
    } else {
        this
    }
}
