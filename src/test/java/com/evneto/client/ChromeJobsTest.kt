package com.evneto.client

import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.client.util.Logger
import com.evneto.stub.PaymentServerStub
import io.socket.thread.EventThread
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Header and texts, progress, site updates, the disconnected banner and the options, from the activity. */
@RunWith(AndroidJUnit4::class)
class ChromeJobsTest {
    companion object {
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            // Image URLs go to a closed local proxy port, so no image is fetched from outside.
            listOf("http", "https").forEach {
                System.setProperty("$it.proxyHost", "127.0.0.1")
                System.setProperty("$it.proxyPort", "9")
            }
            stub = PaymentServerStub.start("stubs/scenarios/chrome-header.json")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.stop()
            listOf("http", "https").forEach {
                System.clearProperty("$it.proxyHost")
                System.clearProperty("$it.proxyPort")
            }
        }
    }

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private fun shown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun launch(scenario: String, configure: EvnetoOptions.Builder.() -> Unit = {}) =
        stub.load("stubs/scenarios/$scenario").let { launchEvneto(stub, "123456789012", configure) }

    private fun ActivityScenario<EvnetoActivity>.state(): EvnetoUiState {
        lateinit var state: EvnetoUiState
        onActivity { state = ViewModelProvider(it)[EvnetoViewModel::class.java].uiState.value }
        return state
    }

    @Test
    fun translationAndOperationInfoFillTheHeaderAfterTheSkeleton() {
        launch("chrome-header.json").use {
            composeRule.waitForText("Go on")
            // The skeleton stands in until OPERATION_INFO arrives.
            assertFalse(shown("Monto a pagar") || shown("Ver detalle"))
            composeRule.onNodeWithText("Go on").performClick()

            composeRule.waitForText("Ver detalle")
            listOf("Test Shop", "Order 42", "Monto a pagar", "$ 1.000", "CÓDIGO", " \u2022 1234-5678-9012", "Impulsado por")
                .forEach { composeRule.onNodeWithText(it).assertExists() }
            // The logo URL can't load: its place stays, and the rest of the header shows.
            composeRule.onNodeWithTag("merchantInfoImage").assertExists()

            composeRule.onNodeWithText("Ver detalle").performClick()
            composeRule.onNodeWithText("Detalle del pago").assertExists()
            composeRule.onNodeWithText("Two tickets").assertExists()
            composeRule.onNodeWithText("Cerrar").performClick()
            composeRule.waitUntil(5_000) { !shown("Detalle del pago") }
        }
    }

    @Test
    fun hostHeaderLayoutGetsMerchantAndBankInItsTextViews() {
        val header = EvnetoHeader.Builder()
            .headerLayoutId(android.R.layout.simple_list_item_2)
            .merchantNameId(android.R.id.text1)
            .paymentMethodId(android.R.id.text2)
            .build()
        launch("chrome-site.json") { header(header) }.use { scenario ->
            composeRule.waitForText("Choose an account")
            scenario.onActivity {
                assertEquals("Test Shop", it.findViewById<TextView>(android.R.id.text1)!!.text.toString())
                assertEquals("Test Bank", it.findViewById<TextView>(android.R.id.text2)!!.text.toString())
            }
            assertFalse(shown("Order 42"))
        }
    }

    @Test
    fun progressInfoShowsItsMessageAndTheBar() {
        launch("chrome-progress.json").use {
            composeRule.waitForText("Connecting to the bank")
            composeRule.onNodeWithTag("linearProgressIndicator").assertExists()
        }
    }

    @Test
    fun siteOperationCompleteUpdatesPillAmountAndState() {
        launch("chrome-site.json").use { scenario ->
            composeRule.waitForText("Choose an account")
            composeRule.onNodeWithText("Test Bank").assertExists()
            composeRule.onNodeWithText("$ 1.000").assertExists()
            // The new amount comes after the answer, while the form stays on screen.
            composeRule.onNodeWithText("Pay").performClick()
            composeRule.waitForText("$ 2.000")
            val state = scenario.state()
            assertEquals("0012-3456", state.bankAccountNumber)
            assertEquals("11.111.111-1", state.personalIdentifier)
            // BRAND_COLOR_UPDATED and the unknown type left the bank as it was.
            assertEquals("Test Bank", state.bank)
        }
    }

    @Test
    fun disconnectedBannerShowsWhileDownGoesOnReconnectAndNotAfterTheEnd() {
        launch("chrome-disconnect.json").use { scenario ->
            composeRule.waitForText("Drop")
            composeRule.waitUntil(5_000) { !shown("Sin conexión") }

            // The answer makes the stand-in drop the connection half a second later.
            composeRule.onNodeWithText("Drop").performClick()
            val end = System.currentTimeMillis() + 10_000
            while (scenario.state().connected) {
                assertTrue("not dropped", System.currentTimeMillis() < end)
                Thread.sleep(10)
            }
            // A slow network: socket.io's event thread waits, so the reconnection can't end the
            // banner before it is seen.
            val network = CountDownLatch(1)
            EventThread.nextTick { network.await(10, TimeUnit.SECONDS) }
            composeRule.waitForText("Sin conexión")
            network.countDown()

            // The success comes on the new connection; the reconnection hides the banner and the
            // end shows none.
            composeRule.waitForText("Payment done")
            composeRule.waitUntil(5_000) { !shown("Sin conexión") }
            // Leaving closes the socket for good, so no late connection takes the next scenario.
            composeRule.onNodeWithText("Volver").performClick()
            composeRule.waitUntil(10_000) { runCatching { scenario.result }.isSuccess }
        }
    }

    @Test
    fun optionsReachTheScreen() {
        Logger.setDebugMode(true)
        try {
            launch("chrome-header.json") {
                theme(EvnetoOptions.Theme.DARK)
                colors(EvnetoColors.Builder().darkOnBackground("#123456").build())
                topBarTitle("My Shop")
                topBarImageUrl("https://shop.example/top.png")
                topBarImageScale(1.5f)
                showFooter(false)
                showMerchantLogo(false)
                showPaymentDetails(false)
                locale("es_CL")
            }.use {
                composeRule.waitForText("Go on")
                composeRule.onNodeWithText("Go on").performClick()
                composeRule.waitForText("Order 42")
                // The amount label is drawn in the dark scheme's onBackground, which the host replaced.
                val layouts = mutableListOf<TextLayoutResult>()
                composeRule.onNodeWithText("Monto a pagar")
                    .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
                assertEquals(Color(0xFF123456), layouts.single().layoutInput.style.color)
                // The top bar's image stands for the title.
                composeRule.onNodeWithContentDescription("My Shop").assertExists()
                assertFalse(shown("My Shop") || shown("Impulsado por") || shown("Ver detalle"))
                composeRule.onNodeWithTag("merchantInfoImage").assertDoesNotExist()
                // The OkHttp log line carries the connection's query.
                assertTrue(ShadowLog.getLogsForTag("OKHTTP").any { "locale=es_CL" in it.msg })
            }
        } finally {
            Logger.setDebugMode(false)
        }
    }
}
