package com.evneto.client.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.evneto.client.ui.theme.CustomColorPaletteKt

object `ComposableSingletons$TopAppBarComponentKt` {
    /**
     * Shared close icon for the top bar, taken from the filled icon set.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(-1669857693, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1669857693,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$TopAppBarComponentKt.lambda-1.<anonymous> (TopAppBarComponent.kt:83)"
                    )
                }
                // The tint comes from LocalCustomColorsPalette rather than MaterialTheme, so the
                // icon follows whichever custom palette is provided above it.
                Icon(
                    imageVector = l0.d_2.a(Icons.Filled),
                    contentDescription = "Close",
                    modifier = null,
                    tint = composer.consume(CustomColorPaletteKt.getLocalCustomColorsPalette())
                        .getOnTopBarContainer_0d7_KjU(),
                    composer = composer,
                    changed = 48,
                    changed1 = 4
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
