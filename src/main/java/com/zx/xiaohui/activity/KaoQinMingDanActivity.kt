/*
 * Shows a class's attendance roster for one selected day, kept within a window from seven days
 * before now up to now. onCreate reads the classId and curDate extras, binds the adapter to the
 * RecyclerView and sets the date bounds. onAttachedToWindow then calls updateDateUI, which enables
 * or greys out the previous/next-day buttons by comparing selDate with the bounds and then fetches
 * that day's attendance. The day buttons and the picker's onSure all assign selDate and route back
 * through updateDateUI, so the list follows the date.
 */
package com.zx.xiaohui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.KaoQinMingDanAdapter
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.teacher.AttendStudentVM
import kotlinx.android.synthetic.main.activity_kao_qin_ming_dan.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class KaoQinMingDanActivity : BaseActivity(), OnDateSetListener {
    /**
     * Must be supplied by the launching intent, because loadClassStudents force-unwraps it.
     */
    val classId: String? by Extra("classId")
    /**
     * Also required, because onCreate force-unwraps it.
     */
    private val curDate: Date? by Extra("curDate")

    lateinit var mAdapter: KaoQinMingDanAdapter
    /**
     * The same list instance is handed to the adapter, then cleared and refilled on each load.
     */
    var mList: ArrayList<AttendStudentVM> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kao_qin_ming_dan)

        attRecordToolBar.setNavigationOnClickListener { finish() }
        mAdapter = KaoQinMingDanAdapter(this, mList, R.layout.recycler_view_item_kaoqinmingdan, 12)
        mAdapter.setView(rv_kaoqinmingdan)

        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        maxDate = Date()
        // A curDate later than now is clamped to now. Assigning selDate runs its setter, which
        // looks up the label view, so this must come after setContentView.
        selDate = if (curDate!! > maxDate) maxDate else curDate!!
        cal.time = maxDate
        // only the last seven days can be selected
        cal.add(Calendar.DATE, -7)
        // Gives a seven-calendar-day window in GMT+8: if maxDate is the 10th at 15:00, minDate is
        // the 3rd at 15:00.
        minDate = cal.time
    }

    /**
     * The setter formats with the year-month-day plus weekday pattern in the Chinese locale and
     * writes the result to selectDate, so every assignment refreshes the label.
     */
    var selDate: Date = Date()
        set(value) {
            field = value
            val format = SimpleDateFormat("yyyy-MM-dd E", Locale.CHINA)
            findViewById<TextView>(R.id.selectDate).setText(format.format(value))
        }
    var maxDate: Date = Date()
    var minDate: Date = Date()
    /**
     * Runs after onCreate, so the bounds and selDate are already set before the first refresh and
     * load.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateDateUI()
    }

    private fun updateDateUI() {
        val gapToMax = maxDate.time - selDate.time
        val gapFromMin = selDate.time - minDate.time

        // Integer division of a millisecond gap means next-day is disabled unless at least one
        // full APP.MY_ONE_DAY remains: a 23-hour gap divides to 0.
        if (gapToMax / APP.MY_ONE_DAY < 1) {
            nextDay.isClickable=false
            img_nextday.setImageResource(R.mipmap.gray_down)
            nextDay.isEnabled = false
            tv_nextday.setTextColor(Color.parseColor("#CCCCCC"))
        } else {
            tv_nextday.setTextColor(Color.parseColor("#ff4d63f7"))
            img_nextday.setImageResource(R.mipmap.right)
            nextDay.isClickable=true
            nextDay.isEnabled = true
        }

        // Uses the same test against minDate. Both branches rotate the image by 180 degrees so the
        // shared arrow artwork points backwards.
        if (gapFromMin / APP.MY_ONE_DAY < 1) {
            tv_preday.setTextColor(Color.parseColor("#CCCCCC"))
            img_preday.setImageResource(R.mipmap.gray_down)
            preDay.isClickable=false
            preDay.isEnabled = false
            img_preday.rotation = 180f
        }else{
            tv_nextday.setTextColor(R.color.maingray)
            tv_preday.setTextColor(Color.parseColor("#ff4d63f7"))
            img_preday.setImageResource(R.mipmap.right)
            img_preday.rotation = 180f
            preDay.isClickable=true
            preDay.isEnabled = true
        }

        // Every UI refresh triggers a new fetch for selDate.
        loadClassStudents()
    }

    private fun loadClassStudents() {
        // The server receives the day as whole seconds; dividing the milliseconds by 1000
        // truncates them.
        ApiClient.teacherApi.getStudentDayAtt(classId!!, selDate.time / 1000)
                .dispatchDefault()
                .subscribe({
                    kaoqinrenshu.setText("${it!!.attendNum}")
                    shijichuqin.setText("${it.attendNormal}")
                    yichangrenshu.setText("${it.attendError}")
                    mList.clear()
                    // Each entry's value is one student; null fields become empty strings, and the
                    // present flag is the inverse of attendError.
                    it.attendStudent.forEach {
                        mList.add(AttendStudentVM(
                                it.value.studentId?:"",
                                !it.value.attendError,
                                it.value.picture?:"",
                                it.value.studentName?:""
                        ))
                    }
                    mAdapter.updateData(mList)
                }, {

                })
    }

    /**
     * The picker opens on the current selection, limited to minDate and maxDate, and reports back
     * through this activity's listener methods.
     */
    fun selectdateClick(view: android.view.View) {
        BottomDialogHelper.showSelectDate(selDate, minDate, maxDate).setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this).build()
                .show(supportFragmentManager, "")
    }

    override fun onSure(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)
        updateDateUI()
    }

    /**
     * Only assigns selDate, so the label changes through the setter but neither the buttons nor
     * the list are refreshed here.
     */
    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)
    }

    fun nextDayClick(view: android.view.View) {
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        c.time = selDate
        c.add(Calendar.DATE, 1)
        // A step that would pass maxDate is undone, keeping selDate at or before maxDate. For
        // example, with maxDate on the 10th at 15:00, moving from the 9th at 10:00 gives the 10th
        // at 10:00, which is kept.
        if (c.time > maxDate) {
            c.add(Calendar.DATE, -1)
        }
        selDate = c.time
        updateDateUI()
    }

    fun preDayClick(view: android.view.View) {
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        c.time = selDate
        c.add(Calendar.DATE, -1)
        // Mirrors nextDayClick: a step that would fall before minDate is undone.
        if (c.time < minDate) {
            c.add(Calendar.DATE, 1)
        }
        selDate = c.time
        updateDateUI()
    }
}
