/*
 * Builds the about screen. One SpannableString holds two bracketed agreement titles, and each
 * range gets a colour span plus a clickable span that opens the matching page through showWeb.
 * LinkMovementMethod lets the TextView deliver those taps. A long press on the icon opens the
 * debug screen, and the toolbar's back arrow closes the activity.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.showWeb
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val ss = SpannableString("《用户许可协议》和《隐私政策说明》")
        //设置文本的前景色
        val licenseColor = ForegroundColorSpan(Color.parseColor("#4058f6"))
        val privacyColor = ForegroundColorSpan(Color.parseColor("#4058f6"))
        // Offsets 0 to 8 cover the first title with both brackets. Index 8 holds the joining
        // character, so the second range runs from 9 to 17, which is the string's full length.
        ss.setSpan(licenseColor, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showWeb("https://docs.example/license.htm","用户许可协议")
            }

            //使用链接颜色，不显示下划线
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(privacyColor, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showWeb("https://docs.example/privacy.htm","隐私政策")
            }

            //使用链接颜色，不显示下划线
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without this movement method the clickable spans would still draw but would not react to
        // taps.
        licenseAboutText.movementMethod = LinkMovementMethod.getInstance()
        licenseAboutText.text = ss
        aboutBack.setNavigationOnClickListener { finish() }

        //进入调试页
        aboutico?.setOnLongClickListener {
            startActivity(Intent(this, DebugInfoActivity::class.java))
            true
        }
    }

    fun licenseClick(view: View) {
        showWeb("https://docs.example/license.htm","用户许可协议")
    }
}
