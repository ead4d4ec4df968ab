/*
 * Implements PermissionChecker by passing each query straight to ContextCompat.checkSelfPermission
 * and returning its granted-or-denied integer.
 */
package com.evneto.client.ui.views

import android.content.Context

import androidx.core.content.ContextCompat

class DefaultPermissionChecker: PermissionChecker {
    override fun checkSelfPermission(context: Context, permission: String): Int {
        return ContextCompat.checkSelfPermission(context, permission)
    }
}
