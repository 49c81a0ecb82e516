/*
 * Shows a student's attendance for one chosen day, with a calendar limited to the last seven
 * months and one tab per month. Assigning curDate drives the screen: its setter rewrites the
 * header, stores year, month and day in chooseYear/chooseMonth/chooseDay, and calls loadAttRecord.
 * loadAttRecord fetches the whole month, marks each record's day on the calendar, and filters that
 * day's records into data for the adapter. Tab selection, calendar month changes and day taps all
 * end by assigning curDate, so each one sends a new request. The seven month fields hold one date
 * per tab and are set once in onCreate, and their setters relabel the matching tab; the layout
 * must be inflated and mAdapter created before the first curDate assignment, because the setters
 * call findViewById and loadAttRecord dereferences mAdapter.
 */
package com.zx.xiaohui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.CalendarView
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.AttRecordAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.model.AttRecordVM
import com.zx.xiaohui.model.AttendStudent
import com.zx.xiaohui.model.getIMEI
import com.zx.xiaohui.model.getStudentNumber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Registers itself as the calendar's select listener in onCreate, so a tapped day arrives in
 * onCalendarSelect.
 */
class AttRecordActivity : BaseActivity(),
    CalendarView.OnCalendarSelectListener {
    /**
     * Selected day; the setter requires a non-null value (value!!). It prints the date followed by
     * the weekday name in Chinese, refreshes chooseYear/chooseMonth/chooseDay from it, and then
     * starts loadAttRecord, so every assignment costs a network request.
     */
    var curDate: Date? = null
        set(value) {
            field = value
            val tv = findViewById<TextView>(R.id.att_curdate)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd E", Locale.CHINA)
            tv.text=dateFormat.format(value!!)
            chooseYear = DateTimeHelper.getMyYear(value)
            chooseMonth = DateTimeHelper.getMyMonth(value)
            chooseDay = DateTimeHelper.getMyDay(value)
            loadAttRecord()
        }
    /**
     * Date behind tab 0, the earliest month, six months before today. The setter labels the tab
     * with only the month number plus 月, so labels carry no year; assigning null throws at
     * value!!, and a missing tab is skipped.
     */
    var oneMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!) + "月"
        }
    }
    /**
     * Date behind tab 1, five months back; the setters down to sevenMonth follow the same pattern
     * for tabs 2 to 6.
     */
    var twoMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!)+ "月"
        }
    }
    var threeMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!)+ "月"
        }
    }
    var fourMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!)+ "月"
        }
    }
    var fiveMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!)+ "月"
        }
    }
    var sixMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(5)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!)+ "月"
        }
    }
    /**
     * Date behind tab 6, the current month. It is the same Date object as the first curDate and is
     * the upper end of the calendar range.
     */
    var sevenMonth: Date? = null
        set(value) {
        field = value
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(6)
        if (tab != null) {
            tab.text = "" + DateTimeHelper.getMyMonth(value!!) + "月"
        }
    }

    val eCurDate: Date by Extra("eCurDate", Date())
    var mAdapter: AttRecordAdapter? = null
    /**
     * Rows shown for the selected day. The list is shared with the adapter, rebuilt in place by
     * getAttendDay, and handed to updateData.
     */
    var data = ArrayList<AttRecordVM>()
    /**
     * These defaults are overwritten by the curDate setter before the first request is sent.
     */
    var chooseYear: Int = 2020
    var chooseMonth: Int = 1
    var chooseDay: Int = 1
    /**
     * All records of the month fetched last; getAttendDay filters them by chooseDay. The response
     * list replaces it and is not copied.
     */
    var attendList: ArrayList<AttendStudent> = ArrayList()

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_att_record)

        findViewById<Toolbar>(R.id.attRecordToolBar).setNavigationOnClickListener { finish() }
        //初始化toolbar
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Maps the tab back to its month date by comparing it against each tab instance; a tab
            // that matches none leaves curDate unchanged. Assigning curDate starts the load before
            // the calendar scrolls.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)) {
                    curDate = oneMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)) {
                    curDate = twoMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)) {
                    curDate = threeMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)) {
                    curDate = fourMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)) {
                    curDate = fiveMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(5)) {
                    curDate = sixMonth
                }else if(tab== findViewById<TabLayout>(R.id.tabLayout).getTabAt(6)) {
                    curDate = sevenMonth
                }
                // Scrolls the calendar to the tab's date with animation, and curDate must already
                // be set here. If the shown month changes, the month-change listener selects this
                // same tab again, which TabLayout routes to the empty onTabReselected, so no loop
                // occurs, but curDate is reassigned once more.
                findViewById<CalendarView>(R.id.compactcalendar_view).scrollToCalendar(DateTimeHelper.getMyYear(curDate!!),DateTimeHelper.getMyMonth(curDate!!),DateTimeHelper.getMyDay(curDate!!),true)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        //初始化tablayout
        findViewById<CalendarView>(R.id.compactcalendar_view).setOnMonthChangeListener{
                // year and month describe the month now shown. Every tab date is read with !!, so
                // all seven must be set before the calendar reports a month change.
                year, month ->
            val shownMonth =com.haibin.calendarview.Calendar()
            shownMonth.year = year
            shownMonth.month = month
            val tabMonth =com.haibin.calendarview.Calendar()
            tabMonth.year=DateTimeHelper.getMyYear(oneMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(oneMonth!!)
            // isSameMonth compares year and month, so a month shown in the calendar selects the
            // tab for that month, and curDate moves to that tab's date. tabMonth is reused for each of
            // the seven checks.
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(0))
                curDate=oneMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(twoMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(twoMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(1))
                curDate=twoMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(threeMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(threeMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(2))
                curDate=threeMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(fourMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(fourMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(3))
                curDate=fourMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(fiveMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(fiveMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(4))
                curDate=fiveMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(sixMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(sixMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(5))
                curDate=sixMonth
            }
            tabMonth.year=DateTimeHelper.getMyYear(sevenMonth!!)
            tabMonth.month=DateTimeHelper.getMyMonth(sevenMonth!!)
            if(shownMonth.isSameMonth(tabMonth)){
                findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(6))
                curDate=sevenMonth
            }
        }
        // Day taps are routed to onCalendarSelect below.
        findViewById<CalendarView>(R.id.compactcalendar_view).setOnCalendarSelectListener(this)

        //初始化日历控件
        mAdapter = AttRecordAdapter(this, data, R.layout.recycler_view_item_attrecord, 1)
        // mAdapter is created just above over the shared data list. It is bound before curDate is
        // first assigned, because that assignment runs loadAttRecord, which calls mAdapter!!.
        mAdapter!!.setView(findViewById<RecyclerView>(R.id.attRecordRv))
        //创建适配器
        curDate = Date()

        // Tab dates are derived from today: sevenMonth is today and each step below subtracts one
        // calendar month. Calendar clamps the day, so from 2024-03-31 sixMonth is 2024-02-29 and
        // fiveMonth is 2024-01-29, because later steps start from the clamped day. Across a year
        // change, starting from 2024-02-10 the tabs read 8月 to 12月, then 1月 and 2月.
        sevenMonth = curDate
        val cal = Calendar.getInstance()
        // add changes only cal, and each cal.time returns a new Date, so curDate stays untouched
        // and every tab holds its own object.
        cal.timeInMillis = curDate!!.time
        chooseYear = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the + 1 for a month from 1 to 12. These lines repeat
        // what the curDate setter already stored.
        chooseMonth = cal.get(Calendar.MONTH) + 1
        cal.add(Calendar.MONTH, -1)
        sixMonth = cal.time
        cal.add(Calendar.MONTH, -1)
        fiveMonth = cal.time
        cal.add(Calendar.MONTH, -1)
        fourMonth = cal.time
        cal.add(Calendar.MONTH, -1)
        threeMonth = cal.time
        cal.add(Calendar.MONTH, -1)
        twoMonth = cal.time
        cal.add(Calendar.MONTH, -1)
        oneMonth=cal.time

        // Limits selectable days to the span from oneMonth's day to today, so days earlier in the
        // first month fall outside the range. For example, starting from 2024-02-10 the range is
        // 2023-08-10 to 2024-02-10.
        findViewById<CalendarView>(R.id.compactcalendar_view).setRange(DateTimeHelper.getMyYear(oneMonth!!),DateTimeHelper.getMyMonth(oneMonth!!),DateTimeHelper.getMyDay(oneMonth!!),DateTimeHelper.getMyYear(sevenMonth!!),DateTimeHelper.getMyMonth(sevenMonth!!),DateTimeHelper.getMyDay(sevenMonth!!))
        // If tab 6 is not already selected, this runs onTabSelected, which sets curDate to
        // sevenMonth and scrolls there.
        findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(6),true)
        // eCurDate comes from the launching intent and defaults to now when the extra is absent.
        // It is chosen after the current month's tab, whose selection would otherwise replace it.
        findViewById<CalendarView>(R.id.compactcalendar_view).scrollToCalendar(DateTimeHelper.getMyYear(eCurDate),DateTimeHelper.getMyMonth(eCurDate),DateTimeHelper.getMyDay(eCurDate),true)
    }

    /**
     * Builds and binds an adapter the same way onCreate does, replacing whatever mAdapter held.
     */
    private fun initView() {
        mAdapter = AttRecordAdapter(this, data, R.layout.recycler_view_item_attrecord, 1)
        mAdapter!!.setView(findViewById<RecyclerView>(R.id.attRecordRv))
        //创建适配器
    }

    /**
     * Rebuilds data in place from attendList and appends, in list order, the rows from toData for
     * each record whose day equals chooseDay. With no match data ends up empty. For example,
     * chooseDay 5 and one day-5 record with both statuses set gives two rows, check-in then
     * check-out.
     */
    private fun getAttendDay() {
        data.clear()
        for (att in attendList) {
            if (att.day == chooseDay) {
                val d = toData(att)
                for (vm in d) {
                    data.add(vm)
                }
            }
        }
    }

    /**
     * Turns one record into at most two rows: a check-in row when startStatus is 1 or 2, and a
     * check-out row when endStatus is 1 or 2. Status 1 adds a badge (late for check-in, early
     * leave for check-out), status 2 passes 0 in its place, and any other status adds no row. The
     * temperature is passed as is and also as its toString() with ℃ appended.
     */
    private fun toData(v: AttendStudent): java.util.ArrayList<AttRecordVM> {
        var res: ArrayList<AttRecordVM> = ArrayList()
        if (v.startStatus == 1) {
            res.add(
                AttRecordVM(
                    R.mipmap.att_in,
                    DateTimeHelper.unixToTimeString(v.startTime),
                    R.mipmap.att_late,
                    v.id,
                    v.startHeat,
                    v.startHeat.toString() + "℃",
                    v.startPhoto
                )
            )
        }
        else if(v.startStatus==2){
            res.add(
                AttRecordVM(
                    R.mipmap.att_in,
                    DateTimeHelper.unixToTimeString(v.startTime),
                    0,
                    v.id,
                    v.startHeat,
                    v.startHeat.toString() + "℃",
                    v.startPhoto
                )
            )
        }

        if (v.endStatus == 1) {
            res.add(
                AttRecordVM(
                    R.mipmap.att_out,
                    DateTimeHelper.unixToTimeString(v.endTime),
                    R.mipmap.att_earlyleave,
                    v.id,
                    v.endHeat,
                    v.endHeat.toString() + "℃",
                    v.endPhoto
                )
            )
        }
        else if(v.endStatus==2){
            res.add(
                AttRecordVM(
                    R.mipmap.att_out,
                    DateTimeHelper.unixToTimeString(v.endTime),
                    0,
                    v.id,
                    v.endHeat,
                    v.endHeat.toString() + "℃",
                    v.endPhoto
                )
            )
        }
        return res
    }

    /**
     * Loads only when a student and its IMEI are both present; otherwise nothing happens and the
     * list keeps its rows. It requests the whole chooseYear/chooseMonth with an empty second
     * argument, and the day is applied later in getAttendDay.
     */
    @SuppressLint("CheckResult")
    private fun loadAttRecord() {
        if(App.instance.student!=null) {
            if(App.instance.student?.getIMEI()!=null) {
                // Shows the loading state before the request; on success updateData follows, while
                // on error loadFail receives the message instead.
                mAdapter!!.startLoading()
                ApiClient
                    .api
                    .getStudentAtt(App.instance.student!!
                        .getStudentNumber()
                        ,"",chooseYear,chooseMonth).dispatchDefault().subscribe({ v ->
                    attendList.clear()
                    // attendList was just cleared, so an empty or null response leaves it empty
                    // and the day list blank. Calendar marks are cleared and redrawn only when
                    // records arrive.
                    if(!v.isNullOrEmpty()) {
                        attendList = v
                        findViewById<CalendarView>(R.id.compactcalendar_view).clearSchemeDate()
                        for (att in attendList) {
                            val cl =com.haibin.calendarview.Calendar()
                            // att.date is in seconds, and the L suffix makes the product a Long in
                            // milliseconds, so 1700000000 becomes 1700000000000.
                            cl.year=DateTimeHelper.getMyYear(Date(att.date * 1000L))
                            cl.month=DateTimeHelper.getMyMonth(Date(att.date * 1000L))
                            cl.day=DateTimeHelper.getMyDay(Date(att.date * 1000L))
                            // Status 2 marks the day as normal; every other status, including
                            // unknown values, marks it as unnormal.
                            if (att.status == 2) {
                                cl.scheme="normal"
                                findViewById<CalendarView>(R.id.compactcalendar_view).addSchemeDate(cl)
                            }
                            else{
                                cl.scheme="unnormal"
                                findViewById<CalendarView>(R.id.compactcalendar_view).addSchemeDate(cl)
                            }
                        }
                    }
                    // Also runs for empty responses, so the list is emptied when the month has no
                    // records.
                    getAttendDay()
                    mAdapter!!.updateData(data)
                }, { err -> loadFail(err.message) })
            }
        }
    }

    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // Each tapped day reassigns curDate, which fetches the full month again before filtering
        // it to that day.
        curDate=Date(calendar!!.timeInMillis)
    }
    /**
     * Taps outside the range are ignored, so curDate and the list stay unchanged.
     */
    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
    }

}
