/*
 * Starts WebContentActivity from an activity or a fragment. The URL and title go under the same
 * "url" and "title" keys that the activity reads, and the title has a default when omitted.
 */
package com.zx.xiaohui

import android.content.Intent
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BaseFragment

fun BaseActivity.showWeb(url:String,title:String="示例应用") {
    val intent = Intent(this, WebContentActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("title", title)
    startActivity(intent)
}

fun BaseFragment.showWeb(url:String,title:String="示例应用") {
    val intent = Intent(activity, WebContentActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("title", title)
    startActivity(intent)
}
