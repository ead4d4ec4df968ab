/*
 * Checks two functions without starting the activity: shouldShowHeader, which takes a message
 * type's name, and buildResult, which takes a whole EvnetoUiState.
 */
package com.evneto.client

import com.evneto.khenshin.protocol.MessageType
import com.evneto.khenshin.protocol.OperationFailure
import com.evneto.khenshin.protocol.OperationInfo
import com.evneto.khenshin.protocol.OperationMustContinue
import com.evneto.khenshin.protocol.OperationSuccess
import com.evneto.khenshin.protocol.OperationWarning
import com.evneto.khenshin.protocol.Urls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the header and the result: which screens hide the header, which message wins. */
class ChromeRulesTest {
    @Test
    fun headerIsHiddenOnlyOnTheFourTerminalScreens() {
        // Runs each MessageType name through shouldShowHeader and keeps the ones that hide the
        // header; sorting makes the comparison independent of enum order.
        val hidden = MessageType.values().map { it.name }.filterNot(::shouldShowHeader)
        assertEquals(
            listOf("OPERATION_FAILURE", "OPERATION_MUST_CONTINUE", "OPERATION_SUCCESS", "OPERATION_WARNING"),
            hidden.sorted(),
        )
        // An empty name matches none of the four and still shows the header.
        assertTrue(shouldShowHeader(""))
    }

    @Test
    fun buildResultTakesSuccessThenFailureThenWarningThenMustContinue() {
        // Starts with all four outcomes set and removes the winner at each step, so each call
        // exposes the next in priority; after s and f are removed, w gives WARNING.
        var state = EvnetoUiState(
            operationSuccess = OperationSuccess().apply { operationID = "s" },
            operationFailure = OperationFailure().apply { operationID = "f" },
            operationWarning = OperationWarning().apply { operationID = "w" },
            operationMustContinue = OperationMustContinue().apply { operationID = "m" },
            operationInfo = OperationInfo().apply { urls = Urls() },
        )
        val results = mutableListOf(buildResult(state))
        // copy leaves the earlier state unchanged, and also appends the result for the new state
        // before it is reassigned.
        state = state.copy(operationSuccess = null).also { results += buildResult(it) }
        state = state.copy(operationFailure = null).also { results += buildResult(it) }
        state = state.copy(operationWarning = null).also { results += buildResult(it) }
        assertEquals(
            listOf("s OK", "f ERROR", "w WARNING", "m CONTINUE"),
            results.map { "${it.operationId} ${it.result}" },
        )
    }
}
