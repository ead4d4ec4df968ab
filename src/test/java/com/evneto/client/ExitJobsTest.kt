/*
 * Launches EvnetoActivity against one shared PaymentServerStub and walks through each exit screen:
 * success, failure, timeout, manual transfer, warning, must-continue and user cancel. Each test
 * checks what the screen shows, what it copies or opens, and the EvnetoResult handed back to the
 * host. launch loads an exits-<name>.json scenario before it starts the activity. returned waits
 * for the result and for the socket to close, then counts the distinct client keys to check how
 * many sockets were used.
 */
package com.evneto.client

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.khenshin.protocol.Converter.OperationResponseFromJsonString
import com.evneto.stub.PaymentServerStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Exit screens and the result the host gets (J11–J16), from EvnetoActivity. */
@RunWith(AndroidJUnit4::class)
class ExitJobsTest {
    companion object {
        /**
         * Started once for the class, so each test switches scenario through launch.
         */
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = PaymentServerStub.start("stubs/scenarios/exits-success.json")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * skipExitPage is forwarded to the options given to launchEvneto. It defaults to false, so the
     * exit screens are shown.
     */
    private fun launch(scenario: String, skipExitPage: Boolean = false): ActivityScenario<EvnetoActivity> {
        stub.load("stubs/scenarios/exits-$scenario.json")
        return launchEvneto(stub) { skipExitPage(skipExitPage) }
    }

    /**
     * performScrollTo brings the node into view before the click, because exit screens may place
     * buttons below the visible area.
     */
    private fun click(text: String) = composeRule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Reads the first item of the primary clip. If nothing was copied, the !! throws and the test
     * fails.
     */
    private fun clipboardText() =
        app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /** The result once the activity has finished; the socket is then closed and stays closed. */
    private fun ActivityScenario<EvnetoActivity>.returned(connections: Int = 1): EvnetoResult {
        // Reading result is retried through runCatching until it succeeds, that is, until the
        // activity has finished.
        composeRule.waitUntil(10_000) { runCatching { result }.isSuccess }
        composeRule.waitUntil(10_000) { stub.openConnections == 0 }
        // The pause and waitForIdle give any late reconnect time to show up, so the next assertion
        // proves the socket stayed closed.
        Thread.sleep(300)
        composeRule.waitForIdle()
        assertEquals(0, stub.openConnections)
        // Each socket has its own key, so sockets are counted by distinct key.
        assertEquals(stub.clientKeys.toString(), connections, stub.clientKeys.distinct().size)
        return evnetoResult()
    }

    @Test
    fun successScreenShowsTheOperationAndReturnsOk() {
        launch("success").use { scenario ->
            composeRule.waitForText("Payment done")
            composeRule.onNodeWithText("Paid $ 1.000").assertExists()
            composeRule.onNodeWithText("$ 1.000").assertExists()
            composeRule.onNodeWithText("Test Shop").assertExists()
            composeRule.onNodeWithText("abcd-efgh-ijkl").assertExists()
            composeRule.onNodeWithTag("copyButton").performScrollTo().performClick()
            // The screen shows the id grouped as abcd-efgh-ijkl, but the copy button must put it
            // on the clipboard without dashes.
            assertEquals("abcdefghijkl", clipboardText())
            click("default.end.and.go.back")

            val result = scenario.returned()
            assertEquals("OK", result.result)
            assertEquals("abcdefghijkl", result.operationId)
            assertEquals("https://shop.example/done", result.exitUrl)
            // The scenario is expected to produce exactly one event, and single() fails otherwise.
            assertEquals("bank.selected", result.events.single().name)
        }
    }

    @Test
    fun genericFailureScreenShowsTitleBodyAndReasonCode() {
        launch("failure").use { scenario ->
            composeRule.waitForText("The bank failed")
            composeRule.onNodeWithText("Try later").assertExists()
            composeRule.onNodeWithText("abcd-efgh-ijkl tee").assertExists()
            click("default.end.and.go.back")

            val result = scenario.returned()
            assertEquals("ERROR", result.result)
            assertEquals("TASK_EXECUTION_ERROR", result.failureReason)
        }
    }

    @Test
    fun formTimeoutShowsTheTimeoutScreen() {
        launch("timeout").use { scenario ->
            composeRule.waitForText("page.timeout.session.closed")
            click("default.end.and.go.back")

            val result = scenario.returned()
            assertEquals("ERROR", result.result)
            assertEquals("FORM_TIMEOUT", result.failureReason)
        }
    }

    @Test
    fun bankWithoutAutomatonRestartsOnAFreshSocketOrOpensTheManualTransfer() {
        launch("manual").use { scenario ->
            composeRule.waitForText("page.redirectManual.redirecting")
            // Choosing another bank restarts the payment. The second OPERATION_RESPONSE the stub
            // receives must again carry the same operation id.
            click("default.user.other.bank")
            // waitFor holds the main thread, so no recomposition can set the id again before the handshake.
            val response = OperationResponseFromJsonString(stub.waitFor("OPERATION_RESPONSE", 2))
            assertEquals("abcdefghijkl", response.operationID)

            composeRule.waitForText("page.redirectManual.redirecting")
            click("default.user.regular.transfer")
            // Two sockets in all: the first one and the one opened after "other bank".
            val result = scenario.returned(connections = 2)
            // nextStartedActivity removes the intent it returns, so the null check that follows
            // proves that no second activity was started.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://pay.example/manual?fallback=true", opened.dataString)
            assertNull(shadowOf(app).nextStartedActivity)
            assertEquals("ERROR", result.result)
            assertEquals("BANK_WITHOUT_AUTOMATON", result.failureReason)
            assertEquals("abcdefghijkl", result.operationId)
        }
    }

    @Test
    fun warningScreenReturnsWarning() {
        launch("warning").use { scenario ->
            composeRule.waitForText("Not confirmed yet")
            composeRule.onNodeWithText("Check your bank").assertExists()
            click("default.end.and.go.back")

            val result = scenario.returned()
            assertEquals("WARNING", result.result)
            assertEquals("REAL_TIMEOUT", result.failureReason)
        }
    }

    @Test
    fun mustContinueScreenSharesAndCopiesTheLinkAndReturnsContinue() {
        // Registers the system chooser with Robolectric's package manager so that the
        // ACTION_CHOOSER intent from Share resolves to an activity.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(chooser)
            addIntentFilterForActivity(
                chooser,
                IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) },
            )
        }
        launch("continue").use { scenario ->
            composeRule.waitForText("Needs a second signer")
            composeRule.onNodeWithContentDescription("Share").performScrollTo().performClick()
            val shared = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, shared.action)
            @Suppress("DEPRECATION")
            val send = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // Only the end of the shared text is checked: a space followed by the continue link.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" https://pay.example/info/42"))

            // Matched as a substring, so the node may hold other text around the link.
            composeRule.onNodeWithText("https://pay.example/info/42", substring = true).performScrollTo().performClick()
            assertEquals("https://pay.example/info/42", clipboardText())
            click("default.end.and.go.back")

            val result = scenario.returned()
            assertEquals("CONTINUE", result.result)
            assertEquals("https://pay.example/info/42", result.continueUrl)
        }
    }

    @Test
    fun skipExitPageReturnsEachTerminalResultWithoutAScreen() {
        // Each scenario runs in turn on the same stub, with one socket each, and must return its
        // result with no tap on any exit screen.
        for ((scenario, expected) in listOf("success" to "OK", "failure" to "ERROR", "warning" to "WARNING", "continue" to "CONTINUE")) {
            launch(scenario, skipExitPage = true).use {
                assertEquals(expected, it.returned().result)
            }
        }
    }

    @Test
    fun backOpensTheAbortDialogAndConfirmingReturnsUserCanceled() {
        launch("abort").use { scenario ->
            composeRule.waitForText("Connecting to the bank")
            // Back is sent through the activity's dispatcher on its own thread, as a system back
            // press would be.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.waitForText("Leave the payment?")
            composeRule.onNodeWithText("No, keep paying").performClick()
            composeRule.waitUntil(5_000) {
                composeRule.onAllNodesWithText("Leave the payment?").fetchSemanticsNodes().isEmpty()
            }
            // Choosing to keep paying must leave the single socket open.
            assertEquals(1, stub.openConnections)

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.onNodeWithText("Yes, leave").performClick()
            // Confirming still uses one socket and must return USER_CANCELED, with the cancel
            // texts and the operation id kept.
            val result = scenario.returned()
            assertEquals("ERROR", result.result)
            assertEquals("USER_CANCELED", result.failureReason)
            assertEquals("Payment canceled", result.exitTitle)
            assertEquals("You left the payment", result.exitMessage)
            assertEquals("abcdefghijkl", result.operationId)
        }
    }
}
