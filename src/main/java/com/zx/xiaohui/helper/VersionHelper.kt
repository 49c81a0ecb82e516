package com.zx.xiaohui.helper

import android.content.Context

object VersionHelper {
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
