/*
 * Lists the current child's exam grade tables. When the view is created, the adapter is bound to
 * the RecyclerView and shows loading. One request then fetches page 1 with up to 100 entries. Each
 * entry becomes a RankingVM row with a course icon, a title, a formatted exam date and a public or
 * not-public label. files is the list handed to the adapter, cleared and refilled before
 * updateData.
 */
package com.zx.xiaohui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.RankingFileAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.HomeworkHelper
import com.zx.xiaohui.model.RankingVM
import com.zx.xiaohui.model.getStudentId

/**
 * The "表格文件" tab of RankingActivity: the grade tables of the child's exams; a published one
 * opens its ranking.
 */
class RankingFileFragment : BaseFragment() {
    lateinit var mAdapter: RankingFileAdapter
    /**
     * Shared with the adapter from its construction and refilled in place on each successful load.
     */
    var files = ArrayList<RankingVM>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ranking_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = RankingFileAdapter(this, files, R.layout.recycler_view_item_ranking, 14)
        mAdapter.setView(view.findViewById(R.id.rankingFileRv))
        mAdapter.startLoading()
        // Only the first page of 100 entries is requested, and no further pages are loaded.
        ApiClient.api.getStudentGradeList(App.instance.student.getStudentId(), 1, 100)
            .dispatchDefault().subscribe({
                files.clear()
                // A null response leaves files empty, so the list is cleared and still reported as
                // loaded.
                it?.forEach {
                    // Example: an entry named 期中 with isPublic false becomes the title 期中成绩表 with
                    // the label 未公开.
                    files.add(RankingVM(it.id, it.type, HomeworkHelper.getCourseDrawable(it.SubjectType.toString()), "${it.name}成绩表", "考试时间: ${DateTimeHelper.unixToString(it.date, "yyyy年MM月dd日")}", if (it.isPublic) "已公开" else "未公开", Color.parseColor("#ff767b83")))
                }
                mAdapter.updateData(files)
                loadSuccess()
            }, {
                // On failure the previous rows stay, and the message goes to loadFail.
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }
}
