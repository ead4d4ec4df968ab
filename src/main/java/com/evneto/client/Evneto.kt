/*
 * Builds the explicit Intent that starts EvnetoActivity, with the operation id and options stored
 * as extras under the internal keys below.
 */
package com.evneto.client

import android.content.Context
import android.content.Intent

/**
 * Public, unlike the two internal keys, so code outside this module can use it.
 */
const val EVNETO_RESULT_EXTRA = "evnetoResultExtra"
internal const val EVNETO_OPTIONS_EXTRA = "evnetoOptionsExtra"
internal const val EVNETO_OPERATION_ID_EXTRA = "evnetoOperationIdExtra"

fun getEvnetoLauncherIntent(
    context: Context,
    operationId: String,
    options: EvnetoOptions
): Intent {
    return Intent(context, EvnetoActivity::class.java).apply {
        putExtra(EVNETO_OPERATION_ID_EXTRA, operationId)
        putExtra(EVNETO_OPTIONS_EXTRA, options)
    }
}
