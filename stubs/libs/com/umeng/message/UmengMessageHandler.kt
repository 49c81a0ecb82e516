// Stand-in for UMeng push's message handlers: custom messages go to dealWithCustomMessage, notifications are built and posted.
package com.umeng.message

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.umeng.message.entity.UMessage

/**
 * Routes each message by display type: custom ones reach dealWithCustomMessage, which does nothing
 * unless overridden, and others are posted as notifications numbered from one per handler.
 */
open class UmengMessageHandler {
    private var nextId = 1

    open fun handleMessage(context: Context?, msg: UMessage?) {
        if (msg?.display_type == UMessage.DISPLAY_TYPE_CUSTOM) dealWithCustomMessage(context, msg)
        else dealWithNotificationMessage(context, msg)
    }

    open fun dealWithCustomMessage(context: Context?, msg: UMessage?) {}

    open fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
        if (context == null || msg == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(nextId++, getNotification(context, msg))
    }

    open fun getNotification(context: Context?, msg: UMessage?): Notification =
        NotificationCompat.Builder(context!!, "upush_default")
            .setContentTitle(msg?.title)
            .setContentText(msg?.text)
            .setTicker(msg?.ticker)
            .setSmallIcon(getSmallIconId(context, msg))
            .setAutoCancel(true)
            .build()

    open fun getLargeIcon(context: Context?, msg: UMessage?): Bitmap? = null

    open fun getSmallIconId(context: Context?, msg: UMessage?): Int {
        val icon = context?.applicationInfo?.icon ?: 0
        return if (icon != 0) icon else android.R.drawable.stat_notify_chat
    }
}
