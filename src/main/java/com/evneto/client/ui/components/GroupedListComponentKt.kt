package com.evneto.client.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import com.evneto.client.ui.theme.ThemeKt

object `ComposableSingletons$GroupedListComponentKt` {
    /**
     * Shared search icon lambda. Its content description is a fixed English string, not the
     * theme-supplied accessibility text used for the copy icon.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(-1589954630, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -1589954630,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$GroupedListComponentKt.lambda-1.<anonymous> (GroupedListComponent.kt:99)"
                    )
                }
                // Both nested layout modifiers take the same dpModeratelyLarge value, read through
                // ThemeKt.getDimens, and the tint comes from the scheme's C() color.
                Icon(
                    imageVector = m0.h_2.a(Icons.b_3),
                    contentDescription = "search icon",
                    modifier = androidx.compose.foundation.layout.p_2.i(
                        androidx.compose.foundation.layout.p_2.r(
                            Modifier,
                            ThemeKt.getDimens(MaterialTheme).getDpModeratelyLarge_D9Ej5fM()
                        ),
                        ThemeKt.getDimens(MaterialTheme).getDpModeratelyLarge_D9Ej5fM()
                    ),
                    tint = MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).C(),
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
