package com.evneto.client.ui.views

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multipreviews the views use: the two languages the translations ship in, and both orientations.
 */
@Preview(name = "es", locale = "es", showBackground = true)
@Preview(name = "en", locale = "en", showBackground = true)
annotation class PreviewDoubleLanguage

@Preview(name = "portrait", device = "spec:width=411dp,height=891dp", showBackground = true)
annotation class PreviewPortrait

@Preview(name = "landscape", device = "spec:width=891dp,height=411dp", showBackground = true)
annotation class PreviewLandscape
