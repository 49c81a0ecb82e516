/*
 * Lets the user pick a leave start and end on a date-time wheel and submit them with a reason.
 * Both pickers report back to this fragment, and onDateSet tells them apart by the dialog tag,
 * storing the chosen milliseconds and showing them as text. commit checks both times and the
 * reason, then posts the request with the times in seconds. On success it clears the form, posts a
 * sticky list-changed event and selects the host's second tab. On failure it shows the message and
 * reports the error to the crash reporter.
 */
package com.zx.xiaohui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.TimePickerHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.StudenLeaveRequest
import kotlinx.android.synthetic.main.fragment_make_leave.*
import org.greenrobot.eventbus.EventBus

/**
 * The "我要请假" tab of LeaveActivity: the current child's leave request. start and end hold epoch
 * milliseconds; the server works in seconds.
 */
class MakeLeaveFragment : BaseFragment(), OnDateSetListener {
    /**
     * 0 means not yet picked. commit refuses to send while either is 0, and a successful send
     * resets both to 0.
     */
    var start: Long = 0
    var end: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_make_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        makeLeaveStartTv.setOnClickListener { pick(start, "makeleavestart") }
        makeLeaveEndTv.setOnClickListener { pick(end, "makeleaveend") }
        makeLeaveCommit.setOnClickListener { commit() }
    }

    /**
     * tag names the dialog in childFragmentManager and is how onDateSet later tells the start pick
     * from the end pick.
     */
    private fun pick(current: Long, tag: String) {
        // now is read once and used for the lower bound, the upper bound and the fallback wheel
        // position, so all three agree.
        val now = System.currentTimeMillis()
        // Like EditLeaveActivity: from now to 730 days ahead.
        TimePickerDialog.Builder()
            .setCallBack(this)
            .setCyclic(false)
            .setMinMillseconds(now)
            .setMaxMillseconds(now + APP.MY_TWO_YEARS)
            .setCurrentMillseconds(if (current > 0) current else now)
            .setType(Type.ALL)
            .setThemeColor(QijinColor.mainBlue)
            .setWheelItemTextNormalColor(QijinColor.mainGray)
            .setWheelItemTextSelectorColor(QijinColor.mainBlue).setWheelItemTextSize(18)
            .build().show(childFragmentManager, tag)
    }

    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        // Any tag other than makeleavestart, including a null dialog, is treated as the end pick.
        if (timePickerView?.tag == "makeleavestart") {
            makeLeaveStartTv.text = TimePickerHelper.toDateTimeString(millseconds)
            start = millseconds
        } else {
            makeLeaveEndTv.text = TimePickerHelper.toDateTimeString(millseconds)
            end = millseconds
        }
    }

    /**
     * Does nothing, so start, end and the labels change only through onDateSet.
     */
    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {
    }

    private fun commit() {
        val reason = makeLeaveReason.text.toString()
        // Times are checked before the reason, so with both missing only the time message is
        // shown.
        if (start == 0L || end == 0L) {
            fail("请选择请假的开始和结束时间")
            return
        }
        // isBlank also rejects whitespace-only text. A non-blank reason is sent exactly as typed.
        if (reason.isBlank()) {
            fail("请填写请假事由")
            return
        }
        showLoading("提交中")
        // Times go out as whole seconds through integer division: a start of 1,700,000,123,456 ms
        // is sent as 1,700,000,123. The student sent is App.instance.curStudent at the moment of
        // sending.
        ApiClient.api.postStudentLeave(
            StudenLeaveRequest(reason, end / 1000, null, "", start / 1000, App.instance.curStudent, "请假")
        )
            .dispatchDefault()
            .subscribe({
                loadSuccess("提交成功")
                // With start and end back at 0, tapping commit again without new picks is refused.
                start = 0
                end = 0
                makeLeaveStartTv.text = ""
                makeLeaveEndTv.text = ""
                makeLeaveReason.setText("")
                // The records tab reloads on this event; then it is shown.
                EventBus.getDefault().postSticky(ActivityMessageEvent.ModifyLeaveListEvent())
                // The tab layout is looked up in the host activity by id. If it is absent the
                // selection is skipped; otherwise tab index 1 is selected.
                requireActivity().findViewById<TabLayout>(R.id.tabLayout)?.let { it.selectTab(it.getTabAt(1)) }
            }, {
                // The form keeps its values on failure, so the same request can be sent again.
                loadFail("提交失败:${it.message}")
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }
}
