/*
 * Keeps clicked links in the same WebView by loading each URL itself and returning true.
 */
package com.zx.xiaohui

import android.webkit.WebView
import android.webkit.WebViewClient

class MyWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view!!.loadUrl(url ?: "")
        return true
    }
}
