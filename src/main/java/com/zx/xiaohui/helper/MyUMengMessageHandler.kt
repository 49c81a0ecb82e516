/*
 * Handles Umeng push messages for the app. Custom (in-app) messages go from dealWithCustomMessage
 * to processCustomMessage, which parses the JSON and rebroadcasts it as EventBus events.
 * Notification messages are shown only while the persisted isNotify preference is true, using the
 * notification built in getNotification. processCustomMessage parses each payload twice: first for
 * the outer code, then again with the payload type that code selects. Codes 0 and 1 post ordinary
 * events, while codes 2 to 6 post sticky events, so subscribers that register later still receive
 * the latest one.
 */
package com.zx.xiaohui.helper

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage
import com.zx.xiaohui.App
import com.zx.xiaohui.model.AlarmBody
import com.zx.xiaohui.model.AsyncCallBackBody
import com.zx.xiaohui.model.Att
import com.zx.xiaohui.model.GongGao
import com.zx.xiaohui.model.InOutFence
import com.zx.xiaohui.model.JPushCustomMessageBody
import com.zx.xiaohui.model.Leave

import org.greenrobot.eventbus.EventBus

class MyUMengMessageHandler : UmengMessageHandler() {

    companion object {
        /**
         * Resource URI of the raw sound that getNotification sets on each notification it builds.
         */
        const val SOUND_PATH = "android.resource://com.zx.xiaohui/raw/umeng_push_notification_default_sound"
    }

    private var notificationChannel:NotificationChannel? = null

    /**
     * Backed by Pref under the key "isNotify" and defaulting to true; when it is false,
     * dealWithNotificationMessage drops the message without calling the superclass, so nothing is
     * displayed.
     */
    var isNotify by Pref("isNotify",true)

    override fun dealWithCustomMessage(context: Context?, msg: UMessage?) {
        super.dealWithCustomMessage(context, msg)
        // Any Exception from parsing, including a null msg or null data hitting a !! or malformed
        // JSON, is logged and swallowed here, so a bad payload does not propagate out of the push
        // callback.
        try {
            val extras = msg!!.custom
            processCustomMessage(extras)
        }catch (e:Exception){
            Log.d("LINXDEBUG","应用内消息解析失败:"+e.fillInStackTrace().message)
            e.printStackTrace()
        }
    }

    override fun dealWithNotificationMessage(context: Context?, msg: UMessage?) {
        if (isNotify) {
            Log.d("LINXDEBUG", "通知消息:" + msg)
            super.dealWithNotificationMessage(context, msg)
        }
    }

    override fun getNotification(context: Context?, msg: UMessage?): Notification {
        val soundUri = Uri.parse(SOUND_PATH)
        // The builder uses the channel id "upush_default"; the sound, vibration pattern and lights
        // set below apply only where the platform honours per-notification settings for that
        // channel.
        val builder = NotificationCompat.Builder(context!!, "upush_default")
                .setContentTitle(msg!!.title)
                .setContentText(msg.text)
                .setLargeIcon(getLargeIcon(context, msg))
                .setSmallIcon(getSmallIconId(context, msg))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSound(soundUri)
                .setTicker(msg.ticker)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)
                .setVibrate(longArrayOf(0, 300, 500, 700,900,1100,1300))
                .setLights(Color.WHITE, 500, 300)
                .setWhen(System.currentTimeMillis())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)

        val notification = builder.build()
        // FLAG_SHOW_LIGHTS is added after build() so the white 500 ms on / 300 ms off light
        // pattern is requested on the final Notification.
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
        return notification
    }

    private fun wakeUpScreen(context: Context) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val screenOn = pm.isScreenOn
        // Acts only when the screen is off: ACQUIRE_CAUSES_WAKEUP with SCREEN_BRIGHT_WAKE_LOCK
        // turns the screen on at acquire time, and the lock is then released straight away, so the
        // 10-minute timeout only limits how long it could be held.
        if (!screenOn) {
            val wl: PowerManager.WakeLock = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright")
            wl.acquire(10 * 60000L /*10 minutes*/)
            wl.release()
        }
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type, and reified T keeps
     * arguments such as AlarmBody in JPushCustomMessageBody<AlarmBody>, so Gson builds data as
     * that class rather than as a generic map.
     */
    inline fun <reified T: Any> genericType() = object : TypeToken<T>() {}.type

    private fun processCustomMessage(message: String) {
        Log.d("LINXDEBUG", "应用内:" + message);
        var temp = message
        // Every backslash is removed before parsing, so {\"code\":2} becomes {"code":2};
        // backslashes that escape characters inside string values are removed as well.
        if (temp.indexOf("\\")>=0){
            temp = temp.replace("\\","")
        }
        // This first parse reads only the envelope to choose a branch by code; data is left
        // untyped and is parsed again from the same string in each branch.
        val jsonModel:JPushCustomMessageBody<*> = Gson().fromJson(temp,JPushCustomMessageBody::class.java)

        when(jsonModel.code){
            0 ->{
                // For code 0, data is a plain integer: 1 posts DeviceModifyEvent, 2 posts
                // ChangeDeviceEvent, and any other value does nothing.
                val data:JPushCustomMessageBody<Int> = Gson().fromJson(temp, genericType<JPushCustomMessageBody<Int>>())
                when(data.data){
                    1 ->{//设备信息变更
                        EventBus.getDefault().post(ActivityMessageEvent.DeviceModifyEvent())
                    }
                    2 ->{//更换设备
                        EventBus.getDefault().post(ActivityMessageEvent.ChangeDeviceEvent())
                    }
                    else ->{
                    }
                }
            }
            1 ->{//异步回调
                val data:JPushCustomMessageBody<AsyncCallBackBody> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<AsyncCallBackBody>>())
                // request_code 1 clears App.instance.isRunningForceRefresh before
                // ChangeDeviceEvent is posted, so receivers handling the event already see the
                // refresh as finished; other request codes are ignored.
                when(data.data!!.request_code){
                    1 ->{
                        App.instance.isRunningForceRefresh = false
                        EventBus.getDefault().post(ActivityMessageEvent.ChangeDeviceEvent())
                    }
                    else ->{
                    }
                }
            }
            2 ->{//学生报警
                Log.d("LINXDEBUG","[MyUMengMessageHandler] 报警 code=2: " + (temp ?: ""))
                val data:JPushCustomMessageBody<AlarmBody> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<AlarmBody>>())
                // Nullable studentId and classId are replaced with "" so the event receives
                // non-null strings; a missing data object throws at data.data!! and is caught in
                // dealWithCustomMessage.
                EventBus.getDefault().postSticky(ActivityMessageEvent.AlarmEvent(
                    data.data!!.name,
                    data.data.deviceId,
                    data.data.studentId ?: "",
                    data.data.classId ?: "",
                    data.data.latlng,
                    data.data.timestamp,
                    data.data.loc))
            }
            3 ->{//进出围栏通知
                Log.d("LINXDEBUG","[MyUMengMessageHandler] 进出围栏 code=3: " + (temp ?: ""))
                val data:JPushCustomMessageBody<InOutFence> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<InOutFence>>())
                // Fence entry/exit details are copied field by field into a sticky
                // InoutFenceEvent; type is passed through unchanged.
                EventBus.getDefault().postSticky(ActivityMessageEvent.InoutFenceEvent(data.data!!.deviceId,
                    data.data.name, data.data.type, data.data.fenceId, data.data.fenceName, data.data.timestamp))
            }
            4 ->{//请假通知
                Log.d("LINXDEBUG","[MyUMengMessageHandler] 请假消息 code=4: " + (temp ?: ""))
                val data:JPushCustomMessageBody<Leave> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<Leave>>())
                // Leave notices fall back to "" only for classId; name, className and leaveId are
                // passed as parsed.
                EventBus.getDefault().postSticky(ActivityMessageEvent.LeaveEvent(
                    data.data!!.name,data.data.className, data.data.leaveId,
                    data.data.classId ?: "", data.data.timestamp
                ))
            }
            5 ->{//公告
                Log.d("LINXDEBUG","[MyUMengMessageHandler] 公告类 code=5: " + (temp ?: ""))
                val data:JPushCustomMessageBody<GongGao> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<GongGao>>())
                // Announcements carry title, content, button text and type; a missing studentId
                // becomes "".
                EventBus.getDefault().postSticky(ActivityMessageEvent.GongGaoEvent(
                    data.data!!.title,data.data.content, data.data.buttonStr,
                    data.data.studentId ?: "", data.data.timestamp, data.data.type
                ))
            }
            6 ->{//考勤通知
                Log.d("LINXDEBUG","[MyUMengMessageHandler] 考勤 code=6: " + (temp ?: ""))
                val data:JPushCustomMessageBody<Att> = Gson().fromJson(temp,genericType<JPushCustomMessageBody<Att>>())
                // Attendance events default studentId and classId to ""; unknown codes fall
                // through to the empty else branch and are ignored.
                EventBus.getDefault().postSticky(ActivityMessageEvent.AttEvent(
                    data.data!!.id,data.data.name,data.data.type, data.data.studentId ?: "",
                    data.data.classId ?: "", data.data.schoolName, data.data.timestamp
                ))
            }
            else ->{

            }
        }
    }
}
