/*
 * Loads one leave record by the id in the intent, lets the user change its start and end times and
 * reason, and sends the edited record back with a PUT. The start and end fields hold milliseconds
 * while the pickers are in use and are divided by 1000 only when the request is built, so the
 * server gets seconds. Both pickers report to onDateSet, which uses the dialog's fragment tag to
 * pick the field to update. After a successful save the activity returns RESULT_OK and closes.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.TimePickerHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.StudenLeaveRequest
import kotlinx.android.synthetic.main.activity_edit_leave.*

class EditLeaveActivity : BaseActivity(), OnDateSetListener {

    // Id of the record to edit; it stays 0 when the intent carries no leaveId extra.
    var leaveId: Int = 0
    var start: Long = 0
    var end: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_leave)
        leaveId = intent.getIntExtra("leaveId", 0)
        editLeaveToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    // The load starts once the window is attached, after onCreate has set up the views it fills.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadLeave()
    }

    private fun loadLeave() {
        ApiClient.api.getLeave(leaveId)
            .dispatchDefault()
            .subscribe({
                tvLeaveStartTime.setText(DateTimeHelper.unixToString(it!!.startDate))
                tvLeaveEndTime.setText(DateTimeHelper.unixToString(it.endDate))
                etEditLeaveReason.setText(it.content)
                teacherRemark.setText(it.remarks)
                // The server sends seconds, so multiplying puts start and end in the same
                // milliseconds as picker values: 100 s becomes 100000 ms, and save divides it back
                // to 100.
                start = it.startDate * 1000
                end = it.endDate * 1000
            }, {
                fail("加载失败")
            })
    }

    // If loading failed and no time was picked, start and end are still 0 and are sent as 0.
    fun save() {
        ApiClient.api.putLeave(
            StudenLeaveRequest(
                etEditLeaveReason.text.toString(), end / 1000, leaveId,
                teacherRemark.text.toString(), start / 1000, App.instance.curStudent, "请假"
            )
        )
            .dispatchDefault()
            .subscribe({
                success("修改成功")
                // RESULT_OK is set before finish so the caller learns that the record changed.
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                fail("修改失败:${it.message}")
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

    fun selectLeaveEndTimeClick(view: View) {
        val now = System.currentTimeMillis()
        // Only times from now up to APP.MY_TWO_YEARS ahead can be picked, and the wheel opens on
        // the time already shown in the end field, or on now if that field is empty.
        TimePickerDialog.Builder()
            .setCallBack(this)
            .setCyclic(false)
            .setMinMillseconds(System.currentTimeMillis())
            .setMaxMillseconds(System.currentTimeMillis() + APP.MY_TWO_YEARS)
            .setCurrentMillseconds(
                if (tvLeaveEndTime.text.isNotEmpty())
                    TimePickerHelper.toMilliseconds(tvLeaveEndTime.text.toString())
                else now
            )
            .setType(Type.ALL)
            .setThemeColor(resources.getColor(R.color.mainblue))
            .setWheelItemTextNormalColor(resources.getColor(R.color.maingray))
            .setWheelItemTextSelectorColor(resources.getColor(R.color.mainblue)).setWheelItemTextSize(18)
            .build().show(supportFragmentManager, "start")
    }

    fun selectLeaveStartTimeClick(view: View) {
        val now = System.currentTimeMillis()
        TimePickerDialog.Builder()
            .setCallBack(this)
            .setCyclic(false)
            .setMinMillseconds(System.currentTimeMillis())
            .setMaxMillseconds(System.currentTimeMillis() + APP.MY_TWO_YEARS)
            .setCurrentMillseconds(
                if (tvLeaveStartTime.text.isNotEmpty())
                    TimePickerHelper.toMilliseconds(tvLeaveStartTime.text.toString())
                else now
            )
            .setType(Type.ALL)
            .setThemeColor(QijinColor.mainBlue)
            .setWheelItemTextNormalColor(QijinColor.mainGray)
            .setWheelItemTextSelectorColor(QijinColor.mainBlue).setWheelItemTextSize(18)
            .build().show(supportFragmentManager, "makeleavestart")
    }

    // Every tag other than makeleavestart updates the end time, and that includes the tag used by
    // the end picker.
    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        if (timePickerView?.tag == "makeleavestart")
        //开始时间
        {
            tvLeaveStartTime.setText(TimePickerHelper.toDateTimeString(millseconds))
            start = millseconds
        } else {
            tvLeaveEndTime.setText(TimePickerHelper.toDateTimeString(millseconds))
            end = millseconds
        }
    }


    fun editLeaveOkClick(view: View) {
        save()
    }

    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {

    }

}
