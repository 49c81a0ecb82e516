// Stand-in for XXPermissions (runtime-permission requests): answers from the real permission state, granted or denied (never permanent).
package com.hjq.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, all: Boolean)
    fun onDenied(permissions: List<String>, never: Boolean) {}
}

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    fun permission(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

    fun permission(permissions: List<String>) = apply { this.permissions.addAll(permissions) }

    fun request(callback: OnPermissionCallback?) {
        val (granted, denied) = permissions.distinct().partition { isGranted(context, it) }
        if (granted.isNotEmpty()) callback?.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) callback?.onDenied(denied, false)
    }

    companion object {
        private var scoped = false

        @JvmStatic fun setScopedStorage(scoped: Boolean) { this.scoped = scoped }

        @JvmStatic fun isScopedStorage() = scoped

        @JvmStatic fun with(context: Context) = XXPermissions(context)

        @JvmStatic fun with(fragment: Fragment) = XXPermissions(fragment.requireContext())

        @JvmStatic fun isGranted(context: Context, vararg permissions: String) =
            permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        @JvmStatic fun startPermissionActivity(context: Context, permissions: List<String>? = null) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
