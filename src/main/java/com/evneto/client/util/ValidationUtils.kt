package com.evneto.client.util

import com.evneto.client.EvnetoTranslator
import com.evneto.khenshin.protocol.FormItem
import java.util.regex.Pattern

object ValidationUtils {
    
    /**
     * Weights the digits from the right by 9,8,7,6,5,4, repeating, on top of a starting sum of 1,
     * all mod 11; a sum of 0 gives "k", otherwise sum-1. For 12: (1+2*9)%11=8, then (8+1*8)%11=5,
     * so the result is "4".
     */
    private fun computeCheckDigit(rut: Int): String {
        var mutableRut = rut
        var checkDigit = 1
        var counter = 0
        while (mutableRut != 0) {
            checkDigit = (checkDigit + mutableRut % 10 * (9 - counter++ % 6)) % 11
            mutableRut /= 10
        }
        return if (checkDigit != 0) (checkDigit - 1).toString() else "k"
    }
    
    fun isValidEmail(email: String): Boolean {
        val emailPattern = "^(?!(^[.-].*|[^@]*[.-]@|.*\\.{2,}.*)|^.{254}.)([a-zA-Z0-9!#\$%&'*+/=?^_`{|}" +
                "~.-]+@)(?!-.*|.*-\\.)([a-zA-Z0-9-]{1,63}\\.)+[a-zA-Z]{2,15}$"
        val pattern = Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(email)
        return matcher.find()
    }
    
    fun isValidNumber(string: String, isDecimal: Boolean): Boolean {
        val regex = if (isDecimal) {
            Regex("^-?\\d+(\\.\\d*)?$")
        } else {
            Regex("^-?\\d+$")
        }
        return string.matches(regex)
    }
    
    /**
     * An input like "12.345.678-5" passes when its last character matches the computed digit; dots
     * and dashes before it are ignored.
     */
    fun isValidRut(rut: String): Boolean {
        if (rut.isEmpty()) return false
        
        // The last character is the check digit; the digits before it form the number
        val dv = rut.last().toString().lowercase()
        // Only the digits are kept. toIntOrNull gives null for numbers above Int.MAX_VALUE, and
        // the function then returns false.
        val contentRut = rut.dropLast(1).filter { it.isDigit() }
        val number = contentRut.toIntOrNull()
        
        if (number != null) {
            val digitoVerificadorCalculado = computeCheckDigit(number)
            // The length counts leading zeros, so "0123456" has seven digits but is checked as the
            // number 123456. Both the digit match and the length must hold.
            return (dv == digitoVerificadorCalculado) && (contentRut.length in 7..9)
        }
        
        return false
    }
    
    fun validMaxLength(value: String, maxLength: Double?): Boolean {
        // A limit of 0.0 means no limit, so a real limit of zero can never be enforced by this
        // function or the three below it.
        return maxLength == null || maxLength == 0.0 || value.length <= maxLength
    }
    
    fun validMaxValue(value: Double, maxValue: Double?): Boolean {
        return maxValue == null || maxValue == 0.0 || value <= maxValue
    }
    
    fun validMinLength(value: String, minLength: Double?): Boolean {
        return minLength == null || minLength == 0.0 || value.length >= minLength
    }
    
    fun validMinValue(value: Double, minValue: Double?): Boolean {
        return minValue == null || minValue == 0.0 || value >= minValue
    }

    /**
     * The empty check comes first so that empty input gets the generic message instead of the
     * invalid-rut one.
     */
    fun validateRut(value: String, translator: EvnetoTranslator): String {
        return when {
            value.isEmpty() -> translator.t("form.validation.error.default.empty")
            !isValidRut(value) -> translator.t("form.validation.error.rut.invalid")
            else -> ""
        }
    }

    fun validateTextField(value: String, formItem: FormItem, translator: EvnetoTranslator): String {
        if (value.isEmpty()) return translator.t("form.validation.error.default.empty")
        // The !! cannot throw here, because validMinLength fails only when the limit is non-null.
        // toInt() truncates, so a limit of 2.5 shows as 2 in the message.
        if (!validMinLength(value, formItem.minLength)) {
            return translator.t("form.validation.error.default.minLength.not.met")
                .replace("{{min}}", formItem.minLength!!.toInt().toString())
        }
        if (!validMaxLength(value, formItem.maxLength)) {
            return translator.t("form.validation.error.default.maxLength.exceeded")
                .replace("{{max}}", formItem.maxLength!!.toInt().toString())
        }
        if (formItem.email == true && !isValidEmail(value)) {
            return translator.t("form.validation.error.default.email.invalid")
        }
        // matches() needs the whole value to fit the pattern, not just part of it.
        if (!FieldUtils.isEmpty(formItem.pattern) && !value.matches(Regex(formItem.pattern!!))) {
            return translator.t("form.validation.error.default.pattern.invalid")
        }
        if (formItem.number == true) {
            try {
                val numVal = value.toDouble()
                if (!validMinValue(numVal, formItem.minValue)) {
                    return translator.t("form.validation.error.default.minValue.not.met")
                        .replace("{{min}}", formItem.minValue!!.toInt().toString())
                }
                if (!validMaxValue(numVal, formItem.maxValue)) {
                    return translator.t("form.validation.error.default.maxValue.exceeded")
                        .replace("{{max}}", formItem.maxValue!!.toInt().toString())
                }
            } catch (e: NumberFormatException) {
                return translator.t("form.validation.error.default.number.invalid")
            }
        }
        return ""
    }

    fun validateCheckRequiredState(checked: Boolean, formItem: FormItem, translator: EvnetoTranslator): String {
        // "on" requires the switch to be checked and "off" requires it unchecked. Any other value,
        // including null, always passes.
        return if (formItem.requiredState == "on" && !checked) {
            translator.t("form.validation.error.switch.accept.required")
        } else if (formItem.requiredState == "off" && checked) {
            translator.t("form.validation.error.switch.decline.required")
        } else {
            ""
        }
    }
}
