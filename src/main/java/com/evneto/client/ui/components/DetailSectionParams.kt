/*
 * Holds the labels and values that DetailSectionComponent displays; the merchant name may be null.
 */
package com.evneto.client.ui.components

data class DetailSectionParams(
    val amountLabel: String,
    val amountValue: String,
    val merchantNameLabel: String,
    val merchantNameValue: String?,
    val codOperacionLabel: String
)
