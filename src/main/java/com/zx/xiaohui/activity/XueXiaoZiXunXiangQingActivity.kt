/*
 * Displays one school news item. Its title, time text and body are read by key through the Extra
 * delegates and put into three TextViews once the layout is set.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.helper.Extra

class XueXiaoZiXunXiangQingActivity : BaseActivity() {
    val mytitle by Extra<String>("mytitle")
    val mytimestr by Extra<String>("mytimestr")
    val mycontent by Extra<String>("mycontent")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_xiao_zi_xun_xiang_qing)
        findViewById<Toolbar>(R.id.xuexiaozixunxiangqingToolBar).setNavigationOnClickListener {
            finish()
        }
        // Each delegate yields a nullable String, so a missing value is replaced by an empty
        // string before it is shown.
        findViewById<TextView>(R.id.zixuntitle).text = mytitle ?: ""
        findViewById<TextView>(R.id.zixuntimestr).text = mytimestr ?: ""
        findViewById<TextView>(R.id.zixuncontentstr).text = mycontent ?: ""
    }
}
