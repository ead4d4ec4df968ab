/*
 * Joins EvnetoViewModel and its socket client to one PaymentServerStub and checks that the
 * handshake reply, each server message and each terminal outcome reach uiState. The stub is
 * started once for the whole class. Each test reloads a scenario through connect, which sets the
 * operation id before it builds and connects the client, since the id decides what the handshake
 * sends. State changes arrive asynchronously, so each assertion first polls uiState with
 * waitUntil. disconnectClient runs after every test, so the next connect starts from a
 * disconnected view model.
 */
package com.evneto.client

import android.app.Application
import androidx.compose.ui.text.intl.Locale
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.khenshin.protocol.AuthorizationRequestType.MOBILE
import com.evneto.khenshin.protocol.Converter.OperationResponseFromJsonString
import com.evneto.khenshin.protocol.FailureReasonType
import com.evneto.khenshin.protocol.MessageType
import com.evneto.stub.PaymentServerStub
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The view model and its socket client, joined as EvnetoActivity joins them, against the
 * payment-server stand-in.
 */
@RunWith(AndroidJUnit4::class)
class EvnetoViewModelSocketTest {
    companion object {
        /**
         * Shared by all tests and started before any of them, so every test must load its own
         * scenario before connecting.
         */
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = PaymentServerStub.start("stubs/scenarios/success.json")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val viewModel = EvnetoViewModel()
    /**
     * A getter, so each read sees the current uiState value rather than the one present at
     * construction.
     */
    private val state get() = viewModel.uiState.value

    @After
    fun disconnect() = viewModel.disconnectClient()

    private fun connect(scenario: String, operationId: String) {
        stub.load("stubs/scenarios/$scenario")
        val options = EvnetoOptions.Builder()
            .serverUrl(stub.url)
            .serverPublicKey(stub.publicKey)
            .build()
        viewModel.setOperationId(operationId)
        viewModel.setEvnetoSocketIOClient(options, app, "host", "1.0", Locale.current)
        viewModel.connectClient()
    }

    private fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // Polls every 20 ms and fails with "timed out" on the first check after timeoutMs. With
        // the default of 10_000, that is at most about 500 polls.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun handshakeAndEachMessageLandInUiStateUntilTheTerminalOne() {
        connect("success.json", "123456789012")

        // The stub records the handshake reply. A 12-character id is expected to go out as
        // operationID, with no operationDescriptor, unlike the next test.
        val response = OperationResponseFromJsonString(stub.waitFor("OPERATION_RESPONSE"))
        assertEquals("123456789012", response.operationID)
        assertNull(response.operationDescriptor)

        // The login form arrives after the handshake, so the fields below are read only once it is
        // the current form.
        waitUntil { state.currentForm.id == "login" }
        assertTrue(state.connected)
        assertEquals(MessageType.FORM_REQUEST.toString(), state.currentMessageType)
        assertEquals("Pagar", state.translator.t("pay"))
        assertEquals("Test Shop", state.operationInfo.merchant.name)
        assertEquals("123456789012", state.operationInfo.operationID)
        assertEquals("Connecting to the bank", state.progressInfoMessage)
        assertEquals("Test Bank", state.bank)
        assertEquals("0012-3456", state.bankAccountNumber)
        assertEquals("11.111.111-1", state.personalIdentifier)
        // Each item of the new form starts as not yet validated.
        assertEquals(mapOf("rut" to false, "password" to false), state.validatedFormItems)

        val answer = """{"type":"FORM_RESPONSE","id":"login","answers":[{"id":"rut"}]}"""
        viewModel.sendMessage(MessageType.FORM_RESPONSE.toString(), answer)
        // The stub must receive exactly the JSON string that was sent, byte for byte.
        assertEquals(answer, stub.waitFor("FORM_RESPONSE"))

        // After the answer, the scenario is expected to send a MOBILE authorization request and
        // then OPERATION_SUCCESS, which sets operationFinished.
        waitUntil { state.operationFinished }
        assertEquals(MOBILE, state.currentAuthorizationRequest.authorizationType)
        assertEquals(MessageType.OPERATION_SUCCESS.toString(), state.currentMessageType)
        assertEquals("Payment done", state.operationSuccess!!.title)
        // The terminal message is expected to close the socket, so the stub ends with no open
        // connections.
        waitUntil { stub.openConnections == 0 }
    }

    @Test
    fun handshakeSendsAnIdOfOtherLengthAsOperationDescriptor() {
        // "descriptor-of-the-operation" has 27 characters rather than 12, so it is expected to go
        // out as operationDescriptor while operationID stays null.
        connect("success.json", "descriptor-of-the-operation")

        val response = OperationResponseFromJsonString(stub.waitFor("OPERATION_RESPONSE"))
        assertEquals("descriptor-of-the-operation", response.operationDescriptor)
        assertNull(response.operationID)
    }

    @Test
    fun terminalMessagesDisconnectAndRestartPaymentConnectsAgain() {
        connect("restart.json", "123456789012")

        // restart.json is expected to answer three connections in turn: a failure, then a warning,
        // then a must-continue.
        waitUntil { state.operationFailure != null }
        assertTrue(state.geolocationRequest!!.mandatory)
        assertEquals(FailureReasonType.BANK_WITHOUT_AUTOMATON, state.operationFailure!!.reason)
        assertEquals(MessageType.OPERATION_FAILURE.toString(), state.currentMessageType)
        assertTrue(state.operationFinished)
        waitUntil { stub.openConnections == 0 }

        // restartPayment connects again. The earlier operationFailure must then be cleared, and
        // the geolocation request must again be mandatory.
        viewModel.restartPayment()
        waitUntil { state.operationWarning != null }
        assertNull(state.operationFailure)
        assertTrue(state.geolocationRequest!!.mandatory)
        assertEquals(FailureReasonType.REAL_TIMEOUT, state.operationWarning!!.reason)

        viewModel.restartPayment()
        waitUntil { state.operationMustContinue != null }
        assertEquals("https://pay.example/continue", state.operationMustContinue!!.exitURL)
        // Three connections, each with its own client key, so the stub has recorded three keys.
        assertEquals(3, stub.clientKeys.size)
    }

    @Test
    fun anUndecryptableOperationRequestRebuildsTheSocket() {
        // rebuild.json is expected to send an operation request the client cannot decrypt. The
        // client then builds a new socket with a new key and completes the handshake on it.
        connect("rebuild.json", "123456789012")

        // The client waits 10 s before it connects again; the JVM's first connection alone can take
        // as long on a loaded machine (class loading).
        val response = stub.waitFor("OPERATION_RESPONSE", timeoutMs = 60_000)
        assertEquals("123456789012", OperationResponseFromJsonString(response).operationID)
        // Two keys, and different ones, show that the second handshake ran on a rebuilt socket
        // rather than on the first.
        assertEquals(2, stub.clientKeys.size)
        assertNotEquals(stub.clientKeys[0], stub.clientKeys[1])
    }
}
