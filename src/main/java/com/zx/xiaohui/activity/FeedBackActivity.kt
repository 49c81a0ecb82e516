/*
 * Sends the text typed into the feedback field to the server as an Opinion, along with the current
 * user's phone and ID. The screen closes once the server accepts it.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.model.Opinion
import com.zx.xiaohui.model.getID
import com.zx.xiaohui.model.getPhone
import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        feedBackToolBar.setNavigationOnClickListener { finish() }
    }

    fun commitFeedbackClick(view: View) {
        val text = et0.text
        // Empty text is rejected before any loading indicator or request.
        if (text.isEmpty()) {
            fail("请输入反馈意见")
            return
        }
        showLoading("提交中")
        ApiClient.api.postOpinion(Opinion(
            text.toString(), App.instance.user.getPhone(), 0, App.instance.user.getID()))
            .dispatchDefault().subscribe({
                loadSuccess("反馈成功")
                finish()
            }, {
                // Falls back to an empty string when the error has no message.
                Log.e("postOpinion", it.message ?: "")
                loadFail("提交失败")
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

}
