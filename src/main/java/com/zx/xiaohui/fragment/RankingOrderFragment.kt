/*
 * Shows a student's exam grade list. Once the view exists, the fragment attaches a RankingAdapter
 * to the schoolGradeRv list. When the activity is created, it fetches the grade list for the
 * current student and turns each entry into a RankingVM row for the adapter. The fragment's
 * ranking list is handed to the adapter at creation and refilled on each successful load.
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
import com.zx.xiaohui.adapter.RankingAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.HomeworkHelper
import com.zx.xiaohui.model.RankingVM
import com.zx.xiaohui.model.getStudentId

/**
 * A simple [Fragment] subclass.
 */
class RankingOrderFragment : BaseFragment() {
    lateinit var mAdapter: RankingAdapter
    var ranking = ArrayList<RankingVM>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ranking_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built here because onActivityCreated runs after this and calls loadData,
        // which uses the lateinit mAdapter and would throw if it were still unassigned.
        mAdapter = RankingAdapter(this, ranking, R.layout.recycler_view_item_ranking, 14)
        mAdapter.setView(requireView().findViewById(R.id.schoolGradeRv))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData()
    }

    /**
     * A null response keeps the previous rows and never calls loadSuccess.
     */
    private fun loadData() {
        mAdapter.startLoading()
        ApiClient.api.getStudentGradeList(
            App.instance.student.getStudentId(),
            1,
            100
        ).dispatchDefault().subscribe({
            if (it != null) {
                // The list is cleared before refilling, so a repeated load replaces the rows
                // instead of appending to them.
                ranking.clear()
                it.forEach {
                    // The icon comes from the SubjectType text. The date is shown after an
                    // exam-time label in year-month-day form. The public flag picks one of two
                    // labels.
                    ranking.add(RankingVM(it.id, it.type, HomeworkHelper.getCourseDrawable(it.SubjectType.toString()), it.name, "考试时间: ${DateTimeHelper.unixToString(it.date,"yyyy年MM月dd日")}", if (it.isPublic) "已公开" else "未公开", Color.parseColor("#ff767b83")))
                }
                mAdapter.updateData(ranking)
                loadSuccess()
            }
        }, {
            // The failure message goes to the base fragment, the rows stay as they were, and the
            // exception is sent to crash reporting.
            loadFail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }
}
