/*
 * Wraps PackageManager queries that read the app's own package name and check whether any activity
 * matches a package or an intent.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object AppUtils {
    /**
     * Looks the package up by the context's own name and returns the name from the PackageInfo, or
     * null if NameNotFoundException is thrown.
     */
    fun getPackageName(context: Context) : String?{
        var packageName: String?
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageName = packageInfo.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            packageName = null
        }
        return packageName
    }

    fun isPackageExist(context: Context, packageName: String?): Boolean {
        // 获取packagemanager
        val packageManager = context.packageManager
        // 查询该包名下的Activity
        val pinfos = packageManager.queryIntentActivities(Intent().setPackage(packageName), PackageManager.GET_INTENT_FILTERS)
        // True when at least one activity resolves for an intent restricted to the given package.
        return if (pinfos.size >= 1) true else false

    }
    fun  isIntentAvailable(context:Context, intent :Intent?):Boolean{
        val packageManager = context.packageManager
        val list = packageManager.queryIntentActivities(intent!!,
            PackageManager.GET_ACTIVITIES)
        return list.size>0;
    }
}
