/*
 * Drives the logged-in app through the school screens by tapping labels and waiting for texts, and
 * checks what each screen shows and what the server records. The screens covered are homework,
 * exam rankings, attendance, grade files, the schedule and news. Some tests change the server's
 * collections before or during a screen to reach states the seed does not give: grade sheets are
 * hidden, homework 302 is moved to another weekday, and scores are added. Every test begins with
 * Driver.login and ends with Driver.reset. Helpers read a list row's course icon through
 * Robolectric's drawable shadow and pack a date into the calendar's scheme key.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.ImagePreviewActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.haibin.calendarview.CalendarView
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.fragment.HistoryHomeWorkFragment
import com.zx.xiaohui.fragment.RankingOrderFragment
import com.zx.xiaohui.helper.DateTimeHelper
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Date

/**
 * J53/J55 today's homework and its details, J60/J61 exams and an exam's ranking, J51/J91 attendance,
 * J54 earlier homework, J62 grade files, J63 schedule, J64 school news, the screens nothing starts.
 * J65 (class notices) is driven in Issue10MessagesTest.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue9SchoolTest {
    /**
     * JUnit calls this after every test, passed or failed, so a test that stops midway still
     * reaches Driver.reset.
     */
    @After
    fun reset() = Driver.reset()

    @Test
    fun homeworkAndRanking() {
        Driver.login("13800000001")
        Driver.tap("家庭作业")
        Driver.run()
        assertTrue(Driver.top is ViewHomeWorkActivity)
        Driver.waitFor("today's homework") { Driver.texts().contains("背诵课文") }
        Driver.listRow("背诵课文").performClick(); Driver.run()
        assertTrue(Driver.top is HomeWorkActivity)
        Driver.waitFor("the homework's content") { Driver.texts().contains("背诵《春晓》并默写一遍") }
        Driver.top.finish(); Driver.run(300)
        Driver.top.finish(); Driver.run(300)

        Driver.tap("成绩查询")
        Driver.run()
        assertTrue(Driver.top is RankingActivity)
        Driver.waitFor("the exams") { Driver.texts().contains("期中考试 语文") }
        // Each exam row's first child is its course icon: the Chinese exam must show
        // homework_chinese and the maths exam homework_math, in that order.
        assertEquals(listOf(R.mipmap.homework_chinese, R.mipmap.homework_math), listOf("期中考试 语文", "期中考试 数学").map { icon(it) })
        Driver.listRow("期中考试 语文").performClick(); Driver.run()
        assertTrue(Driver.top is GradeRankingActivity)
        Driver.waitFor("the class ranking") { Driver.texts().containsAll(listOf("王小明", "张小红")) }
        Driver.top.finish(); Driver.run(300); Driver.top.finish(); Driver.run(300)
        // all() returns the server's own JSON objects rather than copies, so this edit changes
        // later replies. GetList keeps only sheets whose IsPublic is true, so the exam list must
        // come back empty.
        synchronized(Driver.server) { Driver.server.all("gradeSheets").forEach { it.addProperty("IsPublic", false) } } // the class has no published exam
        Driver.tap("成绩查询")
        // Exactly one RankingOrderFragment must be attached, and only its view is searched for the
        // empty-list text.
        val exams = (Driver.top as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<RankingOrderFragment>().single().requireView()
        Driver.waitFor("the empty list") { "暂无数据" in Driver.texts(exams) }
    }

    @Test
    fun rankingRowsScrolledIntoViewShowNoMedalOrHighlight() {
        val app = Driver.login("13800000001")
        // Adds twenty gr1 scores, 60 to 79, under student IDs x0 to x19 that match no student, so
        // their rows carry an empty name. GetRankingList ranks every gr1 score from 1, highest
        // first, which makes the list long enough to scroll.
        repeat(20) { i -> Driver.server.db.getAsJsonArray("scores").add(JsonObject().apply { addProperty("GradeId", "gr1"); addProperty("StudentId", "x$i"); addProperty("Score", "${60 + i}") }) }
        Driver.start(Intent(app, GradeRankingActivity::class.java).putExtra("id", "gr1"))
        val rv = Driver.top.findViewById<RecyclerView>(R.id.graderv)
        Driver.waitFor("the class ranking") { Driver.texts().contains("王小明") }
        rv.scrollBy(0, 10000); Driver.run(500)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        assertTrue(Driver.texts(rows.last()).contains("22"))
        // Rows keeping a background on themselves or on class_order are collected by their texts,
        // so a failure names them. None may keep one.
        assertEquals(emptyList<List<String>>(), rows.filter { it.background != null || it.findViewById<View>(R.id.class_order).background != null }.map { Driver.texts(it) })
    }

    /**
     * Robolectric's shadow gives the resource the drawable was loaded from. A view with no
     * drawable gives null, which matches no expected ID.
     */
    private fun res(v: View) = (v as ImageView).drawable?.let { shadowOf(it).createdFromResId }
    /** The course icon of the list row showing [text]. */
    private fun icon(text: String) = res((generateSequence(Driver.find(text)) { it.parent as View }.first { it.parent is RecyclerView } as ViewGroup).getChildAt(0))
    /**
     * Packs the date as year*10000 + month*100 + day, the key under which this test reads
     * calendar.schemeDates.
     */
    private fun day(d: Date) = DateTimeHelper.getMyYear(d) * 10000 + DateTimeHelper.getMyMonth(d) * 100 + DateTimeHelper.getMyDay(d)

    @Test
    fun attendanceOfTheChosenDayAndItsSnapshot() {
        val app = Driver.login("13800000001")
        val yesterday = Date(System.currentTimeMillis() - 86400_000L)
        Driver.start(Intent(app, AttRecordActivity::class.java).putExtra("eCurDate", yesterday))
        val screen = Driver.top as AttRecordActivity
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        // Seven tabs run from six months back to this one, labelled by month number. Run in month
        // 2, they read 8月, 9月, …, 1月, 2月, wrapping across the year.
        assertEquals("seven months ending this one", (6 downTo 0).map { "${LocalDate.now().minusMonths(it.toLong()).monthValue}月" }, (0..6).map { tabs.getTabAt(it)!!.text })
        Driver.waitFor("the chosen day's rows") { Driver.texts().contains("36.5℃") }
        assertEquals(listOf("36.5℃", "36.6℃"), screen.data.map { it.heat })
        val calendar = screen.findViewById<CalendarView>(R.id.compactcalendar_view)
        // Yesterday is marked "normal". The day before, whose first row is late, must be marked
        // "unnormal" further down.
        assertEquals("normal", calendar.schemeDates[day(yesterday)]?.scheme)
        // The first shown attvideo view opens the image preview, whose list must hold only that
        // row's att201.jpg.
        Driver.views().first { it.id == R.id.attvideo && it.isShown }.performClick(); Driver.run(300)
        assertTrue(Driver.top is ImagePreviewActivity)
        assertEquals(listOf("att201.jpg"), ImagePreview.getInstance().imageList)
        Driver.top.finish(); Driver.run(300)
        val before = Date(yesterday.time - 86400_000L)
        // Moving the calendar to the day before must by itself load that day's rows.
        calendar.scrollToCalendar(DateTimeHelper.getMyYear(before), DateTimeHelper.getMyMonth(before), DateTimeHelper.getMyDay(before), true)
        Driver.waitFor("the late day's rows") { Driver.texts().contains("36.4℃") }
        assertEquals(listOf(R.mipmap.att_late, 0), screen.data.map { it.state })
        assertEquals("unnormal", calendar.schemeDates[day(before)]?.scheme)
    }

    @Test
    fun earlierHomeworkByWeekday() {
        val today = DateTimeHelper.getWeekOfDate(Date())
        val earlier = if (today == 2) 3 else 2 // 口算练习 moves to this week's Tuesday, or Wednesday when today is Tuesday
        // PublishTime is in seconds: the week's start plus (earlier − 1) days. For Tuesday
        // (earlier = 2) that is 86,400 s after the start. GetHaveHomework then flags that day, and
        // GetHomeworkList for it returns 302's 口算练习.
        Driver.server.all("homework").single { it.get("Id").asInt == 302 }.addProperty("PublishTime", DateTimeHelper.getBeginDayOfWeek(Date()).time / 1000 + (earlier - 1) * 86400)
        Driver.login("13800000001")
        Driver.tap("家庭作业")
        Driver.top.findViewById<ViewPager>(R.id.homework_viewPager).currentItem = 1; Driver.run(500)
        val v = (Driver.top as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<HistoryHomeWorkFragment>().single().requireView()
        Driver.waitFor("today's homework") { Driver.texts(v).contains("背诵课文") }
        val days = listOf(R.id.hwmonday, R.id.hwtuesday, R.id.hwwednesday, R.id.hwthursday, R.id.hwfriday)
        val dots = listOf(R.id.hwmondayPoint, R.id.hwtuesdayPoint, R.id.hwwednesdayPoint, R.id.hwthursdayPoint, R.id.hwfridayPoint)
        // Numbers 1 to 5 map to hwmonday through hwfriday. On a weekday only today's button is
        // checked; on a weekend (above 5) none is.
        assertEquals("today is checked, no day at the weekend", listOf(today).filter { it <= 5 }, (1..5).filter { v.findViewById<RadioButton>(days[it - 1]).isChecked })
        Driver.waitFor("the earlier day's dot") { res(v.findViewById(dots[earlier - 1])) == R.drawable.homeschool_green }
        v.findViewById<View>(days[earlier - 1]).performClick()
        Driver.waitFor("the earlier day's homework") { Driver.texts(v).contains("口算练习") && !Driver.texts(v).contains("背诵课文") }
    }

    @Test
    fun earlierHomeworkClosedBeforeItsDaysArrive() {
        Driver.server.all("homework").single { it.get("Id").asInt == 302 }.addProperty("PublishTime", DateTimeHelper.getBeginDayOfWeek(Date()).time / 1000 + 86400) // this week's Tuesday gets a dot
        Driver.login("13800000001")
        val undelivered = ArrayList<Throwable>()
        // RxJava sends errors it cannot hand to any subscriber to this handler instead of throwing
        // them. They are collected here so the test can assert there are none.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        synchronized(Driver.server) { // the replies wait until the screen is closed
            // BackendServer handles each request inside synchronized on itself. While this block
            // holds the same lock, the fragment's requests wait until the screen has finished.
            Driver.tap("家庭作业")
            assertTrue((Driver.top as AppCompatActivity).supportFragmentManager.fragments.any { it is HistoryHomeWorkFragment })
            Driver.top.finish(); Driver.run(300)
        }
        // Once the lock is released the waiting requests are answered, and these 1500 ms let their
        // replies reach the closed screen.
        Driver.run(1500)
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    @Test
    fun gradeFilesScheduleAndSchoolNews() {
        Driver.login("13800000001")
        Driver.tap("成绩查询")
        Driver.top.findViewById<ViewPager>(R.id.viewPager).currentItem = 1; Driver.run(500)
        Driver.waitFor("the grade files") { Driver.texts().containsAll(listOf("期中考试 语文成绩表", "期中考试 数学成绩表", "已公开")) }
        assertEquals(R.mipmap.homework_chinese, icon("期中考试 语文成绩表"))
        Driver.listRow("期中考试 数学成绩表").performClick(); Driver.run()
        // Tapping the maths sheet opens the ranking screen with gr2 in extra id.
        assertEquals("gr2", (Driver.top as GradeRankingActivity).intent.getStringExtra("id"))
        Driver.top.finish(); Driver.run(300); Driver.top.finish(); Driver.run(300)

        Driver.tap("课程表")
        Driver.waitFor("the schedule") { Driver.top is ClassScheduleActivity && Driver.top.findViewById<TextView>(R.id.head_week).text.startsWith("第") }
        Driver.tap("周二")
        // Only names from this fixed subject list are kept, in the order texts() returns them, so
        // Tuesday's lessons must come out as 数学, 语文, 科学, 美术.
        assertEquals(listOf("数学", "语文", "科学", "美术"), Driver.texts().filter { it in listOf("语文", "数学", "英语", "科学", "美术", "体育", "音乐") })
        Driver.top.finish(); Driver.run(300)

        (Driver.find("学校资讯").parent as View).performClick(); Driver.run()
        Driver.waitFor("the news") { Driver.top is SchoolNewsActivity && Driver.texts().contains("实验小学运动会开幕") }
        Driver.views().first { it.id == R.id.schoolNewsDetails }.performClick(); Driver.run()
        assertTrue(Driver.top is XueXiaoZiXunXiangQingActivity)
        assertTrue(Driver.texts().containsAll(listOf("实验小学运动会开幕", "我校第十届运动会将于下周一开幕，欢迎家长前来观看。")))
        // readOne sets IsRead on a message, so the test polls the server's own record of 603 until
        // opening the details has marked it.
        Driver.waitFor("marked read") { Driver.server.all("messages").single { it.get("ID").asInt == 603 }.get("IsRead").asBoolean }
    }

    @Test
    fun screensNothingStartsShowWhenStarted() {
        val app = Driver.login("13800000001")
        // Each screen is started directly, its toolbar title is compared, and it is finished
        // before the next one is started.
        mapOf(ChengJiGongBuActivity::class.java to "成绩公布", RankingDetailActivity::class.java to "成绩详情", LeaveDetailActivity::class.java to "请假详情",
            KeChengTiXingActivity::class.java to "课程提醒", ClassMessageActivity::class.java to "班级消息").forEach { (cls, title) ->
            val screen = Driver.start(Intent(app, cls))
            Driver.run(300)
            // single() requires exactly one Toolbar among Driver.views().
            assertEquals(title, Driver.views().filterIsInstance<Toolbar>().single().title)
            if (cls == ChengJiGongBuActivity::class.java) assertTrue("the ranking records page shows", Driver.top.findViewById<View>(R.id.schoolGradeRv)?.isShown == true)
            screen.finish(); Driver.run(300)
        }
    }
}
