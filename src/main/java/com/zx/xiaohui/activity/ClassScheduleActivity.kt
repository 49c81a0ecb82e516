/*
 * Shows a weekly course timetable, one weekday at a time, in a RecyclerView. Teachers first fetch
 * their class list, pick the class matching the one stored in App, then fetch that class's
 * courses; other users fetch courses by the student's company id. Each successful fetch fills the
 * week header, clears the per-day cache WeekList and selects a day. selectWeekDay then turns that
 * day's sorted lessons into ClassScheduleVM rows in listForShow, the list the adapter was built
 * with. mAdapter is set in onCreate, before any load or day selection uses it.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.ClassScheduleAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.model.ClassScheduleVM
import com.zx.xiaohui.model.CoursesResponse
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.model.day
import com.zx.xiaohui.model.getCompanyId
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.teacher.ClassResponse
import java.util.Date

class ClassScheduleActivity : BaseActivity() {
    var selClass: ClassResponse? = null
    var isClassTeacher: Boolean = false
    var data: CoursesResponse? = null
    var listForShow = arrayListOf<ClassScheduleVM>()
    private lateinit var mAdapter: QJBaseAdapter<ClassScheduleVM>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_schedule)
        findViewById<Toolbar>(R.id.class_schedule_back).setNavigationOnClickListener { finish() }
        // The adapter receives listForShow itself, so later in-place clears and adds on that list
        // feed it.
        mAdapter = ClassScheduleAdapter(this, listForShow, R.layout.recycler_view_item_class_schedule, 2)
        mAdapter.setView(findViewById<RecyclerView>(R.id.rvClassSchedule))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (App.instance.curUserType.isTeacher())
            loadClassList() else loadClassScheduleData()
    }

    /*get the schedule data*/
    fun loadClassScheduleData(weekDay: Int = -1) {
        // The default of -1 means today: DateTimeHelper.getWeekOfDate picks the day, and any other
        // value replaces it, e.g. weekDay = 3 selects Wednesday.
        var firstLoadDay = DateTimeHelper.getWeekOfDate(Date())
        if (weekDay != -1)
            firstLoadDay = weekDay
        showLoading("加载中")
        // This reads the Pref-backed curUserType, while onAttachedToWindow reads
        // App.instance.curUserType.
        if (curUserType.isTeacher()) {
            /*teacher end api*/
            isClassTeacher = selClass!!.isClassTeacher
            if (isClassTeacher)
                // The class header is only shown when the selected class reports isClassTeacher.
                findViewById<LinearLayout>(R.id.headClass).visibility = View.VISIBLE else findViewById<LinearLayout>(R.id.headClass).visibility = View.GONE
            ApiClient.teacherApi.getCourses(selClassId)
                .dispatchDefault()
                .subscribe({
                    data = it
                    val weekStart = DateTimeHelper.unixToString(data!!.thisWeekStartDate, "MM.dd")
                    val weekEnd = DateTimeHelper.unixToString(data!!.thisWeekEndDate, "MM.dd")
                    findViewById<TextView>(R.id.head_date).text = "$weekStart-$weekEnd"
                    findViewById<TextView>(R.id.head_week).text = "第${data!!.howWeek}周"
                    // Clearing the cache makes each day be rebuilt from the newly fetched data
                    // instead of an earlier class's lists.
                    WeekList.clear()
                    selectWeekDay(firstLoadDay)

                    loadSuccess()
                }, {
                    fail("没有课程表数据")
                })

            return
        }

        // non-teachers load the courses of the student's company and hide the class header
        findViewById<LinearLayout>(R.id.headClass).visibility = View.GONE
        val companyId = App.instance.student.getCompanyId()
        ApiClient.api.getCourses(companyId)
            .dispatchDefault()
            .subscribe({
                data = it
                val weekStart = DateTimeHelper.unixToString(data!!.thisWeekStartDate, "MM.dd")
                val weekEnd = DateTimeHelper.unixToString(data!!.thisWeekEndDate, "MM.dd")
                findViewById<TextView>(R.id.head_date).text = "$weekStart-$weekEnd"
                findViewById<TextView>(R.id.head_week).text = "第${data!!.howWeek}周"
                WeekList.clear()
                selectWeekDay(firstLoadDay)
                loadSuccess()
            }, {
                fail("没有课程表数据")
            })


    }

    private fun selectWeekDay(weekIndex: Int) {
        // weekDay is stored first because every ClassScheduleVM built afterwards copies it.
        weekDay = weekIndex
        // Radio buttons are matched by position, so day n checks child n - 1, e.g. 5 (Friday)
        // checks the fifth child.
        findViewById<RadioGroup>(R.id.rgClassScheduleWeek)
            .check(findViewById<RadioGroup>(R.id.rgClassScheduleWeek).getChildAt(weekIndex - 1).id)

        // the data in all week is in WeekList
        val weekScheduleData = WeekList[weekIndex]
        if (weekScheduleData != null) {
            setClassScheduleData(weekScheduleData)
        } else {
            // Each day's lessons are ordered by ascending sort value before display and caching.
            val weekDayList: List<day>? = when (weekIndex) {
                1 -> data?.mondayList?.sortedBy { it.sort }
                2 -> data?.tuesdayList?.sortedBy { it.sort }
                3 -> data?.wednesdayList?.sortedBy { it.sort }
                4 -> data?.thursdayList?.sortedBy { it.sort }
                5 -> data?.fridayList?.sortedBy { it.sort }
                6 -> data?.saturdayList?.sortedBy { it.sort }
                7 -> data?.sundayList?.sortedBy { it.sort }
                // any other index falls back to Monday
                else -> {
                    data?.mondayList?.sortedBy { it.sort }
                }
            }
            //  classSchedule Adapter for set data
            if (weekDayList == null) {
                setClassScheduleData(arrayListOf())
            } else {
                WeekList[weekIndex] = weekDayList
                setClassScheduleData(weekDayList)
            }
        }
    }

    private fun setClassScheduleData(list: List<day>) {

        // The shared list is cleared in place so the adapter's rows are replaced rather than
        // appended to.
        listForShow.clear()
        // An empty day is reported as having no data and shows no rows.
        if (list.isEmpty()) {
            mAdapter.updateData(listForShow)
            fail("没有课程表数据")
            return
        }

        list.forEach {
            // Null start time, end time or course become empty strings, the sort value is shown as
            // text, and ClassName is always empty here.
            val classScheduleVM = ClassScheduleVM(it.ID, it.sort.toString(), it.startTime.orEmpty(), it.endTime.orEmpty(), it.course.orEmpty(), isClassTeacher, ClassName = "", weekDay = weekDay)
            listForShow.add(classScheduleVM)
        }
        mAdapter.updateData(listForShow)

    }

    // Weekday button click handlers
    fun classScheduleMondayClick(view: View) {
        // The five handlers map Monday to Friday onto day indexes 1 to 5.
        selectWeekDay(1)
    }

    fun classScheduleTuesdayClick(view: View) {
        selectWeekDay(2)
    }

    fun classScheduleWednesdayClick(view: View) {
        selectWeekDay(3)
    }

    fun classScheduleThursdayClick(view: View) {
        selectWeekDay(4)
    }

    fun classScheduleFridayClick(view: View) {
        selectWeekDay(5)
    }

    /*load the teacher's classes*/
    private fun loadClassList() {
        ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({
            // A null response keeps the previous classList.
            if (it != null) classList = it
            /*select the class matching the one stored in App*/
            selClass = classList.first { item -> item.classId == App.instance.selectClass!!.classId }
            findViewById<TextView>(R.id.className).text = selClass!!.classShow
            selClassId = selClass!!.classId
            loadClassScheduleData()
        }, {
            fail("没有课程表数据")
        })
    }

    /**
     * Filled by loadClassList, it also supplies the labels and indexes of the class picker.
     */
    var classList: ArrayList<ClassResponse> = ArrayList()
    var selClassId: String = ""

    /**
     * Current day index from 1 to 7, copied into each row's view model.
     */
    var weekDay: Int = 1
    /**
     * Cache of sorted lesson lists keyed by day index, emptied on every successful course fetch.
     */
    private var WeekList = hashMapOf<Int, List<day>>()

    /**
     * Persisted through Pref under "curUserType", it is UserType.Parents when nothing is stored.
     */
    var curUserType by Pref("curUserType", UserType.Parents)
    fun switchClassClick(view: View) {
        // Each label is gradeName followed by className, and the preselected index is 0 until a
        // class id is set, otherwise the position of the current class.
        BottomDialogHelper.showSelectClass(
            supportFragmentManager, classList.map { item -> item.gradeName + item.className },
            if (selClassId == "") 0 else classList.indexOfFirst { item -> item.classId == selClassId }
        ) {
            classList[it].run {
                findViewById<TextView>(R.id.className).text = classShow
                selClass = this
                selClassId = classId
                // The reload has no day argument, so after switching class the view opens on
                // today's weekday.
                loadClassScheduleData()
            }
        }
    }
}
