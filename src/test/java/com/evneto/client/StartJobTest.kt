/*
 * Runs one payment against a PaymentServerStub loaded with a scenario file. The test checks the
 * screen and the stub's traffic while the scenario holds the handshake, then releases it and
 * follows the run to the result screen and the closed socket. The stub is stopped in the finally
 * block, so a failed assertion does not leave it running for the next test.
 */
package com.evneto.client

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.khenshin.protocol.Converter.OperationResponseFromJsonString
import com.evneto.stub.PaymentServerStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** J2: the host's intent starts EvnetoActivity, which connects, answers the handshake and disconnects at the end. */
@RunWith(AndroidJUnit4::class)
class StartJobTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun showsEndToEndEncryptionWhileConnectingAnswersTheHandshakeAndDisconnectsAtTheEnd() {
        val stub = PaymentServerStub.start("stubs/scenarios/host-success.json")
        try {
            launchEvneto(stub, "abcdefghijkl").use {
                // The scenario holds the handshake until released: connected, nothing answered yet.
                composeRule.waitUntil(30_000) { stub.openConnections == 1 }
                // While connected but unanswered, only an indeterminate indicator may show; a node
                // tagged linearProgressIndicator would mean measured progress had already started.
                composeRule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
                composeRule.onNodeWithTag("linearProgressIndicator").assertDoesNotExist()
                assertTrue(stub.received("OPERATION_RESPONSE").isEmpty())
                stub.release()

                // waitFor blocks until the client's OPERATION_RESPONSE reaches the stub, and its
                // operation ID must be the one passed to launchEvneto.
                val response = OperationResponseFromJsonString(stub.waitFor("OPERATION_RESPONSE"))
                assertEquals("abcdefghijkl", response.operationID)
                composeRule.waitForText("Payment done", timeoutMs = 20_000)
                // The run ends only when the client drops its socket, so openConnections goes from
                // 1 back to 0.
                composeRule.waitUntil(10_000) { stub.openConnections == 0 }
            }
        } finally {
            stub.stop()
        }
    }
}
