/*
 * Wraps an XXPermissions request in two lambdas: one runs when the whole request is granted, and
 * the other is told whether the denial is permanent. The single-permission overloads for Activity,
 * Fragment and a plain Activity argument all forward to the vararg Activity version.
 */
package com.hjq.permissions

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * 申请运行时权限: 全部授予时调用 onGranted, 否则调用 onDenied(是否被永久拒绝)
 */
fun Activity.needPermission(onGranted: () -> Unit, onDenied: ((Boolean) -> Unit)?, vararg permissions: String) {
    XXPermissions.with(this).permission(*permissions).request(object : OnPermissionCallback {
        override fun onGranted(permissions: List<String>, all: Boolean) {
            // When all is false this callback runs nothing, because onGranted needs the full set.
            if (all) onGranted()
        }

        override fun onDenied(permissions: List<String>, never: Boolean) {
            onDenied?.invoke(never)
        }
    })
}

@JvmName("needPermissionOf")
fun Activity.needPermission(permission: String, onGranted: () -> Unit, onDenied: (Boolean) -> Unit) =
    needPermission(onGranted, onDenied, permission)

fun Fragment.needPermission(permission: String, onGranted: () -> Unit, onDenied: (Boolean) -> Unit) =
    requireActivity().needPermission(onGranted, onDenied, permission)

fun needPermission(activity: Activity, permission: String, onGranted: () -> Unit, onDenied: (Boolean) -> Unit) =
    activity.needPermission(onGranted, onDenied, permission)
