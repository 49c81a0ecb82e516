package com.zx.xiaohui.push

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.zx.xiaohui.helper.MyUMengMessageHandler

/**
 * 友盟推送的预初始化与初始化; 推送消息交给 MyUMengMessageHandler
 */
object PushHelper {
    private const val APP_KEY = "UMENG_APPKEY"
    private const val MESSAGE_SECRET = "UMENG_MESSAGE_SECRET"
    private const val CHANNEL = "Umeng"

    /** 同意隐私协议前调用, 不采集信息 */
    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    /** 同意隐私协议后在子线程调用 */
    fun init(context: Context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET)
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.messageHandler = MyUMengMessageHandler()
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i("PushHelper", "注册成功 deviceToken: $deviceToken")
            }

            override fun onFailure(errCode: String?, errDescription: String?) {
                Log.e("PushHelper", "注册失败 $errCode $errDescription")
            }
        })
    }

    fun isMainProcess(context: Context): Boolean {
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == context.packageName
    }
}
