package com.zx.xiaohui.helper.svprogresshud

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 盖在 Activity 内容之上的加载/进度提示框; 遮罩拦住下面控件的点击
 */
class SVProgressHUD(private val context: Context) {

    enum class SVProgressHUDMaskType {
        /** 遮罩不可点 */
        Clear,
        /** 点遮罩即消失 */
        ClearCancel
    }

    private val density = context.resources.displayMetrics.density
    private val spinner = ProgressBar(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val statusText = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    private val mask = FrameLayout(context).apply {
        isClickable = true
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.setBackgroundColor(Color.argb(200, 0, 0, 0))
        val pad = (16 * density).toInt()
        box.setPadding(pad, pad, pad, pad)
        box.addView(spinner)
        box.addView(progressBar, LinearLayout.LayoutParams((120 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        box.addView(statusText)
        addView(box, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showWithStatus(status: String, maskType: SVProgressHUDMaskType) = show(status, maskType, false)

    fun showWithProgress(status: String, maskType: SVProgressHUDMaskType) {
        progressBar.progress = 0
        show(status, maskType, true)
    }

    fun setText(status: String) {
        statusText.text = status
    }

    fun dismiss() = dismissImmediately()

    fun dismissImmediately() {
        (mask.parent as? ViewGroup)?.removeView(mask)
    }

    private fun show(status: String, maskType: SVProgressHUDMaskType, withProgress: Boolean) {
        setText(status)
        spinner.visibility = if (withProgress) View.GONE else View.VISIBLE
        progressBar.visibility = if (withProgress) View.VISIBLE else View.GONE
        mask.setOnClickListener(if (maskType == SVProgressHUDMaskType.ClearCancel) View.OnClickListener { dismiss() } else null)
        if (mask.parent == null) {
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
                .addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
