/*
 * Lists the student's homework for today. Once the view is created, the fragment attaches a
 * QJBaseAdapter to the todayhomeworklistrv list. It also sets a click handler that opens
 * HomeWorkActivity for the tapped item, then requests today's homework for the student's company
 * id. Each returned item becomes a HomeWorkVM whose icon and title both come from its subject
 * code. A failure only shows a fixed message.
 */
package com.zx.xiaohui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.HomeWorkActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.model.HomeWorkVM
import com.zx.xiaohui.model.getCompanyId
import com.zx.xiaohui.model.teacher.Subjects

/**
 * A simple [Fragment] subclass.
 */
class TodayHomeWorkFragment : BaseFragment() {
    lateinit var mAdapter: QJBaseAdapter<HomeWorkVM>
    var data = ArrayList<HomeWorkVM>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_today_home_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = QJBaseAdapter(this, data, R.layout.recycler_view_item_homework, 5)
        mAdapter.setView(view.findViewById(R.id.todayhomeworklistrv))
        mAdapter.setItemClickListener {
            // activity!! throws if the fragment is no longer attached when an item is tapped. The
            // tapped item's id travels as the homeworkId extra.
            activity!!.startActivity(
                Intent(activity!!, HomeWorkActivity::class.java).apply {
                    putExtra("homeworkId", it.id)
                }
            )
        }
        // The load starts only after mAdapter is assigned, because loadTodayHomework calls
        // startLoading on it.
        loadTodayHomework()
    }

    private fun loadTodayHomework() {
        mAdapter.startLoading()
        ApiClient.api.getStudentHomeworkList(
            App.instance.student.getCompanyId(),
            DateTimeHelper.today()
        )
            .dispatchDefault()
            .subscribe({
                // Clearing first makes each load replace the rows rather than add to them.
                data.clear()
                // A null response throws here instead of being skipped.
                it!!.forEach {
                    data.add(
                        HomeWorkVM(
                            Subjects.fromInt(it.subjects).drawable,
                            Subjects.fromInt(it.subjects).toString() + "作业",
                            it.haveImg,
                            it.haveVideo,
                            it.haveUrl,
                            it.id,
                            it.homeworkTitle,
                            it.homeworkContent
                        )
                    )
                }
                mAdapter.updateData(data)
            }, {
                // The error's own message is dropped, and the user sees only the fixed
                // loading-failed text.
                fail("加载失败")
            })
    }
}
