/*
 * Shows the current student's leave requests in a list and reloads them whenever the screen may
 * have gone stale. Each reload goes through loadLeaveList, which fetches from the API, turns every
 * record into a LeaveVM row and passes the rows to the adapter. Reloads are triggered when the
 * view is created, on every resume, when a sticky ModifyLeaveListEvent arrives and when the edit
 * screen returns RESULT_OK. The adapter is built in onViewCreated, so it must exist before any of
 * these reloads run.
 */
package com.zx.xiaohui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.LeaveListAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.model.LeaveVM

import kotlinx.android.synthetic.main.fragment_leave_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaveListFragment : BaseFragment() {
    var mAdapter: LeaveListAdapter? = null
    /**
     * The adapter is built on this same list, and the list is refilled in place on each successful
     * load.
     */
    var data: ArrayList<LeaveVM> = ArrayList()
    override fun onStart() {
        super.onStart()
        // Registering in onStart means a sticky ModifyLeaveListEvent posted while the fragment was
        // stopped is delivered as soon as it starts again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onModifyLeaveListEvent(event: ActivityMessageEvent.ModifyLeaveListEvent) {
        // Removing the sticky event stops it from being delivered again, and reloading again, on
        // the next onStart.
        EventBus.getDefault().removeStickyEvent(event)

        loadLeaveList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_leave_list, container, false)
    }

    /**
     * Other results are ignored, so cancelling the edit screen triggers no reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 511: request code of the leave editing screen
        if (resultCode == Activity.RESULT_OK
            && requestCode == RequestCode.REQUEST_EDIT_LEAVE
        ) {
            loadLeaveList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter =
            LeaveListAdapter(this, data, R.layout.recycler_view_item_leavelist, 7)
        // The adapter is bound to the RecyclerView before the first load calls startLoading and
        // updateData on it.
        mAdapter!!.setView(leavelistrv)
        loadLeaveList()
    }

    override fun onResume() {
        super.onResume()
        // On first display this runs after the load in onViewCreated, so the list is requested
        // twice.
        loadLeaveList()
    }

    fun loadLeaveList() {
        // Uses mAdapter with !!, so it must not be called before onViewCreated.
        mAdapter!!.startLoading()
        ApiClient.api.getStudentLeaveList(App.instance.curStudent).dispatchDefault()
            .subscribe({ response ->
                data.clear()
                // The list is cleared only inside the success callback, so on an error the
                // previous rows stay on screen.
                response!!.forEach { item ->
                    var signimg: Int
                    var typeimg: Int
                    var statename: String
                    // Statuses 0 and 1 show as pending, with the edit icon and no badge; 2 is
                    // approved, with a badge and no edit icon; 3 is rejected, with a badge and the
                    // edit icon.
                    when (item.status) {
                        0, 1 -> {
                            signimg = android.R.color.transparent
                            typeimg = R.mipmap.leavelist_edit
                            statename = "待审核"
                        }
                        2 -> {
                            signimg = R.drawable.shape_leave_yitongguo
                            typeimg = android.R.color.transparent
                            statename = "已通过"
                        }
                        3 -> {
                            signimg = R.drawable.shape_leave_weitongguo
                            typeimg = R.mipmap.leavelist_edit
                            statename = "未通过"
                        }
                        else -> {
                            // Any other status gets zero resource ids and an empty label.
                            signimg = 0
                            typeimg = 0
                            statename = ""
                        }
                    }
                    // The time text shows the start as date plus hour and minute, then only the
                    // end's hour and minute, so an end on a later day shows no date.
                    data.add(
                        LeaveVM(
                            statename,
                            signimg,
                            typeimg,
                            "${DateTimeHelper.unixToString(item.startDate, "yyyy-MM-dd HH:mm")} 至 ${DateTimeHelper.unixToString(item.endDate, "HH:mm")}",
                            item.content,
                            item.ID, item.status
                        )
                    )
                }
                mAdapter!!.updateData(data)
            }, { error ->
                fail(error.message)
                // The error is both shown to the user and reported to the crash manager.
                PgyCrashManager.reportCaughtException(Exception(error))
            })
    }
}
