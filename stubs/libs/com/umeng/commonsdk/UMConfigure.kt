// Stand-in for UMeng common SDK's UMConfigure (analytics/push init service): init calls are kept, nothing is sent.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    const val DEVICE_TYPE_BOX = 2

    var isLogEnabled = false
        private set
    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var isInit = false
        private set

    @JvmStatic fun setLogEnabled(enabled: Boolean) { isLogEnabled = enabled }

    @JvmStatic fun preInit(context: Context?, appKey: String?, channel: String?) {
        this.appKey = appKey
        this.channel = channel
    }

    @JvmStatic fun init(context: Context?, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        preInit(context, appKey, channel)
        isInit = true
    }
}
