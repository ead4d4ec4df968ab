package com.evneto.client.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

object `ComposableSingletons$FailureMessageHeaderComponentKt` {
    /**
     * Shared lambda that shows the failure header with fixed placeholder strings for heading,
     * title and subTitle.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(261814513, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        261814513,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$FailureMessageHeaderComponentKt.lambda-1.<anonymous> (FailureMessageHeaderComponent.kt:71)"
                    )
                }
                // The icon comes from l0.a_2.a applied to Icons.Default. Every other argument is
                // constant, so the header text never varies here.
                FailureMessageHeaderComponentKt.FailureMessageHeaderComponent(
                    icon = l0.a_2.a(Icons.Default),
                    heading = "Title",
                    title = "subTitle",
                    subTitle = "Body",
                    composer = composer,
                    changed = 3504,
                    changed1 = 0
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
