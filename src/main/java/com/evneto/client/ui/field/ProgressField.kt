/*
 * Draws a full-width linear progress bar at a given fraction, in the primary colour over the
 * background colour, with a test tag.
 */
package com.evneto.client.ui.field

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun ProgressField(progress: Float, modifier: Modifier = Modifier) {
    // remember is keyed on progress, so the supplier lambda is rebuilt only when the fraction
    // changes.
    val progressSupplier = remember(progress) { { progress } }
    LinearProgressIndicator(progressSupplier, modifier
        .fillMaxWidth()
        .testTag("linearProgressIndicator"), MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.background)
}

@Preview
@Composable
fun ProgressComponentPreview() {
    ProgressField(0.5f)
}
