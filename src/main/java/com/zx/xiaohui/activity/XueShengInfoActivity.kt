/*
 * Shows one student's profile and attendance records for a chosen day, inside a seven-month window
 * that ends at the current month. onCreate labels seven month tabs, limits the calendar to that
 * window, selects the newest tab and then loads the student. Once the student arrives,
 * loadAttRecord fetches that month's records by student number, marks the calendar days and fills
 * the list for the chosen day. Tab selection, calendar month paging and day picks all move
 * curDate, whose setter keeps chooseYear, chooseMonth and chooseDay in step, and then they reload.
 * Every request goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.AttRecordAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.model.AttRecordVM
import com.zx.xiaohui.model.AttendStudent
import com.zx.xiaohui.model.teacher.StudentResponse
import com.zx.xiaohui.model.teacher.getCompanyName
import com.zx.xiaohui.model.teacher.getIMEI
import com.zx.xiaohui.model.teacher.getParentCompanyName
import com.zx.xiaohui.model.teacher.getPicture
import com.zx.xiaohui.model.teacher.getStudentId
import com.zx.xiaohui.model.teacher.getStudentName
import com.zx.xiaohui.model.teacher.getStudentNumber
import com.zx.xiaohui.model.teacher.getXQCompanyName
import com.zx.xiaohui.model.teacher.isMale
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_xue_sheng_info.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class XueShengInfoActivity : BaseActivity(), CalendarView.OnCalendarSelectListener {

    /**
     * Read from the launching intent's "studentId" extra. It is used to fetch the student and is
     * forwarded to the parent-contact screens.
     */
    val studentId: String? by Extra("studentId")
    lateinit var mAdapter: AttRecordAdapter
    /**
     * Stays null until loadStudentInfo succeeds. onCalendarSelect reloads records only once this
     * is set.
     */
    var thisStudent: StudentResponse? = null
    /**
     * The student and record loads, dropped in onDestroy so that no reply reaches a gone screen.
     */
    val subscriptions = CompositeDisposable()

    /**
     * Always assign through the property, not the field. The setter rewrites the date label
     * (pattern yyyy-MM-dd plus the weekday in Chinese locale) and the three choose fields that
     * loadAttRecord and getAttendDay read.
     */
    var curDate = Date()
        set(value) {
            field = value
            kaoqinjiluriqi.text = SimpleDateFormat("yyyy-MM-dd E", Locale.CHINA).format(value)

            chooseYear = DateTimeHelper.getMyYear(value)
            chooseMonth = DateTimeHelper.getMyMonth(value)
            chooseDay = DateTimeHelper.getMyDay(value)
        }

    /**
     * Each of the seven month fields renames its own tab, index 0 for oneMonth up to 6 for
     * sevenMonth, to the month number followed by 月. oneMonth is the oldest month and sevenMonth
     * is the current one.
     */
    var oneMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(0)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var twoMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(1)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var threeMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(2)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var fourMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(3)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var fiveMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(4)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var sixMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(5)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }
    var sevenMonth = Date()
        set(value) {
            field = value
            tabLayout.getTabAt(6)?.text = "${DateTimeHelper.getMyMonth(value)}月"
        }

    /**
     * Holds the loaded month's per-day entries. It is emptied and then replaced by each successful
     * reply from loadAttRecord.
     */
    var attendList = arrayListOf<AttendStudent>()
    /**
     * These start values are overwritten in onCreate through the curDate setter.
     */
    var chooseYear = 2020
    var chooseMonth = 1
    var chooseDay = 1
    /**
     * The same list instance is handed to the adapter, so getAttendDay refills it in place rather
     * than replacing it.
     */
    var data = arrayListOf<AttRecordVM>()

    /**
     * Matches on day number only; year and month are implied because attendList holds a single
     * loaded month. Each matching entry adds up to two rows.
     */
    private fun getAttendDay() {
        data.clear()
        for (one in attendList) {
            if (one.day == chooseDay) {
                data.addAll(one.toData())
            }
        }
    }

    /**
     * Produces a check-in row when startStatus is 1 (late badge) or 2 (badge 0) and a check-out
     * row when endStatus is 1 (early-leave badge) or 2. Any other status produces no row. For
     * example, startStatus 2 with endStatus 0 yields a single check-in row with badge 0, and the
     * temperature text is the heat value followed by ℃.
     */
    private fun AttendStudent.toData(): ArrayList<AttRecordVM> {
        val list = arrayListOf<AttRecordVM>()
        if (this.startStatus == 1) {
            list.add(AttRecordVM(R.mipmap.att_in, DateTimeHelper.unixToTimeString(this.startTime.toLong()),
                    R.mipmap.att_late, this.id, this.startHeat, "${this.startHeat}℃", this.startPhoto))
        } else if (this.startStatus == 2) {
            list.add(AttRecordVM(R.mipmap.att_in, DateTimeHelper.unixToTimeString(this.startTime.toLong()), 0,
                    this.id, this.startHeat, "${this.startHeat}℃", this.startPhoto))
        }
        if (this.endStatus == 1) {
            list.add(AttRecordVM(R.mipmap.att_out,
                    DateTimeHelper.unixToTimeString(this.endTime.toLong()),
                    R.mipmap.att_earlyleave, this.id, this.endHeat, "${this.endHeat}℃", this.endPhoto))
        } else if (this.endStatus == 2) {
            list.add(AttRecordVM(R.mipmap.att_out, DateTimeHelper.unixToTimeString(this.endTime.toLong()), 0,
                    this.id, this.endHeat, "${this.endHeat}℃", this.endPhoto))
        }
        return list
    }

    /**
     * Requests one month using chooseYear and chooseMonth, with an empty second argument. On
     * success it rebuilds attendList and the calendar marks, then derives the rows for chooseDay
     * and pushes them to the adapter. Errors go to loadFail.
     */
    private fun loadAttRecord() {
        mAdapter.startLoading()
        subscriptions.add(ApiClient.api.getStudentAtt(thisStudent.getStudentNumber(), "", chooseYear, chooseMonth)
                .dispatchDefault()
                .subscribe({
                    attendList.clear()
                    // For an empty or null reply, attendList stays cleared, so the list shows no
                    // rows for the chosen day.
                    if (!it.isNullOrEmpty()) {
                        attendList = it
                        compactcalendar_view.clearSchemeDate()
                        for (one in attendList) {
                            // The date field is treated as seconds, and multiplying by 1000 gives
                            // the milliseconds that Date expects.
                            val milliseconds = one.date.toLong() * 1000
                            val calendar = com.haibin.calendarview.Calendar()
                            calendar.year = DateTimeHelper.getMyYear(Date(milliseconds))
                            calendar.month = DateTimeHelper.getMyMonth(Date(milliseconds))
                            calendar.day = DateTimeHelper.getMyDay(Date(milliseconds))
                            // Status 2 is marked "normal"; every other status is marked
                            // "unnormal".
                            if (one.status == 2) {
                                calendar.scheme = "normal"

                            } else {
                                calendar.scheme = "unnormal"
                            }
                            compactcalendar_view.addSchemeDate(calendar)
                        }
                    }
                    getAttendDay()
                    mAdapter.updateData(data)
                }, {
                    loadFail(it.message)
                }))

    }

    /**
     * Order matters here. The month setters touch tabLayout, so they must run after
     * setContentView. The tab listener is registered before the final selectTab, so that selection
     * goes through onTabSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_sheng_info)
        schoolNewsToolBar?.setNavigationOnClickListener { finish() }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Compares the tab against each position. A null or unknown tab leaves curDate
                // unchanged, but the scroll and reload below still run.
                when (tab) {
                    tabLayout.getTabAt(0) -> curDate = oneMonth
                    tabLayout.getTabAt(1) -> curDate = twoMonth
                    tabLayout.getTabAt(2) -> curDate = threeMonth
                    tabLayout.getTabAt(3) -> curDate = fourMonth
                    tabLayout.getTabAt(4) -> curDate = fiveMonth
                    tabLayout.getTabAt(5) -> curDate = sixMonth
                    tabLayout.getTabAt(6) -> curDate = sevenMonth
                }
                compactcalendar_view.scrollToCalendar(DateTimeHelper.getMyYear(curDate),
                        DateTimeHelper.getMyMonth(curDate), DateTimeHelper.getMyDay(curDate), true)
                loadAttRecord()
            }
        })

        // When the calendar pages to a month, that month is checked against each of the seven tab
        // months. A match selects its tab and sets curDate to that month's stored date. The
        // selectTab call can also fire onTabSelected, which reloads as well.
        compactcalendar_view.setOnMonthChangeListener { year, month ->
            val now = com.haibin.calendarview.Calendar()
            now.year = year
            now.month = month
            val temp = com.haibin.calendarview.Calendar()
            temp.year = DateTimeHelper.getMyYear(oneMonth)
            temp.month = DateTimeHelper.getMyMonth(oneMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(0))
                curDate = oneMonth
            }
            temp.year = DateTimeHelper.getMyYear(twoMonth)
            temp.month = DateTimeHelper.getMyMonth(twoMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(1))
                curDate = twoMonth
            }
            temp.year = DateTimeHelper.getMyYear(threeMonth)
            temp.month = DateTimeHelper.getMyMonth(threeMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(2))
                curDate = threeMonth
            }
            temp.year = DateTimeHelper.getMyYear(fourMonth)
            temp.month = DateTimeHelper.getMyMonth(fourMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(3))
                curDate = fourMonth
            }
            temp.year = DateTimeHelper.getMyYear(fiveMonth)
            temp.month = DateTimeHelper.getMyMonth(fiveMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(4))
                curDate = fiveMonth
            }
            temp.year = DateTimeHelper.getMyYear(sixMonth)
            temp.month = DateTimeHelper.getMyMonth(sixMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(5))
                curDate = sixMonth
            }
            temp.year = DateTimeHelper.getMyYear(sevenMonth)
            temp.month = DateTimeHelper.getMyMonth(sevenMonth)
            if (now.isSameMonth(temp)) {
                tabLayout.selectTab(tabLayout.getTabAt(6))
                curDate = sevenMonth
            }
            loadAttRecord()
        }

        compactcalendar_view.setOnCalendarSelectListener(this)

        mAdapter = AttRecordAdapter(this, data, R.layout.recycler_view_item_attrecord, 1)
        mAdapter.setView(attRecordRv)

        mAdapter.setEmptyView(null)

        // curDate is set first so that its setter fills the date label and choose fields.
        // sevenMonth is the current month's date.
        curDate = Date()
        sevenMonth = curDate

        val cd = java.util.Calendar.getInstance()
        cd.time = curDate
        chooseYear = cd.get(java.util.Calendar.YEAR)
        // Calendar.MONTH counts from 0, so the third month reads 2 and becomes 3 after adding 1.
        chooseMonth = cd.get(java.util.Calendar.MONTH) + 1
        // Each call steps back one month and clamps the day to the shorter month. Starting on the
        // 31st, one step back into a 30-day month gives the 30th, and later steps keep the 30th.
        cd.add(java.util.Calendar.MONTH, -1)
        sixMonth = cd.time
        cd.add(java.util.Calendar.MONTH, -1)
        fiveMonth = cd.time
        cd.add(java.util.Calendar.MONTH, -1)
        fourMonth = cd.time
        cd.add(java.util.Calendar.MONTH, -1)
        threeMonth = cd.time
        cd.add(java.util.Calendar.MONTH, -1)
        twoMonth = cd.time
        cd.add(java.util.Calendar.MONTH, -1)
        oneMonth = cd.time

        // The selectable range runs from oneMonth's exact day, not the first of that month,
        // through today.
        compactcalendar_view.setRange(DateTimeHelper.getMyYear(oneMonth),
                DateTimeHelper.getMyMonth(oneMonth), DateTimeHelper.getMyDay(oneMonth),
                DateTimeHelper.getMyYear(sevenMonth), DateTimeHelper.getMyMonth(sevenMonth),
                DateTimeHelper.getMyDay(sevenMonth))
        compactcalendar_view.scrollToCurrent(true)
        // Selecting the newest tab runs onTabSelected whenever it changes the selection. That sets
        // curDate, scrolls the calendar and loads records.
        tabLayout.selectTab(tabLayout.getTabAt(6), true)

        loadStudentInfo()
    }


    /**
     * On success it stores the student and loads the avatar as a circle with a 3-wide border. The
     * border uses the male or female color, with the same placeholder and error image for both. It
     * fills the labels and only then calls loadAttRecord, which needs the student number. Failures
     * are only reported to the crash manager.
     */
    private fun loadStudentInfo() {
        subscriptions.add(ApiClient.teacherApi.getStudent(studentId ?: "").dispatchDefault()
                .subscribe({
                    thisStudent = it
                    if (thisStudent.isMale()) {
                        Glide.with(this)
                                .load(it.getPicture())
                                .transform(GlideCircleTransformWithBorderUtils(this, 3, QijinColor.mainMale))
                                .placeholder(R.mipmap.touxiang2_dad)
                                .error(R.mipmap.touxiang2_dad)
                                .into(xueshengtouxiang)
                    } else {
                        Glide.with(this)
                                .load(it.getPicture())
                                .transform(GlideCircleTransformWithBorderUtils(this, 3, QijinColor.mainFemale))
                                .placeholder(R.mipmap.touxiang2_dad)
                                .error(R.mipmap.touxiang2_dad)
                                .into(xueshengtouxiang)
                    }
                    xueshengmingzi.text = it.getStudentName()
                    // Parent company name and company name are joined with no separator.
                    xueshengbanji.text = it.getParentCompanyName() + it.getCompanyName()
                    xuexiaomingzi.text = it.getXQCompanyName()

                    loadAttRecord()
                }, {
                    PgyCrashManager.reportCaughtException(Exception(it))
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    /**
     * Opens the parent-call screen, passing along the same studentId extra this screen received.
     */
    fun callJiaZhang(view: View) {
        val intent = Intent(this, LianXiJiaZhangActivity::class.java)
        intent.putExtra("studentId", studentId)
        startActivity(intent)
    }

    fun messageJiaZhangClick(view: View) {
        val intent = Intent(this, SiXinJiaZhangActivity::class.java)
        intent.putExtra("studentId", studentId)
        startActivity(intent)
    }

    /**
     * Passes the loaded student's device id to the history screen under the "imei" key.
     */
    fun xueshengHistoryClick(view: View) {
        val imei = thisStudent.getIMEI()
        val intent = Intent(this, HistoryFootV2Activity::class.java)
        intent.putExtra("imei", imei)
        startActivity(intent)
    }

    /**
     * Returns the student's id to the caller as RESULT_OK under "studentId" and closes this
     * screen.
     */
    fun gotoStudentLocation(view: View) {
        val intent = Intent()
        intent.putExtra("studentId", thisStudent.getStudentId())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * Assumes a non-null calendar. The whole month is refetched on every pick, but only after the
     * student has loaded, because the request needs the student number.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        curDate = Date(calendar!!.timeInMillis)
        if (thisStudent != null) {
            loadAttRecord()
        }
    }

}
