// Stand-in for XXPermissions (runtime-permission requests): answers from the real permission state, granted or denied (never permanent).
package com.hjq.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, all: Boolean)
    fun onDenied(permissions: List<String>, never: Boolean) {}
}

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

    fun request(callback: OnPermissionCallback?) {
        val (granted, denied) = permissions.distinct().partition { isGranted(context, it) }
        if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) callback?.onDenied(denied, false)
    }

    companion object {
        /** The library's scoped-storage mode changes no answer here: every request is answered from the real state. */
        @JvmStatic fun setScopedStorage(scoped: Boolean) {}

        @JvmStatic fun with(context: Context) = XXPermissions(context)

        @JvmStatic fun isGranted(context: Context, vararg permissions: String) =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
