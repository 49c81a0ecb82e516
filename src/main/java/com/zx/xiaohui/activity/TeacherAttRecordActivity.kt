/*
 * Shows a class's attendance over seven months ending today, with seven tabs (one per month) and a
 * calendar limited to that range. Counts and per-day normal or unnormal marks come from the
 * teacher API. Tab changes, calendar month paging and calendar taps all end by assigning curDate.
 * Its setter copies year, month and day into the choose fields, disposes any pending request and
 * calls loadAttRecord. The month fields must be filled after setContentView, since each setter
 * relabels a tab, and before any tab or month-change callback, since those unwrap them with !!.
 */
package com.zx.xiaohui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.whinc.widget.fontview.FontTextView
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper.Companion.myDay
import com.zx.xiaohui.helper.DateTimeHelper.Companion.myMonth
import com.zx.xiaohui.helper.DateTimeHelper.Companion.myYear
import com.zx.xiaohui.helper.Extra
import io.reactivex.disposables.Disposable
import java.util.Date

class TeacherAttRecordActivity : BaseActivity(), CalendarView.OnCalendarSelectListener {
    val classId: String? by  Extra("classId")
    val eCurDate: Date by Extra("eCurDate", Date())

    /**
     * Start values only; the curDate setter overwrites all three before the first request, because
     * that request is sent from the setter itself.
     */
    var chooseYear = 2020
    var chooseMonth = 1
    var chooseDay = 1

    var isFirstLoaded = false

    /**
     * Assigning null throws at value!!. Every assignment, even of the same date, cancels and
     * restarts the request, and several handlers below assign more than once for one user action,
     * so only the last request's result is shown.
     */
    var curDate: Date? = Date()
        set(value) {
            field = value
            chooseYear = value!!.myYear
            chooseMonth = value.myMonth
            chooseDay = value.myDay
            // A load still in flight is for the date before, so it is dropped.
            this.subLoadAttRecord?.dispose()
            loadAttRecord()
        }

    /**
     * Held so the curDate setter can cancel a request whose result would belong to an older date.
     */
    var subLoadAttRecord: Disposable? = null


    /**
     * Each month field holds a date in one tab's month, and its setter writes that month number
     * plus 月 into tabs 0 to 6. This needs the layout already inflated, and null throws at value!!.
     */
    var oneMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text = "${value!!.myMonth}月"
        }
    var twoMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.text = "${value!!.myMonth}月"
        }
    var threeMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.text = "${value!!.myMonth}月"
        }
    var fourMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.text = "${value!!.myMonth}月"
        }
    var fiveMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)?.text = "${value!!.myMonth}月"
        }
    var sixMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(5)?.text = "${value!!.myMonth}月"
        }
    var sevenMonth: Date? = null
        set(value) {
            field = value
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(6)?.text = "${value!!.myMonth}月"
        }

    //获取班级学生的月考勤记录
    private fun loadAttRecord() {
        // classId falls back to an empty string when absent. The request carries the year, month
        // and day of curDate, and its result replaces the three counters and all calendar marks.
        subLoadAttRecord = ApiClient.teacherApi.getStudentMonthAtt(
            classId
                ?: "", chooseYear, chooseMonth, chooseDay
        ).dispatchDefault().subscribe({
            findViewById<FontTextView>(R.id.kaoqinrenshu).text = it.attendNum.toString()
            findViewById<FontTextView>(R.id.shijichuqin).text = it.attendNormal.toString()
            findViewById<FontTextView>(R.id.yichangrenshu).text = it.attendError.toString()
            // Marks are cleared before adding, so days marked by an earlier load do not stay
            // visible next to this load's days.
            findViewById<CalendarView>(R.id.compactcalendar_view).clearSchemeDate()
            it.attend?.forEach {
                // date is read as seconds and scaled to milliseconds for Date, so 1,600,000,000
                // becomes 1,600,000,000,000; a null entry in attend throws here.
                val milliseconds = it!!.date * 1000L
                val calendar = Calendar()
                calendar.year = Date(milliseconds).myYear
                calendar.month = Date(milliseconds).myMonth
                calendar.day = Date(milliseconds).myDay
                // Only these two scheme strings are produced, chosen by the entry's normal flag.
                if (it.normal) calendar.scheme = "normal" else calendar.scheme = "unnormal"
                findViewById<CalendarView>(R.id.compactcalendar_view).addSchemeDate(calendar)
            }
        }, {})
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_att_record)
        // The toolbar's navigation icon closes the screen.
        findViewById<Toolbar>(R.id.attRecordToolBar).setNavigationOnClickListener { finish() }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when {
                    // Tabs are matched by comparing with getTabAt at each index. A tab matching
                    // none leaves curDate as it was, yet the calendar still scrolls to that date.
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(0) -> {
                        curDate = oneMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(1) -> {
                        curDate = twoMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(2) -> {
                        curDate = threeMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(3) -> {
                        curDate = fourMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(4) -> {
                        curDate = fiveMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(5) -> {
                        curDate = sixMonth
                    }
                    tab == this@TeacherAttRecordActivity.findViewById<TabLayout>(R.id.tabLayout)
                        .getTabAt(6) -> {
                        curDate = sevenMonth
                    }
                }
                // curDate cannot be null here, because its setter throws on null; the scroll keeps
                // the calendar on the chosen tab's month.
                this@TeacherAttRecordActivity.findViewById<CalendarView>(R.id.compactcalendar_view)
                    .scrollToCalendar(curDate!!.myYear, curDate!!.myMonth, curDate!!.myDay, true)
            }
        })
        // When the calendar is paged, the tab for the new month is selected, and months outside
        // the seven match none and change nothing. If that tab was already selected, TabLayout
        // reports a reselect, which does nothing here, so the curDate assignment after it is what
        // reloads. Otherwise onTabSelected already set curDate, and the second assignment replaces
        // that request.
        findViewById<CalendarView>(R.id.compactcalendar_view)
            .setOnMonthChangeListener { year, month ->
                val curChooseMonth = Calendar()
                curChooseMonth.year = year
                curChooseMonth.month = month
                val one = Calendar()
                one.year = oneMonth!!.myYear
                one.month = oneMonth!!.myMonth
                if (curChooseMonth.isSameMonth(one)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(0))
                    curDate = oneMonth!!
                }
                val two = Calendar()
                two.year = twoMonth!!.myYear
                two.month = twoMonth!!.myMonth
                if (curChooseMonth.isSameMonth(two)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(1))
                    curDate = twoMonth!!
                }
                val three = Calendar()
                three.year = threeMonth!!.myYear
                three.month = threeMonth!!.myMonth
                if (curChooseMonth.isSameMonth(three)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(2))
                    curDate = threeMonth!!
                }
                val four = Calendar()
                four.year = fourMonth!!.myYear
                four.month = fourMonth!!.myMonth
                if (curChooseMonth.isSameMonth(four)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(3))
                    curDate = fourMonth!!
                }
                val five = Calendar()
                five.year = fiveMonth!!.myYear
                five.month = fiveMonth!!.myMonth
                if (curChooseMonth.isSameMonth(five)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(4))
                    curDate = fiveMonth!!
                }
                val six = Calendar()
                six.year = sixMonth!!.myYear
                six.month = sixMonth!!.myMonth
                if (curChooseMonth.isSameMonth(six)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(5))
                    curDate = sixMonth!!
                }
                val seven = Calendar()
                seven.year = sevenMonth!!.myYear
                seven.month = sevenMonth!!.myMonth
                if (curChooseMonth.isSameMonth(seven)) {
                    findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(6))
                    curDate = sevenMonth!!
                }
            }
        // Calendar selections go to onCalendarSelect, so they also reassign curDate and reload.
        findViewById<CalendarView>(R.id.compactcalendar_view).setOnCalendarSelectListener(this)
        //设置默认值
        curDate = Date()
        // Today's date is the last tab, and each earlier tab steps back one month with
        // Calendar.add. add clamps the day, and the clamped day carries on: from 31 May, sixMonth
        // is 30 April, fiveMonth 30 March, fourMonth 28 February in a non-leap year, and the rest
        // keep 28.
        sevenMonth = curDate
        val cl = java.util.Calendar.getInstance()
        cl.time = curDate
        // Calendar.MONTH counts from zero, hence the + 1; the curDate assignment above has already
        // set both values through its setter.
        chooseYear = cl.get(java.util.Calendar.YEAR)
        chooseMonth = cl.get(java.util.Calendar.MONTH) + 1
        cl.add(java.util.Calendar.MONTH, -1)
        sixMonth = cl.time
        cl.add(java.util.Calendar.MONTH, -1)
        fiveMonth = cl.time
        cl.add(java.util.Calendar.MONTH, -1)
        fourMonth = cl.time
        cl.add(java.util.Calendar.MONTH, -1)
        threeMonth = cl.time
        cl.add(java.util.Calendar.MONTH, -1)
        twoMonth = cl.time
        cl.add(java.util.Calendar.MONTH, -1)
        oneMonth = cl.time
        findViewById<CalendarView>(R.id.compactcalendar_view).apply {
            // The range runs from oneMonth's day of month to today, not from the first of that
            // month. From 15 March, days 1 to 14 of the previous September fall outside it and
            // reach onCalendarOutOfRange, which does nothing.
            setRange(
                oneMonth!!.myYear,
                oneMonth!!.myMonth,
                oneMonth!!.myDay,
                sevenMonth!!.myYear,
                sevenMonth!!.myMonth,
                sevenMonth!!.myDay
            )
        }
        // Selecting the last tab runs onTabSelected, which sets curDate to sevenMonth and scrolls
        // the calendar to it, so eCurDate is chosen after it.
        findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(6), true)
        // eCurDate comes through Extra with Date() given as the second argument. This scroll runs
        // after the tab selection above, so it decides where the calendar ends up.
        findViewById<CalendarView>(R.id.compactcalendar_view).scrollToCalendar(eCurDate.myYear, eCurDate.myMonth, eCurDate.myDay, true)
    }


    /**
     * Opens KaoQinMingDanActivity with classId and the current curDate. Date is Serializable, so
     * it travels as a Serializable extra.
     */
    fun gotoKaoQinMingDanClick(view: View) {
        startActivity(Intent(this, KaoQinMingDanActivity::class.java).apply {
            putExtra("classId", this@TeacherAttRecordActivity.classId)
            putExtra("curDate", this@TeacherAttRecordActivity.curDate)
        })
    }

    /**
     * 点击日历回调
     *
     * @param calendar 日历calendar
     * @param isClick  是否是点击
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // This runs for both clicks and programmatic selection, since isClick is not checked.
        // Either one reloads.
        curDate = Date(calendar.timeInMillis)
    }

    /**
     * 超出范围回调
     *
     * @param calendar 日历calendar
     */
    override fun onCalendarOutOfRange(calendar: Calendar) {
    }
}
