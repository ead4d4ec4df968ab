/*
 * Declares one method returning an integer permission result.
 */
package com.evneto.client.ui.views

import android.content.Context

interface PermissionChecker {
    fun checkSelfPermission(context: Context, permission: String): Int
}
