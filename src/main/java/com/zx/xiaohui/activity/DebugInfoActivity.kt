/*
 * Displays diagnostic values for the current session and lets the user copy them as one text
 * block. When the window attaches, each labelled TextView is filled from the push agent, the
 * version helper, the App singleton and the isNotify property. copyDebugInfoClick then reads those
 * same views back, so the copied text matches what they show at the moment of the click.
 */
package com.zx.xiaohui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.umeng.message.PushAgent
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.VersionHelper
import com.zx.xiaohui.model.getPushId

class DebugInfoActivity : BaseActivity() {

    /**
     * Delegated to Pref, built with "isNotify" and true; read here only to pick the notification
     * label.
     */
    var isNotify: Boolean by Pref("isNotify", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_info)
    }

    /**
     * The safe calls skip any id missing from the layout instead of throwing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TextView>(R.id.pushToken)?.text = PushAgent.getInstance(App.instance.applicationContext).registrationId
        findViewById<TextView>(R.id.version)?.text = VersionHelper.getAppVersionName(this)
        findViewById<TextView>(R.id.userid)?.text = App.instance.user.getPushId()
        findViewById<TextView>(R.id.curusertype)?.text = App.instance.curUserType.toString()
        findViewById<TextView>(R.id.token)?.text = App.instance.token
        findViewById<TextView>(R.id.ismulti)?.text = if(App.instance.isMultiUserType) "多重身份" else "单身份"
        findViewById<TextView>(R.id.isnotify)?.text = if(isNotify) "启用通知" else "通知关闭"
        findViewById<TextView>(R.id.xiaomiregid)?.text = ""
    }

    fun copyDebugInfoClick(view:View){
        // Built from the views' current text, so a view missing from the layout appears as the
        // word null in its copied line; the View parameter is not used.
        val debugInfo = """pushToken:${findViewById<TextView>(R.id.pushToken)?.text}
version:${findViewById<TextView>(R.id.version)?.text}
userid:${findViewById<TextView>(R.id.userid)?.text}
curusertype:${findViewById<TextView>(R.id.curusertype)?.text}
curclassid:${findViewById<TextView>(R.id.curclassid)?.text}
token:${findViewById<TextView>(R.id.token)?.text}
ismulti:${findViewById<TextView>(R.id.ismulti)?.text}
isnotify:${findViewById<TextView>(R.id.isnotify)?.text}
xiaomiregid:${findViewById<TextView>(R.id.xiaomiregid)?.text}
"""
        val clipboardManager = App.instance.applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("debug info", debugInfo)
        clipboardManager.setPrimaryClip(clipData)
        success("复制成功, 请发送给管理员!")
    }

}
