/*
 * Groups the labels and values for a success detail section; the amount and merchant values may be
 * null.
 */
package com.evneto.client.ui.views

data class SuccessDetailSectionParams(
    val amountLabel: String,
    val amountValue: String?,
    val merchantLabel: String,
    val merchantValue: String?,
    val operationCodeLabel: String,
    val operationId: String,
)
