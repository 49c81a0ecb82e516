/*
 * Lets the user finish a fence that has been drawn or is being edited: set its name, start and end
 * time, weekdays and in/out alarms, then create or update it on the server. onCreate fills the
 * fields from the launching intent, and the two bottom-dialog click handlers write new picks into
 * timeStart, timeEnd and arrCycle. addfencecommitClick reads the name and calls save. save checks
 * every field in a fixed order, turns the flat coordinate list into numbered SpotContent objects,
 * and posts a new fence or puts an existing one depending on fenceId. Every message dialog opens
 * under one shared fragment tag, so only one is on screen at a time.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.FenceHelper
import com.zx.xiaohui.helper.citypickerview.TimePickerView
import com.zx.xiaohui.model.SpotContent
import com.zx.xiaohui.model.StudentElectronicFenceInfoesRequest
import com.zx.xiaohui.model.getStudentName
import kotlinx.android.synthetic.main.activity_add_fence_edit.*
import me.shaohui.bottomdialog.BottomDialog

class AddFenceEditActivity : BaseActivity() {
    /**
     * Read through the Extra delegate under key "fenceId". When it is empty, save creates a new
     * fence; otherwise save updates the fence with this ID.
     */
    private val fenceId: String by Extra("fenceId")
    /**
     * Compared with RequestCode.REQUEST_EDIT_FENCE to pick the edit title and to relax the
     * empty-spots check in save; it falls back to 0.
     */
    val code: Int by Extra("code", 0)
    /**
     * The open dialogs are kept in fields so their own commit and close buttons can dismiss them.
     */
    var dialogPeriod: BottomDialog? = null
    var dialogStartEnd: BottomDialog? = null
    /**
     * Holds the last "start-end" text built by the time picker; the commit button copies it to the
     * activity's time label.
     */
    var curTime: String = ""

    var timeStart: String? = ""
    var timeEnd: String? = ""
    var name: String? = ""
    /**
     * The setter mirrors the value onto the checkbox. A Kotlin initializer writes the backing
     * field directly, so the view is only touched by later assignments, which onCreate makes after
     * setContentView; an assignment before the layout is set would fail.
     */
    private var inAlarm: Boolean = true
        set(value) {
            field = value
            inAlarmcb.isChecked = value
        }
    var outAlarm: Boolean = true
        set(value) {
            field = value
            outAlarmcb.isChecked = value
        }

    /**
     * Coordinates as strings in x,y order, so a fence with n points holds 2n entries.
     */
    var spots: ArrayList<String> = arrayListOf()
    /**
     * Weekday numbers, with 1 for Monday through 6 for Saturday and 7 for Sunday, as periodClick
     * maps them. The intent value in onCreate replaces this default.
     */
    var arrCycle: ArrayList<Int> = arrayListOf(1, 2, 3, 4, 5, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fence_edit)

        // The toolbar back arrow asks for confirmation. Only the confirm button sets RESULT_OK and
        // finishes the activity.
        addfenceeditToolbar.setNavigationOnClickListener {
            val dialog = ImageAlertDialog().apply {
                dialogType(ImageAlertDialog.DialogType.INFO)
                title("是否退出围栏")
                content("电子围栏未编辑完成,是否退出围栏")
                okText("确认退出")
                then {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            // The dialog opens only when no fragment already has this tag and no binding is
            // running. Otherwise the tap does nothing.
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }
        // The !! makes a missing "cycle" or "arr" extra throw here. The caller must always supply
        // both lists.
        arrCycle = intent.getIntegerArrayListExtra("cycle")!!
        spots = intent.getStringArrayListExtra("arr")!!
        timeStart = intent.getStringExtra("timeStart")
        timeEnd = intent.getStringExtra("timeEnd")
        name = intent.getStringExtra("name")
        // The alarm extras default to true when absent. Each assignment also sets its checkbox
        // through the property setter.
        inAlarm = intent.getBooleanExtra("in", true)
        outAlarm = intent.getBooleanExtra("out", true)
        fenceName.setText(name)
        tvPeriod.text = getCycleShow()
        addfenceeditstartEndTime.text = timeStart + "-" + timeEnd
        // code 504: editing an existing fence
        if (code == RequestCode.REQUEST_EDIT_FENCE) {
            addfenceeditToolbar.title = "修改围栏"
        }
    }

    /**
     * Back is not passed on right away. super.onBackPressed runs only from the dialog's confirm
     * action, so a back press is swallowed while another tagged dialog is showing or a binding is
     * running.
     */
    override fun onBackPressed() {
        val dialog = ImageAlertDialog().apply {
            title("是否退出围栏")
            content("电子围栏未编辑完成,是否退出围栏")
            okText("确认退出")
            then {
                setResult(RESULT_OK)
                super.onBackPressed()
            }
        }
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
            && !App.instance.isDoingBinding
        ) {
            dialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    /**
     * callback runs only after the server call succeeds. Each failed check shows one dialog and
     * returns, so only the first failing rule in the order below is reported.
     */
    private fun save(callback: () -> Unit) {
        val dialog = ImageAlertDialog()
        // In edit mode an empty list skips this dialog and is then caught by the size check below.
        // Confirming this dialog finishes the activity, returning to whatever screen started it.
        if (spots.isEmpty() && code != RequestCode.REQUEST_EDIT_FENCE) {
            dialog.okText("立即圈定")
            dialog.title("先圈定围栏")
            dialog.content("当前未圈定围栏,请点击地图,圈定围栏")
            dialog.then {
                finish()
            }
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        // Fewer than 6 strings means fewer than 3 x,y pairs, which the message asks for.
        if (spots.size < 6) {
            dialog.okText("立即圈定")
            dialog.title("先圈定围栏")
            dialog.content("请至少设置3个电子围栏点")
            dialog.then {
                finish()
            }
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        // name is set from the text field by addfencecommitClick just before save, so a blank
        // field stops here.
        if (name.isNullOrEmpty()) {
            dialog.okText("继续编辑")
            dialog.title("温馨提示")
            dialog.content("围栏名字不能为空")
            dialog.then {}
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        if (timeStart.isNullOrEmpty()) {
            dialog.okText("继续编辑")
            dialog.title("温馨提示")
            dialog.content("未选择开始时间")
            dialog.then {}
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        if (timeEnd.isNullOrEmpty()) {
            dialog.okText("继续编辑")
            dialog.title("温馨提示")
            dialog.content("未选择结束时间")
            dialog.then {}
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        // Empty once the user unticks every weekday in periodClick.
        if (arrCycle.isEmpty()) {
            dialog.okText("继续编辑")
            dialog.title("温馨提示")
            dialog.content("未选择周期")
            dialog.then {}
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
                && !App.instance.isDoingBinding
            ) {
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        // spots holds the coordinates as consecutive pairs
        val spotList: ArrayList<SpotContent> = arrayListOf()
        var x = 0.0
        spots.forEachIndexed { index, it ->
            if (index % 2 == 0) {
                x = it.toDouble()
            } else {
                val y = it.toDouble()
                spotList.add(SpotContent(x, y, index / 2 + 1))
            }

        }
        // The loading indicator is shown only after every check passes.
        showLoading("保存...")
        // An empty fenceId means a new fence, so it is posted. Otherwise the same request with ID
        // is put.
        if (fenceId.isNullOrEmpty()) {
            ApiClient.api.postPublicElectronicFence(
                StudentElectronicFenceInfoesRequest(
                    BindStudentID = App.instance.curStudent,
                    BindStudentName = getStudentName(App.instance.student) ,
                    Days = arrCycle.joinToString(","),
                    DetailAddress = "",
                    DeviceID = App.instance.curDevice,
                    DeviceNo = "",
                    StartTime = timeStart ?: "",
                    EndTime = timeEnd ?: "",
                    FenceName = name ?: "",
                    Status = 1,
                    IsInAlarm = inAlarmcb.isChecked,
                    IsOutAlarm = outAlarmcb.isChecked,
                    SpotContent = spotList,
                    StartTime1 = timeStart ?: "",
                    EndTime1 = timeEnd ?: "",
                    FenceType = 1,
                    IsDelete = false

                )
            ).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                // On failure the activity stays open, the error is reported to the crash manager,
                // and callback is not run.
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        } else {

            ApiClient.api.putPublicElectronicFence(
                StudentElectronicFenceInfoesRequest(
                    BindStudentID = App.instance.curStudent,
                    BindStudentName = getStudentName(App.instance.student),
                    Days = arrCycle.joinToString(","),
                    DetailAddress = "",
                    DeviceID = App.instance.curDevice,
                    DeviceNo = "",
                    StartTime = timeStart ?: "",
                    EndTime = timeEnd ?: "",
                    FenceName = name ?: "",
                    Status = 1,
                    ID = fenceId,
                    IsInAlarm = inAlarmcb.isChecked,
                    IsOutAlarm = outAlarmcb.isChecked,
                    SpotContent = spotList,
                    StartTime1 = timeStart ?: "",
                    EndTime1 = timeEnd ?: "",
                    FenceType = 1,
                    IsDelete = false
                )
            ).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                // The update path reports failure through fail instead of loadFail. It also
                // reports the error to the crash manager.
                fail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        }
    }

    /**
     * The dialog is built in setViewListener when the bottom dialog inflates its layout. The
     * picker gets its listener before setTime, and the label is then filled from the picker's
     * current values.
     */
    fun startEndClick(view: View) {
        dialogStartEnd = BottomDialog.create(supportFragmentManager).apply {
            setViewListener { v ->
                val startEndTimePicker = v.findViewById<TimePickerView>(R.id.startEndTimePicker)
                val startEndTime = v.findViewById<TextView>(R.id.startEndTime)
                startEndTimePicker.setOnWheelViewChangeListener(object : TimePickerView.OnWheelViewChangeListener() {
                    // Each wheel change writes timeStart and timeEnd at once, so a change stays in
                    // the fields even if the dialog is then closed without the commit button.
                    override fun onChanged(start: String, end: String) {
                        curTime = "$start-$end"
                        timeStart = start
                        timeEnd = end
                        startEndTime.text = curTime
                    }
                })
                startEndTimePicker.setTime("08", "23", "12", "11")
                val startStr = startEndTimePicker.getCurTime("开始")
                val endStr = startEndTimePicker.getCurTime("结束")
                curTime = "$startStr-$endStr"
                startEndTime.text = curTime
                // Commit reads both times from the picker again and copies curTime to the activity
                // label before dismissing.
                v.findViewById<Button>(R.id.startEndCommitBtn).setOnClickListener {
                    timeStart = startEndTimePicker.getCurTime("开始")
                    timeEnd = startEndTimePicker.getCurTime("结束")
                    this@AddFenceEditActivity.addfenceeditstartEndTime.text = curTime
                    dialogStartEnd?.dismiss()
                }
                // Closing only dismisses the dialog. It does not undo values already written by
                // the wheel listener.
                v.findViewById<AppCompatImageView>(R.id.closeStartEndSelectClick).setOnClickListener {
                    dialogStartEnd?.dismiss()
                }
            }
            setLayoutRes(R.layout.dialog_selectstartend_layout)
            setCancelOutside(true)
            setDimAmount(0.2f)
            setTag("SelectStartEndDialog")
        }.show() as BottomDialog
    }

    private fun getCycleShow(): String? {
        return FenceHelper.getCycleShow(arrCycle)
    }

    /**
     * The checkboxes are set from arrCycle before their listeners are attached, so this first
     * setup does not change the list.
     */
    fun periodClick(view: View) {
        dialogPeriod = BottomDialog.create(supportFragmentManager).apply {
            setViewListener { v ->
                val sunday = v.findViewById<CheckBox>(R.id.sunday_check)
                val monday = v.findViewById<CheckBox>(R.id.monday_check)
                val tuesday = v.findViewById<CheckBox>(R.id.tuesday_check)
                val wednesday = v.findViewById<CheckBox>(R.id.wednesday_check)
                val thursday = v.findViewById<CheckBox>(R.id.thursday_check)
                val friday = v.findViewById<CheckBox>(R.id.friday_check)
                val saturday = v.findViewById<CheckBox>(R.id.saturday_check)
                val checkedPeriod = v.findViewById<TextView>(R.id.checkedPeriod)
                sunday.isChecked = arrCycle.contains(7)
                monday.isChecked = arrCycle.contains(1)
                tuesday.isChecked = arrCycle.contains(2)
                wednesday.isChecked = arrCycle.contains(3)
                thursday.isChecked = arrCycle.contains(4)
                friday.isChecked = arrCycle.contains(5)
                saturday.isChecked = arrCycle.contains(6)
                sunday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 7
                    // Removing before adding keeps each day at most once and moves a re-ticked day
                    // to the end. For example, [1,2,3] with Sunday ticked becomes [1,2,3,7], and
                    // then with Monday unticked becomes [2,3,7].
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                monday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 1
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                tuesday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 2
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }

                    checkedPeriod.text = getCycleShow()
                }
                wednesday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 3
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                thursday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 4
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                friday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 5
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                saturday.setOnCheckedChangeListener { _, isChecked ->
                    val day = 6
                    if (isChecked) {
                        arrCycle.remove(day)
                        arrCycle.add(day)
                    } else {
                        arrCycle.remove(day)
                    }
                    checkedPeriod.text = getCycleShow()
                }
                // The preview shows the current cycle before any box is touched.
                checkedPeriod.text = getCycleShow()
                // Ticks change arrCycle as they happen; commit only refreshes tvPeriod. Closing
                // with the X leaves arrCycle changed while tvPeriod keeps its old text.
                v.findViewById<Button>(R.id.periodCommitBtn).setOnClickListener {
                    this@AddFenceEditActivity.tvPeriod.text = getCycleShow()
                    dialogPeriod?.dismiss()
                }
                v.findViewById<AppCompatImageView>(R.id.closePeriodSelectClick).setOnClickListener {
                    dialogPeriod?.dismiss()
                }
            }
            setLayoutRes(R.layout.dialog_selectperiod_layout)
            setCancelOutside(true)
            setDimAmount(0.2f)
            setTag("SelectPeriodDialog")
        }.show() as BottomDialog
    }

    /**
     * Called from the commit button. The activity returns RESULT_OK and closes only after save's
     * server call succeeds.
     */
    fun addfencecommitClick(view: View) {
        name = fenceName.text.toString()
        save {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
