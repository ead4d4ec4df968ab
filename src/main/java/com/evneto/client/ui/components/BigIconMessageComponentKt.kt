package com.evneto.client.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

object `ComposableSingletons$BigIconMessageComponentKt` {
    /**
     * Built once and held in this object, so every caller shares one lambda instance instead of
     * allocating a new one on each recomposition.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(1472655929, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // When the flags report nothing changed and the composer allows skipping, the body
                // is jumped over and the earlier output stays.
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1472655929,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$BigIconMessageComponentKt.lambda-1.<anonymous> (BigIconMessageComponent.kt:49)"
                    )
                }
                // Both arguments are fixed, so this always renders the same icon and message.
                BigIconMessageComponentKt.BigIconMessageComponent(
                    icon = l0.b_2.a(Icons.Default),
                    message = "\u00a10:00 Tiempo!",
                    composer = composer,
                    changed = 0x30
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
