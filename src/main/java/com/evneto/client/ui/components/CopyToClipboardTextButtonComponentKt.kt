package com.evneto.client.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.evneto.client.ui.theme.DimensKt
import com.evneto.client.ui.theme.ThemeKt

object `ComposableSingletons$CopyToClipboardTextButtonComponentKt` {
    /**
     * Shared icon content for the copy button: the copy icon with the theme's accessibility
     * description, sized and tinted from the current theme.
     */
    internal val lambda_1: (String, Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(-1072036510, false) { text: String, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    // Trace start and end calls are guarded by the same check and must stay
                    // paired, or the trace nesting breaks.
                    ComposerKt.traceEventStart(
                        -1072036510,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$CopyToClipboardTextButtonComponentKt.lambda-1.<anonymous> (CopyToClipboardTextButtonComponent.kt:80)"
                    )
                }
                // The size comes from the LocalDimensions value read through consume, so a
                // different dimensions provider higher in the tree changes the icon size.
                Icon(
                    imageVector = m0.c_2.a(Icons.b_3),
                    contentDescription = ThemeKt.getAccesibilityTexts(
                        MaterialTheme
                    ).getCopyToClipboardLinkIconContentDescription(),
                    modifier = androidx.compose.foundation.layout.p_2.n(
                        Modifier,
                        composer
                        .consume(DimensKt.getLocalDimensions()).getDpVeryMedium_D9Ej5fM()
                    ),
                    tint = MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).H(),
                    composer = composer,
                    changed = 0,
                    changed1 = 0
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (String, Composer, Int) -> Unit

    /**
     * A column with the operation id copier above the copy link, both filled with fixed sample
     * values and the same scheme color.
     */
    internal val lambda_2: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(885641019, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        885641019,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$CopyToClipboardTextButtonComponentKt.lambda-2.<anonymous> (CopyToClipboardTextButtonComponent.kt:116)"
                    )
                }
                // Inlined Column: emits the layout node, then sets its measure policy, locals and key hash
                composer.startReplaceableGroup(-483455358)
                val modifier = Modifier
                // Top arrangement with start alignment: the children stack from the top and line
                // up on the start edge.
                val columnMeasurePolicy =
                    ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = LayoutKt.modifierMaterializerOf(modifier)
                // The node can only be built by a matching applier, so any other applier is
                // rejected before a node is created.
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // The first composition creates the node, and later passes reuse the node already
                // in the slot.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(
                    columnMeasurePolicy,
                    ComposeUiNode.SetMeasurePolicy
                )
                updater.set(
                    localMap,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written to the node only on insert or when it differs from the
                // remembered value, so unchanged passes do not update the node.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // The modifier is applied after the measure policy and locals are set on the node.
                materializer(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                ColumnScopeInstance
                CopyToClipboardTextButtonComponentKt.CopyToClipboardOperationIdComponent_XO_JAsU(
                    operationId = "aaaabbbbcccc",
                    url = "aaaabbbbcccc",
                    color = MaterialTheme
                        .getColorScheme(composer, MaterialTheme.`$stable`).J(),
                    composer = composer,
                    changed = 54
                )
                CopyToClipboardTextButtonComponentKt.CopyToClipboardLink_SD3YsIM(
                    url = "https://st.payments.example/payment/info/9bcgru6tqnp",
                    text = "https://st.payments.example/payment/info/9bcgru6tqnp",
                    color = MaterialTheme
                        .getColorScheme(composer, MaterialTheme.`$stable`).J(),
                    textStyle = 0,
                    composer = composer,
                    changed = 54,
                    changed1 = 8
                )

                // Groups close in reverse order of opening: the content group, then the node, then
                // the two outer replaceable groups. A mismatch here corrupts the composition's
                // slot structure.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }

            }
        } as (Composer, Int) -> Unit

    /**
     * Wraps the column from lambda_2 in a Surface colored with the scheme's J() color.
     */
    internal val lambda_3: (Composer, Int) -> Unit =
        ComposableLambdaKt.composableLambdaInstance(1696083616, false) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        1696083616,
                        changed,
                        -1,
                        "com.evneto.client.ui.components.ComposableSingletons\$CopyToClipboardTextButtonComponentKt.lambda-3.<anonymous> (CopyToClipboardTextButtonComponent.kt:113)"
                    )
                }
                // The arguments are positional, and the trailing integers travel with them, so
                // they must be kept in step with this argument list.
                Surface(
                    null,
                    null,
                    MaterialTheme
                        .getColorScheme(composer, MaterialTheme.`$stable`).J(),
                    0L,
                    0.0F,
                    0.0F,
                    null,
                    lambda_2,
                    composer,
                    12582912,
                    123
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
