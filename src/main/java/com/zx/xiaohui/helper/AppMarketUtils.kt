package com.zx.xiaohui.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 打开本机厂商应用商店的本应用页面; 没有可用的应用商店时调用 onFail
 */
object AppMarketUtils {
    fun gotoMarket(context: Activity, onFail: () -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        val market = when {
            DeviceUtil.isXiaomi() -> "com.xiaomi.market"
            DeviceUtil.isHuawei() -> "com.huawei.appmarket"
            DeviceUtil.isMeizu() -> "com.meizu.mstore"
            DeviceUtil.isOPPO() -> "com.heytap.market"
            DeviceUtil.isVIVO() -> "com.bbk.appstore"
            else -> null
        }
        if (AppUtils.isPackageExist(context, market)) intent.setPackage(market)
        if (AppUtils.isIntentAvailable(context, intent)) context.startActivity(intent) else onFail()
    }
}
