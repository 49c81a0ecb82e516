/*
 * Identifies the device maker by matching Build.MANUFACTURER or Build.BRAND, ignoring case,
 * against each maker's list of names.
 */
package com.zx.xiaohui.helper

import android.os.Build

/**
 * 手机厂商判断 (决定版本更新走厂商应用商店)
 */
object DeviceUtil {
    private fun maker(vararg names: String) = names.any { Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true) }

    fun isXiaomi() = maker("Xiaomi", "Redmi")
    fun isHuawei() = maker("Huawei", "Honor")
    fun isMeizu() = maker("Meizu")
    fun isOPPO() = maker("OPPO", "realme", "OnePlus")
    fun isVIVO() = maker("vivo")
}
