/*
 * A private singleton function object whose invoke does nothing, delegating to an empty noOp.
 */
package com.evneto.client.ui.views

private object WaitButtonClickHandler : () -> Unit {
    override fun invoke() {
        noOp()
    }

    private fun noOp() {
        // No-op
    }
}
