package com.evneto.client.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

object `ComposableSingletons$TermsAndConditionsComponentKt` {
    /**
     * Shared close icon with a fixed Spanish description, tinted with the scheme's y() color.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(-12016799, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        -12016799,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$TermsAndConditionsComponentKt.lambda-1.<anonymous> (TermsAndConditionsComponent.kt:156)"
                    )
                }
                // Passing null for modifier leaves the icon without a caller-supplied modifier.
                Icon(
                    imageVector = l0.d_2.a(Icons.Default),
                    contentDescription = "Cerrar",
                    modifier = null,
                    tint = MaterialTheme
                        .getColorScheme(composer, MaterialTheme.`$stable`).y(),
                    composer = composer,
                    changed = 48,
                    changed1 = 4
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit

    /**
     * Shared lambda that shows the terms component with a fixed terms URL and running set to
     * false.
     */
    internal val lambda_2: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(1756480505, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1756480505,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$TermsAndConditionsComponentKt.lambda-2.<anonymous> (TermsAndConditionsComponent.kt:171)"
                    )
                }
                // The text carries a literal || separator before the link wording. It is passed
                // unchanged, so any handling of that separator happens inside
                // TermsAndConditionsComponent.
                TermsAndConditionsComponentKt.TermsAndConditionsComponent(
                    url = "https://payments.example/payment/payerTermsOfUse?custom=nb3njjq6kxyz&onlyContent=true&page=true",
                    text = "Al continuar tu pago estás aceptando las ||condiciones de uso del servicio de Ejemplo Pagos",
                    running = false,
                    composer = composer,
                    changed = 54,
                    changed1 = 4
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
