package com.evneto.client

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evneto.stub.PaymentServerStub
import org.junit.Assert.assertEquals

/** Starts EvnetoActivity the way a host app does, with its options pointed at the stand-in. */
internal fun launchEvneto(
    stub: PaymentServerStub,
    operationId: String = "abcdefghijkl",
    configure: EvnetoOptions.Builder.() -> Unit = {},
): ActivityScenario<EvnetoActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val options = EvnetoOptions.Builder()
        .serverUrl(stub.url)
        .serverPublicKey(stub.publicKey)
        .apply(configure)
        .build()
    return ActivityScenario.launchActivityForResult(getEvnetoLauncherIntent(context, operationId, options))
}

/** Waits for socket-driven state to reach the screen. */
internal fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** The EvnetoResult that the host reads from the activity result. */
internal fun ActivityScenario<EvnetoActivity>.evnetoResult(): EvnetoResult {
    assertEquals(Activity.RESULT_OK, result.resultCode)
    @Suppress("DEPRECATION")
    return result.resultData.getSerializableExtra(EVNETO_RESULT_EXTRA) as EvnetoResult
}
