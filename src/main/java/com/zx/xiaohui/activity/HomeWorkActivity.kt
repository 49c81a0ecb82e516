/*
 * Shows one homework in detail. The id from the launching intent is sent to getStudentHomework,
 * and the reply fills the subject, title and content text views and hands its image URLs to a
 * RecyclerView adapter. showLoading runs before the request and is ended by loadSuccess, or by
 * loadFail with the error message; each failure is also reported to the crash service.
 */
package com.zx.xiaohui.activity

import android.os.Bundle

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import kotlinx.android.synthetic.main.activity_home_work.*

/**
 * Homework detail: subject, title, content and images of the homework under the extra
 * "homeworkId" (put as Int or as Serializable by the lists).
 */
class HomeWorkActivity : BaseActivity() {
    var images = ArrayList<String>()
    lateinit var mAdapter: QJBaseAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_work)
        homeWorkToolbar.setNavigationOnClickListener { finish() }
        mAdapter = QJBaseAdapter(this, images, R.layout.recycler_view_item_homework_image, 6)
        mAdapter.setView(homeworkImageRv)
        // With no extras, or no such key, the id falls back to an empty string, and that empty id
        // is still requested.
        loadHomework(intent.extras?.get("homeworkId")?.toString() ?: "")
    }

    private fun loadHomework(homeworkId: String) {
        showLoading("加载中")
        ApiClient.api.getStudentHomework(homeworkId)
            .dispatchDefault()
            .subscribe({
                homeworkSubject.text = it.SubjectsName
                homeworkTitle.text = it.homeworkTitle
                homeworkContent.text = it.homeworkContent
                mAdapter.updateData(it.Images)
                loadSuccess()
            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }
}
