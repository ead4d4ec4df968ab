/*
 * Checks the ValidationUtils rules for RUTs, emails, numbers, and FormItem-driven text and switch
 * fields. Each validate method returns "" when the value passes, or otherwise a single message for
 * the first rule that fails. Only two keys are translated here, so the assertions expect any other
 * message as its bare key, and those two with their placeholder filled in.
 */
package com.evneto.client.util

import com.evneto.client.EvnetoTranslator
import com.evneto.khenshin.protocol.FormItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidationUtilsTest {
    /**
     * min and max are the placeholders filled in from the item's limits; both translated texts are
     * short, so a filled limit can be checked with assertEquals.
     */
    private val translator = EvnetoTranslator(
        mapOf(
            "form.validation.error.default.minLength.not.met" to "min {{min}}",
            "form.validation.error.default.maxValue.exceeded" to "max {{max}}",
        )
    )

    @Test
    fun rutChecksDigitAndBodyLength() {
        // The first and third RUTs differ only in the check digit, so 5 is the right digit for
        // that body and 4 is not; 10000013-K shows that K is accepted as a check digit.
        assertTrue(ValidationUtils.isValidRut("12.345.678-5"))
        assertTrue(ValidationUtils.isValidRut("10000013-K"))
        assertFalse(ValidationUtils.isValidRut("12.345.678-4"))
        // Right check digit, but a six-digit body.
        assertFalse(ValidationUtils.isValidRut("123456-0"))
        // A wrong RUT yields the rut.invalid key.
        assertEquals("form.validation.error.rut.invalid", ValidationUtils.validateRut("1-9", translator))
        // Digits without dots or a hyphen also pass, and the last character is taken as the check
        // digit.
        assertEquals("", ValidationUtils.validateRut("123456785", translator))
    }

    @Test
    fun emailAndNumberPatterns() {
        assertTrue(ValidationUtils.isValidEmail("ana.perez@mail.example.cl"))
        // Consecutive dots in the local part are rejected, as is a domain label that starts with a
        // hyphen.
        assertFalse(ValidationUtils.isValidEmail("ana..perez@mail.cl"))
        assertFalse(ValidationUtils.isValidEmail("ana@-mail.cl"))
        // The boolean allows decimals: "-5." passes with it, including a sign and a trailing
        // point, while "5.5" fails without it.
        assertTrue(ValidationUtils.isValidNumber("-5.", true))
        assertFalse(ValidationUtils.isValidNumber("5.5", false))
    }

    @Test
    fun textFieldReportsTheFirstFailedRuleWithItsLimit() {
        // A numeric item with a minimum length of 3 and a maximum value of 50.
        val item = FormItem().apply { minLength = 3.0; number = true; maxValue = 50.0 }
        assertEquals("form.validation.error.default.empty", ValidationUtils.validateTextField("", item, translator))
        // "7" has one character, below the minimum of 3, so the message is filled with min 3.
        assertEquals("min 3", ValidationUtils.validateTextField("7", item, translator))
        // "120" meets the length of 3 but exceeds 50, so the value limit is checked after the
        // length limit.
        assertEquals("max 50", ValidationUtils.validateTextField("120", item, translator))
        assertEquals(
            "form.validation.error.default.number.invalid",
            ValidationUtils.validateTextField("12e", item, translator)
        )
        // "049" is three characters long, numeric and 49 is at most 50, so a leading zero is
        // accepted.
        assertEquals("", ValidationUtils.validateTextField("049", item, translator))
        // A limit of 0 means no limit.
        assertTrue(ValidationUtils.validMaxLength("abc", 0.0))
    }

    @Test
    fun textFieldChecksEmailAndWholeValuePattern() {
        val email = FormItem().apply { this.email = true }
        assertEquals(
            "form.validation.error.default.email.invalid",
            ValidationUtils.validateTextField("ana@", email, translator)
        )
        val pattern = FormItem().apply { this.pattern = "[a-z]+" }
        // The pattern must match the whole value: "abc1" contains the match "abc" and still fails.
        assertEquals(
            "form.validation.error.default.pattern.invalid",
            ValidationUtils.validateTextField("abc1", pattern, translator)
        )
    }

    @Test
    fun requiredStateAsksForTheExpectedCheck() {
        // requiredState "on" requires the switch to be checked and "off" requires it to be
        // unchecked; a matching state returns "".
        val on = FormItem().apply { requiredState = "on" }
        val off = FormItem().apply { requiredState = "off" }
        assertEquals(
            "form.validation.error.switch.accept.required",
            ValidationUtils.validateCheckRequiredState(false, on, translator)
        )
        assertEquals(
            "form.validation.error.switch.decline.required",
            ValidationUtils.validateCheckRequiredState(true, off, translator)
        )
        assertEquals("", ValidationUtils.validateCheckRequiredState(true, on, translator))
    }
}
