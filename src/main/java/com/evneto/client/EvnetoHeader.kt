/*
 * Holds five optional integer ids (header layout, merchant name, payment method, amount, subject)
 * in a serializable object. It is made only through the nested Builder, whose build copies the
 * current values, and any id left unset stays null.
 */
package com.evneto.client

import java.io.Serializable

class EvnetoHeader private constructor(
    val headerLayoutId: Int?,
    val merchantNameId: Int?,
    val paymentMethodId: Int?,
    val amountId: Int?,
    val subjectId: Int?,
) : Serializable {
    data class Builder(
        var headerLayoutId: Int? = null,
        var merchantNameId: Int? = null,
        var paymentMethodId: Int? = null,
        var amountId: Int? = null,
        var subjectId: Int? = null,
    ) {
        /**
         * Setters take a non-null Int and return the builder for chaining. An id can only be
         * cleared to null by assigning the public var directly.
         */
        fun headerLayoutId(headerLayoutId: Int) = apply { this.headerLayoutId = headerLayoutId }
        fun merchantNameId(merchantNameId: Int) = apply { this.merchantNameId = merchantNameId }
        fun paymentMethodId(paymentMethodId: Int) = apply { this.paymentMethodId = paymentMethodId }
        fun amountId(amountId: Int) = apply { this.amountId = amountId }
        fun subjectId(subjectId: Int) = apply { this.subjectId = subjectId }
        fun build() = EvnetoHeader(
            headerLayoutId = headerLayoutId,
            merchantNameId = merchantNameId,
            paymentMethodId = paymentMethodId,
            amountId = amountId,
            subjectId = subjectId
        )
    }
}
