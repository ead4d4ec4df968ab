/*
 * Holds the content descriptions for the two copy icons, each with a default text.
 */
package com.evneto.client.ui.theme

data class AccesibilityTexts(
    val copyToClipboardOperationIdIconContentDescription: String = "Copy",
    val copyToClipboardLinkIconContentDescription: String = "Copy link"
)
