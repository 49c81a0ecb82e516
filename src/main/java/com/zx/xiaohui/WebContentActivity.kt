/*
 * Shows one web page in an embedded WebView. The URL and toolbar title come from intent extras,
 * MyWebViewClient keeps links inside the view, and MyWebChromeClient drives the progress bar.
 */
package com.zx.xiaohui

import android.os.Bundle
import com.zx.xiaohui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_content.*

class WebContentActivity : BaseActivity() {
    lateinit var url: String
    lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_content)

        webBack.setNavigationOnClickListener { finish() }

        // Missing extras become empty strings, so the title is blank and an empty URL is loaded.
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        //告诉Web Kit你的程序可以调用JS代码，让其渲染显示
        //初始化WebView
        webview.settings.javaScriptEnabled = true

        toolbar_title.text = title
        webview.webViewClient = MyWebViewClient()
        webview.webChromeClient = MyWebChromeClient(progress_web)
        //在内置webView中打开
        webview.loadUrl(url)
    }
}
