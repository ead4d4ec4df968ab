package com.evneto.client

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.stub.PaymentServerStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The host's part, under Robolectric: starts the payment-server stand-in with the scenario named by
 * -Dscenario, launches EvnetoActivity with getEvnetoLauncherIntent and the id from -DoperationId,
 * prints the visible texts of each new screen, then the EvnetoResult that comes back. Not a test:
 * surefire runs it only when named, as in the README:
 *     mvn -B test -Dtest=ExampleHost -Dscenario=stubs/scenarios/host-success.json -DoperationId=abcdefghijkl
 */
@RunWith(AndroidJUnit4::class)
class ExampleHost {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private var shown = emptyList<String>()

    /** Prints the screen's texts, in semantics-tree order, when they differ from the last ones. */
    private fun printScreen() {
        val texts = runCatching {
            composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes(atLeastOneRootRequired = false)
                .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
                .filter { it.isNotBlank() }
        }.getOrDefault(emptyList())
        if (texts.isNotEmpty() && texts != shown) {
            println("screen: ${texts.joinToString(" | ")}")
            shown = texts
        }
    }

    private fun watchUntil(done: () -> Boolean) = composeRule.waitUntil(60_000) { printScreen(); done() }

    @Test
    fun run() {
        val stub = PaymentServerStub.start(System.getProperty("scenario") ?: "stubs/scenarios/host-success.json")
        try {
            launchEvneto(stub, System.getProperty("operationId") ?: "abcdefghijkl").use { scenario ->
                printScreen()
                // The host scenarios hold the handshake until the host watches (launching is slow).
                stub.release()
                // The client closes the socket on the terminal message, which the exit screen shows.
                watchUntil { stub.clientKeys.isNotEmpty() && stub.openConnections == 0 }
                composeRule.waitForIdle()
                printScreen()
                // The user leaves through the exit screen's button, the last one in its content.
                composeRule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction())).onLast()
                    .performScrollTo().performClick()
                watchUntil { runCatching { scenario.result }.isSuccess }
                println("result: ${scenario.evnetoResult().asJson()}")
            }
        } finally {
            stub.stop()
        }
    }
}
