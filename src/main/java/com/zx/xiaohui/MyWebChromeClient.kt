/*
 * Links a WebView's load progress to a ProgressBar: the bar is hidden once progress reaches 100
 * and otherwise shows the current value.
 */
package com.zx.xiaohui

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * 创建一个WebChromeClient，在其中判断网络加载进度
 */
class MyWebChromeClient(
    val bar: ProgressBar
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (newProgress == 100) {
            //当网页加载到100%时，不显示进度条
            bar.visibility = View.GONE
        } else {
            //显示进度条
            bar.visibility = View.VISIBLE
            bar.progress = newProgress
        }
    }
}
