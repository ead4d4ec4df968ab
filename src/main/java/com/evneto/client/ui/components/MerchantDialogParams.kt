/*
 * Bundles a dialog's text labels with a nullable logo URL as a value type with generated equality
 * and copy.
 */
package com.evneto.client.ui.components

data class MerchantDialogParams(
    val merchantInfoTitle: String,
    val destinataryLabel: String,
    val subjectLabel: String,
    val descriptionLabel: String,
    val amountLabel: String,
    val closeButtonLabel: String,
    val merchantLogoUrl: String?
)
