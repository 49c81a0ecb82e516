/*
 * Runs a 60-second countdown with one-second ticks on a caller's TextView once start() is called.
 * While running, the view is not clickable and shows the remaining seconds in 14sp text, with two
 * characters set in red. When the countdown finishes, the view shows "获取验证码" at 18sp and can be
 * clicked again.
 */
package com.zx.xiaohui.helper

import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView

class QjCountDownTimer(textView: TextView) : CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
    private var mTextView: TextView = textView

    override fun onTick(millisUntilFinished: Long) {
        mTextView.isClickable = false
        // Integer division truncates the remaining time, so 5999 ms shows as 5.
        mTextView.text = "重新获取(${millisUntilFinished / 1000}秒)"
        //设置颜色
        mTextView.setTextColor(Color.parseColor("#ffabb4bf"))
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val spannedString = SpannableString(mTextView.text.toString())
        val foregroundColorSpan = ForegroundColorSpan(Color.RED)
        // Indices 5 to 7 follow the five characters "重新获取(". For "重新获取(59秒)" this colours "59";
        // for "重新获取(9秒)" it colours "9秒".
        spannedString.setSpan(foregroundColorSpan, 5, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mTextView.text = spannedString
    }

    override fun onFinish() {
        mTextView.text = "获取验证码"
        mTextView.isClickable = true
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        mTextView.setTextColor(Color.parseColor("#4058F6"))
    }

    companion object {
        private const val COUNT_DOWN_TIME = (60 * 1000).toLong()
        private const val COUNT_DOWN_INTERVAL = 1000L
    }
}
