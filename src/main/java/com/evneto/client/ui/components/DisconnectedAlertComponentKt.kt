package com.evneto.client.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

object `ComposableSingletons$DisconnectedAlertComponentKt` {
    /**
     * Shared lambda that shows the disconnected alert with a fixed Spanish message asking the user
     * to check internet access.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(1636037564, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1636037564,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$DisconnectedAlertComponentKt.lambda-1.<anonymous> (DisconnectedAlertComponent.kt:50)"
                    )
                }
                // The only argument is constant text, so this always renders the same alert.
                DisconnectedAlertComponentKt.DisconnectedAlertComponent(
                    text = "Revisa tu acceso a internet",
                    composer = composer,
                    changed = 6
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
