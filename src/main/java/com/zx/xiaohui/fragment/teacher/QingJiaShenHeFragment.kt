/*
 * Displays leave requests fetched from teacherApi.getLeaveList in a RecyclerView through
 * LeaveAdapter. The adapter is built in onViewCreated over the fragment's own list, and
 * loadLeaveShenPi runs both there and in every onResume, so the first display sends two requests.
 * Each successful response clears the list, rebuilds LeaveVM rows from the response items and
 * hands them to the adapter. A failure is passed to fail.
 */
package com.zx.xiaohui.fragment.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.LeaveAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.BindingUtil
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.model.teacher.LeaveVM
import kotlinx.android.synthetic.main.fragment_qing_jia_shen_he.*

class QingJiaShenHeFragment : BaseFragment() {
    // Assigned in onViewCreated before the first load starts, so the success callback can use it.
    lateinit var mAdapter: LeaveAdapter
    var list = arrayListOf<LeaveVM>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qing_jia_shen_he, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the same list instance that loadLeaveShenPi later clears and
        // refills.
        mAdapter = LeaveAdapter(this, list, R.layout.recycler_view_item_qingjia_shenhe, 7)
        mAdapter.setView(rv_leave_shenpi)
        loadLeaveShenPi()
    }

    override fun onResume() {
        super.onResume()
        loadLeaveShenPi()

    }

    private fun loadLeaveShenPi() {
        ApiClient.teacherApi.getLeaveList("0", "", DateTimeHelper.unixTimeStamp())
            .dispatchDefault()
            .subscribe({
                // Clearing first makes each response replace the rows, so repeated loads from
                // onResume do not duplicate entries.
                list.clear()
                it!!.forEach {
                    // The time text is start and end, each as yyyy-MM-dd HH:mm, joined by a
                    // hyphen. The org text joins parentCompanyName and companyName with no
                    // separator. The sex flag is true only when studentSex equals "男".
                    list.add(LeaveVM(it.ID!!, it.studentHeadImg!!,BindingUtil.Companion.ImageWithSex(it.studentHeadImg, it.studentSex=="男"), it.studentName!!, it.parentCompanyName!!+it.companyName!!, DateTimeHelper.unixToString(it.startDate!!, "yyyy-MM-dd HH:mm")+"-"+DateTimeHelper.unixToString(it.endDate!!, "yyyy-MM-dd HH:mm"), it.content!!,it.status!!))
                }
                mAdapter.updateData(list)
            }, {
                fail(it.message)
            })
    }

}
