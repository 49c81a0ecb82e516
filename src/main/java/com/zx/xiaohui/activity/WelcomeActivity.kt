/*
 * Runs the consent screen. It shows a notice with two tappable document titles and loads the
 * privacy page into an embedded WebView 500 ms after creation. Agreeing asks for a storage
 * permission. Once it is granted, consent is recorded and push setup starts. On first start the
 * Intro screen is launched for a result; otherwise the app goes straight to LoadingActivity. Only
 * the Intro result handler clears isFirstStart, so Intro is shown again until it returns
 * RESULT_OK.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.hjq.permissions.needPermission
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.push.PushHelper
import kotlin.concurrent.thread

class WelcomeActivity : BaseActivity() {

    /**
     * Both flags are read and written through the Pref delegate under these keys: isFirstStart
     * defaults to true and agreed defaults to false.
     */
    private var isFirstStart by Pref("isFirstStart", true)
    private var agreed by Pref("agreed", false)

    lateinit var introLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // The ClickableSpans only receive taps when LinkMovementMethod is set; without it the
        // titles are coloured but do nothing when tapped.
        findViewById<TextView>(R.id.welcomeSecondTitle).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.welcomeSecondTitle).text = getSpannable()
        // This is registered in onCreate because result launchers must be registered before the
        // activity is started; agreeClick launches it later.
        introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                isFirstStart = false
                startActivity(Intent(this, LoadingActivity::class.java))
                finish()
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            showWeb("https://school.example/privacy.htm")
        }, 500)
    }

    /**
     * Each title gets its own colour span and click span, because attaching the same span object a
     * second time only moves it. Both click spans keep the link colour, drop the underline and
     * open their document in the WebView.
     */
    fun getSpannable(): SpannableString {
        val result =
            "为了向您提供优质的服务体验, 请您在使用示例校园助手前仔细阅读并同意《用户许可协议》和《隐私政策说明》"
        val span = SpannableString(result)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#4058f6"))
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#4058f6"))
        val clickP = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showWeb("https://school.example/license.htm")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        val clickP1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showWeb("https://school.example/privacy.htm")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
        // Offsets cover the two bracketed document titles in the text above
        span.setSpan(colorSpan, 34, 42, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // These are fixed character offsets into result with an exclusive end, so any change to
        // the wording means moving them too.
        span.setSpan(clickP, 34, 42, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(colorSpan1, 43, 51, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(clickP1, 43, 51, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    fun agreeClick(view: View) {
        // The first lambda runs when the permission is granted. The second receives a Boolean and
        // shows the settings hint only when that Boolean is true.
        needPermission(
            this, "android.permission.MANAGE_EXTERNAL_STORAGE", {
                agreed = true
                initPushSDK()
                if (isFirstStart) introLauncher.launch(
                    Intent(
                        this,
                        Intro::class.java
                    )
                ) else {
                    initPushSDK()
                    startActivity(Intent(this, LoadingActivity::class.java))
                    finish()
                }
            }, {
                if (it) showToast("存储权限被禁用, 请至设置页面打开")
            }
        )
    }

    private fun initPushSDK() {
        // Does nothing until agreed is true, and only runs in the main process; PushHelper.init
        // runs on a new background thread.
        if (agreed && PushHelper.isMainProcess(this)) {
            thread { PushHelper.init(applicationContext) }
        }
    }

    fun showWeb(url: String) {
        // JavaScript is enabled before every load, whether from the delayed call in onCreate or
        // from a span tap.
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

    fun disagreeClick(view: View) {
        agreed = false
    }
}
