/*
 * Launches EvnetoActivity on the forms-*.json scenarios and fills each kind of form item through
 * the UI. Each test checks the validation messages, whether the submit button is enabled, and the
 * exact answers the stub receives. answers turns the count-th FORM_RESPONSE into a map keyed
 * "id:TYPE", plus "form" for the form id, so a single assertEquals checks every answer at once.
 * One stub serves the whole class, so each test loads its own scenario before launching.
 */
package com.evneto.client

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.centerLeft
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.evneto.client.keyboard.data.KeysConstants
import com.evneto.khenshin.protocol.Converter
import com.evneto.stub.PaymentServerStub
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The form screen (J5) from EvnetoActivity against the stand-in. */
@RunWith(AndroidJUnit4::class)
class FormJobsTest {
    companion object {
        private lateinit var stub: PaymentServerStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = PaymentServerStub.start("stubs/scenarios/forms-fields.json")
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Text fields are picked by position among all nodes with a set-text action, so each index
     * follows the on-screen order of the form's items.
     */
    private fun field(index: Int) = composeRule.onAllNodes(hasSetTextAction())[index].performScrollTo()

    /**
     * Requiring a click action as well as the text means a field showing the same text is never
     * matched instead of the keypad key.
     */
    private fun key(text: String) = composeRule.onNode(hasText(text) and hasClickAction()).performClick()

    /** "id:TYPE" to value of each answer of the [count]th FORM_RESPONSE, and "form" to its id. */
    private fun answers(count: Int) = Converter.FormResponseFromJsonString(stub.waitFor("FORM_RESPONSE", count))
        .let { response -> response.answers.associate { "${it.id}:${it.type}" to it.value } + ("form" to response.id) }

    private fun click(tag: String) = composeRule.onNodeWithTag(tag).performScrollTo().performClick()

    @Test
    fun textItemsValidateAndTheFormSendsEveryAnswer() {
        stub.load("stubs/scenarios/forms-fields.json")
        launchEvneto(stub).use {
            composeRule.waitForText("Bank login")
            listOf("Test Bank", "Use your online banking keys", "Check your data").forEach {
                composeRule.onNodeWithText(it).assertExists()
            }
            // The progress bar is compared as an exact value on a 0 to 1 range.
            composeRule.onNodeWithTag("linearProgressIndicator")
                .assert(SemanticsMatcher.expectValue(ProgressBarRangeInfo, ProgressBarRangeInfo(0.25f, 0f..1f)))
            composeRule.onNodeWithTag("challengeImage").assertExists()
            val next = composeRule.onNodeWithText("Next")
            // Next stays disabled until every item of the form validates.
            next.assertIsNotEnabled()
            // TEXT: too short, then more than maxLength, which the field refuses.
            field(0).performTextReplacement("ab")
            // The nine-character "abcdefghi" is refused whole, so the field keeps "ab". The
            // maximum length therefore lies below 9.
            field(0).performTextReplacement("abcdefghi")
            field(0).assertTextEquals("ab")
            // Secure TEXT is masked until shown.
            field(1).performTextInput("secret")
            // Six bullets, one for each character of "secret".
            field(1).assertTextEquals("••••••")
            composeRule.onNodeWithTag("displayPassword").performClick()
            field(1).assertTextEquals("secret")
            composeRule.onNodeWithContentDescription("Hide").assertExists()
            // The default value lost its prefix and the dot its pattern replaces.
            field(2).assertTextEquals("1234")
            // RUT through the keypad, with a wrong check digit.
            composeRule.onNodeWithTag("RutField").performScrollTo().performClick()
            "12345678K".forEach { key(it.toString()) }
            // The keypad accepts K as a check-digit key.
            composeRule.onNodeWithTag("RutField").assertTextEquals("12345678K")
            // OTP: half a code.
            (1..2).forEach { composeRule.onNodeWithTag("otp-$it").performScrollTo().performTextInput("$it") }
            // Two minLength errors are expected, going by the steps above: one for the short TEXT
            // and one for the half-filled OTP.
            composeRule.waitUntil(10_000) {
                composeRule.onAllNodesWithText("form.validation.error.default.minLength.not.met")
                    .fetchSemanticsNodes().size == 2
            }
            // The check digit K does not fit 12345678, so the RUT error shows.
            composeRule.onNodeWithText("form.validation.error.rut.invalid").assertExists()
            // "abc" meets the minimum length that "ab" missed.
            field(0).performTextReplacement("abc")
            (3..4).forEach { composeRule.onNodeWithTag("otp-$it").performScrollTo().performTextInput("$it") }
            // A digit cleared and typed again: the code follows the cells.
            composeRule.onNodeWithTag("otp-2").performScrollTo().performTextClearance()
            // Cell 2 now holds 9, so the code reads 1, 9, 3, 4 and the answer is expected to be
            // "1934".
            composeRule.onNodeWithTag("otp-2").performTextInput("9")
            field(8).performTextInput("tree")
            // Still disabled, because the RUT still ends in the wrong check digit.
            next.assertIsNotEnabled()
            composeRule.onNodeWithTag("RutField").performScrollTo().performClick()
            // Backspace drops the K, and the 5 then makes 123456785, which the answers below show
            // as sent.
            composeRule.onNode(hasContentDescription(KeysConstants.BACK_SPACE_KEY)).performClick()
            key("5")
            next.assertIsEnabled().performScrollTo().performClick()
            // The account answer is "00-1234" although the field showed "1234": the value sent is
            // not just the visible text.
            assertEquals(
                mapOf("form" to "keys", "user:TEXT" to "abc", "pass:TEXT" to "secret", "account:TEXT" to "00-1234",
                    "rut:RUT" to "123456785", "otp:OTP" to "1934", "word:IMAGE_CHALLENGE" to "tree"),
                answers(1),
            )
            // Exactly one FORM_RESPONSE arrived, so the single click sent the form once.
            assertEquals(1, stub.received("FORM_RESPONSE").size)
        }
    }

    @Test
    fun choiceItemsValidateAndANewFormStartsAfresh() {
        stub.load("stubs/scenarios/forms-choices.json")
        launchEvneto(stub).use {
            composeRule.waitForText("Confirm")
            val accept = composeRule.onNodeWithText("Accept")
            // Accept stays disabled until every required choice is set.
            accept.assertIsNotEnabled()
            listOf("Pay", "Share", "Read it", "Fee", "$ 0").forEach { composeRule.onNodeWithText(it).assertExists() }
            composeRule.onNodeWithTag("separatorLine").assertExists()
            // CHECKBOX required on: checked, then unchecked again.
            click("checkbox")
            // Unchecking a required checkbox shows its "required" error.
            click("checkbox")
            composeRule.waitForText("form.validation.error.switch.accept.required")
            click("checkbox")
            // SWITCH required off starts on; HEADER_CHECKBOX required on.
            click("switch")
            click("headerCheckbox")
            // COORDINATES: each entry as long as its label.
            composeRule.onNodeWithTag("coord1").performScrollTo().performTextInput("1")
            composeRule.onNodeWithTag("coord2").performScrollTo().performTextInput("34")
            accept.assertIsNotEnabled()
            // coord1 becomes "12", now as long as coord2's "34". The answer joins the entries with
            // "|" as 12|34.
            composeRule.onNodeWithTag("coord1").performTextInput("2")
            // LIST: picked from several items, it waits for the button.
            accept.assertIsNotEnabled()
            composeRule.onNodeWithText("Savings 2").performScrollTo().performClick()
            accept.assertIsEnabled().performScrollTo().performClick()
            // Display-only items, SEPARATOR and DATA_TABLE, still appear in the answers, with
            // empty values.
            assertEquals(
                mapOf("form" to "choices", "terms:CHECKBOX" to "true", "news:SWITCH" to "false", "summary:HEADER_CHECKBOX" to "true",
                    "line:SEPARATOR" to "", "table:DATA_TABLE" to "", "coords:COORDINATES" to "12|34",
                    "from:LIST" to "s2"),
                answers(1),
            )
            // The server asks again: nothing of the last form is kept.
            composeRule.waitForText("Not accepted")
            // The new form shows the checkbox unchecked, although the previous form left it
            // checked.
            composeRule.onNodeWithTag("checkbox").assertIsOff()
            accept.assertIsNotEnabled()
            click("checkbox")
            accept.assertIsEnabled().performScrollTo().performClick()
            // The second FORM_RESPONSE holds only the new form's single item.
            assertEquals(mapOf("form" to "again", "terms:CHECKBOX" to "true"), answers(2))
        }
    }

    @Test
    fun aFormOfOneListSendsOnPick() {
        stub.load("stubs/scenarios/forms-pick.json")
        launchEvneto(stub).use {
            composeRule.waitForText("Pay from")
            // A form whose only item is a list has no submit button; picking an entry sends the
            // form.
            composeRule.onNodeWithText("Go").assertDoesNotExist()
            composeRule.onNodeWithText("Checking 1").performClick()
            assertEquals(mapOf("form" to "account", "from:LIST" to "c1"), answers(1))
            // GROUPED_LIST: tabs by tag, then a search by name.
            composeRule.waitForText("Choose your bank")
            composeRule.onNodeWithText("Go").assertDoesNotExist()
            composeRule.onNodeWithText("Gamma Corp").assertDoesNotExist()
            // Switching tabs hides the items of other tags, so Gamma Corp appears only under
            // Companies.
            composeRule.onNodeWithText("Companies").performClick()
            composeRule.onNodeWithText("Gamma Corp").assertExists()
            composeRule.onNodeWithText("Alpha Bank").assertDoesNotExist()
            composeRule.onNodeWithText("People").performClick()
            // Typing "bet" filters by name: Beta Bank stays and Alpha Bank goes.
            composeRule.onNode(hasSetTextAction()).performTextInput("bet")
            composeRule.onNodeWithText("Alpha Bank").assertDoesNotExist()
            composeRule.onNodeWithText("Beta Bank").performClick()
            assertEquals(mapOf("form" to "bank", "bank:GROUPED_LIST" to "beta"), answers(2))
        }
    }

    @Test
    fun timeoutCountsDownAndTermsOpenFullScreen() {
        stub.load("stubs/scenarios/forms-terms.json")
        launchEvneto(stub).use {
            composeRule.waitForText("Are you there?")
            // The countdown starts at 1:05 and must tick, which waiting for 1:04 shows.
            composeRule.onNodeWithText("1:05").assertExists()
            composeRule.waitForText("1:04")
            // Answering Yes closes the timeout dialog.
            composeRule.onNodeWithText("Yes").performClick()
            composeRule.onNode(isDialog()).assertDoesNotExist()
            // Robolectric lays text out so that a tap finds offset 0 or the end: the scenario's link
            // is the whole text, and the tap is on its left edge.
            composeRule.onNodeWithTag("clickableText").performScrollTo().performTouchInput { click(centerLeft) }
            composeRule.onNode(isDialog()).assertExists()
            // onNode fails unless exactly one clickable node lies inside the dialog. Clicking that
            // node must close the terms.
            composeRule.onNode(hasAnyAncestor(isDialog()) and hasClickAction()).performClick()
            composeRule.onNode(isDialog()).assertDoesNotExist()
        }
    }
}
