package com.zx.xiaohui.helper

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat

/**
 * 自定义样式的 Toast: 圆角底色, 文字颜色, 可选的左侧图标
 */
object Toasty {
    fun custom(context: Context, message: CharSequence, background: Int, textColor: Int, iconRes: Int, shouldTint: Boolean): Toast {
        val density = context.resources.displayMetrics.density
        val text = TextView(context)
        text.text = message
        text.setTextColor(textColor)
        text.setPadding((16 * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (10 * density).toInt())
        text.background = GradientDrawable().apply {
            setColor(background)
            cornerRadius = 8 * density
        }
        if (iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, iconRes)!!.mutate()
            if (shouldTint) icon.setTint(textColor)
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            text.compoundDrawablePadding = (8 * density).toInt()
        }
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = text
        return toast
    }
}
