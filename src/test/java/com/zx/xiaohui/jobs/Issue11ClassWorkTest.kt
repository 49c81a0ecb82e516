/*
 * Robolectric UI tests for the teacher's and parent's class-work screens: a message to a parent,
 * class notices, homework with images, leave records, the class schedule, attendance and the
 * student search page. Each test logs in through Driver, taps and types its way through the
 * screens, and checks both the texts shown and the records in Driver.server's data. The small
 * helpers wrap the recurring steps: finding text, clicking a view or a child by id, selecting a
 * tab, turning the bottom-sheet wheel, and setting the date picker. Some tests change the server's
 * data directly, or hold its lock in synchronized blocks, to create refusals, delays or hand-overs
 * that the screens must cope with.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.ralrafen.Matisse
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zyyoona7.wheel.WheelView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.Date

/** Issue 11: J74 message to parents, J78–J84 notices and homework, J86 leave records, J88 schedule, J89/J90 attendance, the search page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue11ClassWorkTest {
    /**
     * Called after every test, pass or fail.
     */
    @After
    fun reset() = Driver.reset()

    /**
     * Matches substrings, so has("数学") is also true for a longer text that contains it.
     */
    private fun has(text: String) = Driver.texts().any { text in it }
    /**
     * With no id, the view itself is clicked; otherwise its child with that id is clicked, and a
     * missing child throws. Each click is followed by 500 ms of running.
     */
    private fun click(v: View, id: Int = View.NO_ID) { (if (id == View.NO_ID) v else v.findViewById(id)).performClick(); Driver.run(500) }
    /**
     * getTabAt(i)!! fails the test if the tab layout has fewer than i + 1 tabs.
     */
    private fun tab(i: Int) { Driver.top.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)!!.select(); Driver.run(800) }
    private fun fm() = (Driver.top as FragmentActivity).supportFragmentManager

    /** Turns the bottom sheet's wheel to [pos] and confirms. */
    private fun wheel(pos: Int) {
        // The bottom sheet is the fragment tagged "default"; requireView throws if it has no view
        // yet.
        val sheet = fm().findFragmentByTag("default")!!.requireView()
        sheet.findViewById<WheelView<String>>(R.id.simple_wheel).setSelectedItemPosition(pos)
        click(sheet.findViewById(R.id.simple_commit_btn))
    }

    /** Turns the date picker's year, month and day wheels to [daysAgo] days before today, as a user scrolls them, then 确定. */
    private fun pickDate(daysAgo: Int) {
        // The last TimePickerDialog in the list is taken, the one opened most recently.
        val root = fm().fragments.filterIsInstance<TimePickerDialog>().last().requireView()
        val c = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
        // NumberPicker does not call its listener when its value is set from code, so the private
        // listener field is read by reflection and invoked directly, as a user's scroll would do.
        val field = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }
        // The first three NumberPickers found under the root are paired with year, month and day
        // in that order. Calendar.MONTH is zero-based and is passed as it is. For example, daysAgo
        // = 1 on 1 March yields the last day of February for the day wheel.
        Driver.views(root).filterIsInstance<NumberPicker>().zip(listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)).forEach { (p, f) ->
            (field.get(p) as NumberPicker.OnValueChangeListener).onValueChange(p, p.value, c.get(f))
        }
        click(Driver.find("确定", root))
    }

    @Test
    fun j74MessageReachesTheParentAndAnEmptyOneIsRefused() {
        Driver.loginAsTeacher()
        Driver.tap(R.id.allstuent)
        Driver.waitFor("the class's students") { Driver.top is AllStudentsActivity && has("王小明") }
        click(Driver.listRow("王小明"))
        Driver.waitFor("the profile") { Driver.top is XueShengInfoActivity && has("王小明") }
        Driver.tap("私信")
        Driver.waitFor("the message form") { Driver.top is SiXinJiaZhangActivity && has("三年级1班") }
        // Message count taken before the empty send, so the assert after it proves nothing was
        // stored.
        val before = Driver.server.all("messages").size
        Driver.tap("发送")
        Driver.run(800)
        assertTrue("an empty text stays on the form", Driver.top is SiXinJiaZhangActivity && !Driver.top.isFinishing)
        assertEquals(before, Driver.server.all("messages").size)
        Driver.type(R.id.sixinneirong, "小明今天表现很好")
        Driver.tap("发送")
        Driver.waitFor("sent") { Driver.top is XueShengInfoActivity }
        // The saved message is addressed to the user u1. The parent who logs in next, 13800000001,
        // must then find it in the message centre.
        assertEquals("u1", Driver.server.all("messages").single { it.get("Content").asString == "小明今天表现很好" }.get("UserID").asString)

        Driver.loginOnNextStart("13800000001")
        Driver.tap(R.id.fabMessage)
        Driver.waitFor("the message centre") { Driver.top is MessageActivity }
        // Walks up from the teacher entry to the first ancestor with a click listener and clicks
        // it. If no ancestor has one, the loop reaches a parent that is not a View and the cast
        // throws.
        click(Driver.top.findViewById<View>(R.id.infoTeacher).let { var v = it; while (!v.hasOnClickListeners()) v = v.parent as View; v })
        Driver.waitFor("the teacher's message") { Driver.top is MessageDetailActivity && has("小明今天表现很好") }
    }

    @Test
    fun j79ListJ78EditJ80DeleteNotice() {
        Driver.loginAsTeacher()
        Driver.tap("班级公告")
        Driver.waitFor("the notices") { Driver.top is BanjiGongGaoActivity }
        tab(1)
        Driver.waitFor("the class's notice") { has("本周五下午三点召开家长会") }
        click(Driver.listRow("家长会"), R.id.rightedit)
        Driver.waitFor("the form filled for editing") { Driver.top.findViewById<TextView>(R.id.et0).text.toString() == "本周五下午三点召开家长会，请准时参加。" }
        // Editing switches the screen to the form tab, index 0.
        assertEquals(0, Driver.top.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        Driver.tap(R.id.select_class)
        assertEquals("修改中, 不能更换班级", Driver.toast())
        Driver.type(R.id.et0, "家长会改到下周一")
        Driver.tap(R.id.fabugonggaobtn)
        Driver.waitFor("republished") { Driver.toast() == "公告已重新发布" }
        // The edit updates notice 501 in place and keeps its class c1.
        val n = Driver.server.all("notices").single { it.get("ID").asInt == 501 }
        assertEquals("家长会改到下周一", n.get("Content").asString); assertEquals("c1", n.get("CompanyID").asString)
        tab(1)
        Driver.waitFor("the edited notice listed") { has("家长会改到下周一") }
        (URL(Driver.server.url + "/teacherapp/api/StudentNotice/CreateClassNotice").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Authorization", Driver.app().token) // published on another device
            outputStream.write("{\"ClassId\":\"c1\",\"Content\":\"明天带雨伞\"}".toByteArray()); inputStream.readBytes()
        }
        Driver.run(500)
        assertFalse("listed only after a pull", has("明天带雨伞"))
        Driver.pull(Driver.top.findViewById(R.id.swipe))
        Driver.waitFor("pulled to refresh") { has("明天带雨伞") && !Driver.top.findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        click(Driver.listRow("家长会改到下周一"), R.id.rightdel)
        Driver.tapDialogOk()
        Driver.waitFor("deleted") { !has("家长会改到下周一") && has("明天带雨伞") }
        assertTrue(Driver.server.all("notices").none { it.get("ID").asInt == 501 })
        // Wheel position 1 is the second class, whose notice list is empty.
        Driver.tap(R.id.classNameSel); wheel(1)
        Driver.waitFor("class 2 has none") { has("当前未有班级公告") }
    }

    @Test
    fun j81HomeworkWithImageReachesTheParentAndEmptyTextIsRefused() {
        Driver.loginAsTeacher()
        Driver.tap("家庭作业")
        Driver.waitFor("the homework form") { Driver.top is BuZhiZuoYeActivity && has("语文") }
        val count = Driver.server.all("homework").size
        Driver.tap(R.id.btn_fabuzuoye)
        assertEquals("请填写作业标题和作业内容", Driver.toast())
        assertEquals(count, Driver.server.all("homework").size)

        val bytes = Driver.png(0x2e9e5b, 96)
        val img = File(Driver.app().cacheDir, "page.png").apply { writeBytes(bytes) }
        shadowOf(Driver.app()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        // The next pick from the image chooser returns this file. Child 0 of the image list is the
        // add tile, so the uploaded image appears at index 1.
        Matisse.nextPick = listOf(Uri.fromFile(img))
        val images = Driver.top.findViewById<RecyclerView>(R.id.rv_homework_img_list)
        click(images.getChildAt(0))
        // The colour read back from the shown image must match the colour written into the PNG.
        Driver.waitFor("the uploaded image shown in the form") { (images.getChildAt(1) as? ViewGroup)?.let { Driver.shownColour(it.getChildAt(0) as ImageView) } == 0x2e9e5b }
        Driver.type(R.id.homework_title_tv, "观察日记")
        Driver.type(R.id.homework_content_tv, "写一篇观察日记")
        Driver.tap(R.id.btn_fabuzuoye)
        Driver.waitFor("published") { Driver.toast() == "作业发布成功!" }
        val hw = Driver.server.all("homework").single { it.get("Title").asString == "观察日记" }
        assertEquals("c1", hw.get("CompanyID").asString); assertEquals(0, hw.get("Subjects").asInt)
        // The homework's Content array has one entry with HomeType 1 carrying the image URL. The
        // file is fetched from the server by the URL's last path segment and must equal the
        // written bytes.
        val url = hw.getAsJsonArray("Content").map { it.asJsonObject }.single { it.get("HomeType").asInt == 1 }.get("Content").asString
        assertArrayEquals("Qiniu's client stored the picked file", bytes, URL(Driver.server.url + "/" + url.substringAfterLast('/')).readBytes())

        Driver.loginOnNextStart("13800000001")
        Driver.tap("家庭作业")
        Driver.waitFor("today's homework") { Driver.top is ViewHomeWorkActivity && has("观察日记") }
        click(Driver.listRow("观察日记"))
        Driver.waitFor("the image in the homework's details") { (Driver.top.findViewById<RecyclerView>(R.id.homeworkImageRv)?.getChildAt(0) as? ImageView)?.let { Driver.shownColour(it) } == 0x2e9e5b }
    }

    @Test
    fun j81AtMostFiveImagesAndRemovalTakesTheTappedOne() {
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), BuZhiZuoYeActivity::class.java))
        Driver.waitFor("the homework form") { has("语文") }
        shadowOf(Driver.app()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val form = fm().fragments.filterIsInstance<com.zx.xiaohui.fragment.teacher.FaBuZuoYeFragment>().single()
        Driver.tap(R.id.select_class); wheel(1); Driver.tap(R.id.select_subject); wheel(0)
        assertEquals("2班's own subject is offered", "英语", Driver.top.findViewById<TextView>(R.id.subjectName).text.toString())
        val rv = Driver.top.findViewById<RecyclerView>(R.id.rv_homework_img_list)
        for (i in 1..6) {
            // Each file holds two bytes that differ by i, so every pick is a distinct file.
            Matisse.nextPick = listOf(Uri.fromFile(File(Driver.app().cacheDir, "p$i.png").apply { writeBytes(byteArrayOf(i.toByte(), 1)) }))
            click(rv.getChildAt(0))
            // The size is i + 1 because the add tile is also an entry. The sixth pick is not
            // waited for, since it is refused.
            if (i < 6) Driver.waitFor("image $i") { form.imageListVMs.size == i + 1 }
        }
        Driver.waitFor("the sixth refused") { Driver.toast() == "最多上传5张图片" }
        val urls = form.imageListVMs.map { it.imageUrl }
        // Six entries: the add tile plus five images.
        assertEquals(6, urls.size)
        Driver.run(500)
        // Child 2 is urls[2]; once it is removed, the last child is urls[5]. Dropping the tile,
        // urls[1], urls[3] and urls[4] must remain in order.
        click(rv.getChildAt(2), R.id.del_upload)
        click(rv.getChildAt(rv.childCount - 1), R.id.del_upload)
        assertEquals(listOf(urls[1], urls[3], urls[4]), form.imageListVMs.drop(1).map { it.imageUrl })
    }

    @Test
    fun j81ClassListRefusedIsShownAndNoPickerOpens() {
        Driver.begin() // not logged in: the stand-in refuses the class list
        Driver.start(Intent(Driver.app(), BuZhiZuoYeActivity::class.java))
        Driver.run(1500)
        // Both tabs load the class list and each shows the failure toast, so exactly two toasts
        // carry that text.
        assertEquals("both tabs tell", 2, shadowOf(Driver.app()).shownToasts.count { t -> Driver.views(t.view).any { it is TextView && it.text == "加载班级失败" } })
        for (picker in listOf(R.id.select_class, R.id.select_subject, R.id.select_class_lishi, R.id.select_subject_lishi)) {
            // Toasts are cleared before each tap so Driver.toast reads the toast from this picker.
            // The assert then checks that no picker sheet was added.
            ShadowToast.reset(); Driver.tap(picker)
            assertEquals("加载班级失败", Driver.toast())
            assertNull("no picker", fm().findFragmentByTag("default")?.takeIf { it.isAdded })
        }
    }

    /** The teacher's homework history with today's 语文 homework. */
    private fun todaysHomework() {
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), BuZhiZuoYeActivity::class.java))
        tab(1)
        // onResume's load (no class yet) races the class list's load, as the fragment says; a user pulls again
        Driver.run(2000)
        // The pull on the history fragment's own swipe layout loads again once the class is known.
        Driver.pull(fm().fragments.filterIsInstance<com.zx.xiaohui.fragment.teacher.LiShiZuoYeFragment>().single().requireView().findViewById(R.id.swipe))
        Driver.waitFor("today's 语文 homework") { has("背诵课文") }
    }

    @Test
    fun j83HistoryJ82EditJ84DeleteHomework() {
        todaysHomework()
        // Wheel position 1 selects the second subject. Today's homework then disappears while the
        // subject label shows 数学.
        Driver.tap(R.id.select_subject_lishi); wheel(1)
        Driver.waitFor("no 数学 homework today") { !has("背诵课文") && has("数学") }
        Driver.tap(R.id.select_date_lishi); pickDate(1)
        Driver.waitFor("yesterday's 数学 homework") { has("口算练习") }
        // In a history row, the swipe child carries the click that opens the homework's details.
        click(Driver.listRow("口算练习"), R.id.swipe)
        Driver.waitFor("the homework") { Driver.top is HomeWorkActivity && has("完成练习册第12页") }
        Driver.top.finish(); Driver.run(300)

        click(Driver.listRow("口算练习"), R.id.rightedit)
        Driver.waitFor("the form filled for editing") { Driver.top.findViewById<TextView>(R.id.homework_content_tv).text.toString() == "完成练习册第12页" }
        Driver.tap(R.id.select_class)
        assertEquals("修改中, 不能更换班级", Driver.toast())
        Driver.type(R.id.homework_content_tv, "完成练习册第13页")
        Driver.tap(R.id.btn_fabuzuoye)
        Driver.waitFor("republished") { Driver.toast() == "作业已重新发布!" }
        // Homework 302 keeps its id and subject 1 after the edit.
        val hw = Driver.server.all("homework").single { it.get("Id").asInt == 302 }
        assertEquals("完成练习册第13页", hw.getAsJsonArray("Content")[0].asJsonObject.get("Content").asString)
        assertEquals(1, hw.get("Subjects").asInt)
        // After republishing, the screen returns to the history tab, index 1.
        Driver.waitFor("the history again") { Driver.top.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition == 1 && has("口算练习") }

        click(Driver.listRow("口算练习"), R.id.rightdel)
        Driver.tapDialogOk()
        Driver.waitFor("deleted") { !has("口算练习") }
        assertTrue(Driver.server.all("homework").none { it.get("Id").asInt == 302 })
    }

    @Test
    fun j82AFailedEditIsRetriedOnTheSameHomework() {
        todaysHomework()
        click(Driver.listRow("背诵课文"), R.id.rightedit)
        Driver.waitFor("the form filled for editing") { Driver.top.findViewById<TextView>(R.id.homework_content_tv).text.toString() == "背诵《春晓》并默写一遍" }
        val homework = Driver.server.db.getAsJsonArray("homework")
        // The first homework record is removed while holding the server's lock, so the update is
        // refused. The same object is kept so it can be put back.
        val hw = synchronized(Driver.server) { homework.remove(0) } // 301 is away for a moment: the update is refused
        Driver.type(R.id.homework_content_tv, "背诵《静夜思》")
        Driver.tap(R.id.btn_fabuzuoye)
        Driver.waitFor("refused") { Driver.toast()?.startsWith("发布失败") == true }
        synchronized(Driver.server) { homework.add(hw) }
        Driver.tap(R.id.btn_fabuzuoye)
        Driver.waitFor("republished") { Driver.toast() == "作业已重新发布!" }
        // Two records after the retry means the second tap updated the existing homework instead
        // of creating a new one. The re-added object itself holds the new content.
        assertEquals("no second homework", 2, Driver.server.all("homework").size)
        assertEquals("背诵《静夜思》", hw.asJsonObject.getAsJsonArray("Content")[0].asJsonObject.get("Content").asString)
    }

    @Test
    fun j83HomeworkScreenClosedBeforeItLoads() {
        Driver.loginAsTeacher()
        val undelivered = ArrayList<Throwable>()
        // Collects errors RxJava could not deliver to a subscriber, such as replies arriving after
        // the screen was disposed. The handler is reset before the assert.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        synchronized(Driver.server) { // the replies wait until the screen is closed
            Driver.start(Intent(Driver.app(), BuZhiZuoYeActivity::class.java))
            tab(1)
            // The history fragment must have resumed, and so started its loads, before the screen
            // is finished while the replies are still held back.
            assertTrue(fm().fragments.filterIsInstance<com.zx.xiaohui.fragment.teacher.LiShiZuoYeFragment>().single().isResumed)
            Driver.top.finish(); Driver.run(300)
        }
        Driver.run(1500)
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    @Test
    fun j86LeaveRecordsByClassAndDate() {
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), XueShengQingJiaActivity::class.java))
        tab(1)
        Driver.run(1000)
        assertFalse("no record today", has("家中有事"))
        // Two days back is when the seeded leave record is shown, along with its student 张小红.
        Driver.tap(R.id.select_date_jilu); pickDate(2)
        Driver.waitFor("the leave of 3 to 2 days ago") { has("家中有事") && has("张小红") }
        Driver.tap(R.id.select_class_jilu); wheel(1)
        Driver.waitFor("class 2 has none") { !has("家中有事") }
    }

    @Test
    fun j86AFailedClassListIsTold() {
        Driver.loginAsTeacher()
        Driver.server.stop()
        // Only toasts shown after this count are checked, so toasts from the login don't count.
        val before = ShadowToast.shownToastCount()
        Driver.start(Intent(Driver.app(), XueShengQingJiaActivity::class.java))
        Driver.run(3000)
        // the review tab tells it for both its loads (onViewCreated and onResume), the records tab for its class list
        assertEquals(3, shadowOf(Driver.app()).shownToasts.drop(before).count { t -> Driver.views(t.view).any { it is TextView && "Failed to connect" in it.text } })
    }

    @Test
    fun j86NoClassLeftIsNoFailure() {
        Driver.loginAsTeacher()
        // Index 1 is removed before index 0, so the second removal still finds its element. With
        // no class left, no toast at all may appear.
        Driver.server.db.getAsJsonArray("teaching").apply { remove(1); remove(0) } // both classes handed over since the login
        val before = ShadowToast.shownToastCount()
        Driver.start(Intent(Driver.app(), XueShengQingJiaActivity::class.java))
        Driver.run(3000)
        assertEquals(emptyList<String>(), shadowOf(Driver.app()).shownToasts.drop(before).map { t -> Driver.views(t.view).filterIsInstance<TextView>().joinToString("") { it.text } })
    }

    @Test
    fun j88OnlyTheClassTeacherEditsAPeriod() {
        Driver.loginAsTeacher()
        Driver.tap("课程表")
        Driver.waitFor("the schedule") { Driver.top is ClassScheduleActivity }
        Driver.waitFor("this week's schedule") { Driver.top.findViewById<TextView>(R.id.head_week).text.isNotEmpty() }
        Driver.tap("周一")
        Driver.waitFor("Monday") { "数学" in Driver.texts(Driver.listRow("08:50")) }
        // Tapping the 08:40 period's edit area opens the subject wheel, where position 2 is 英语.
        // The change is saved to the first element of the class's MondayList.
        click(Driver.listRow("08:40"), R.id.editArea)
        wheel(2)
        Driver.waitFor("the period is 英语") { "英语" in Driver.texts(Driver.listRow("08:40")) }
        assertEquals("英语", Driver.server.all("courses")[0].getAsJsonArray("MondayList")[0].asJsonObject.get("Course").asString)

        Driver.tap(R.id.headClass); wheel(1)
        // Class 2's schedule has a single Monday period, which is how the wait knows the switch is
        // done.
        Driver.waitFor("class 2's schedule") { (Driver.top as ClassScheduleActivity).data?.mondayList?.size == 1 }
        assertFalse("class 1's periods are gone", has("08:50"))
        assertEquals("not its class teacher", View.GONE, Driver.top.findViewById<View>(R.id.headClass).visibility)
        Driver.tap("周一")
        Driver.waitFor("class 2's Monday") { Driver.top.findViewById<RecyclerView>(R.id.rvClassSchedule).childCount == 1 && has("音乐") }
        // In a class the teacher does not lead, the edit icon is invisible and tapping the period
        // opens no picker.
        assertEquals(View.INVISIBLE, Driver.listRow("音乐").findViewById<View>(R.id.canEditimg).visibility)
        click(Driver.listRow("音乐"), R.id.editArea)
        assertNull("no subject picker", fm().findFragmentByTag("default")?.takeIf { it.isAdded })
        Driver.top.finish(); Driver.run(300)
        // Once class 1 belongs to user u3, opening the schedule again must fail with a toast.
        Driver.server.all("teaching")[0].addProperty("UserID", "u3") // 1班 handed to 张明: the selected class is no longer the teacher's
        ShadowToast.reset()
        Driver.tap("课程表")
        Driver.waitFor("the schedule's failure told") { Driver.toast() == "没有课程表数据" }
    }

    @Test
    fun j89MonthJ90DayRosterWithinTheLastWeek() {
        Driver.loginAsTeacher()
        Driver.server.all("attends").single { it.get("id").asInt == 203 }.addProperty("date", System.currentTimeMillis() / 1000) // today: in this month on every day
        val strip = listOf(R.id.hsmonday, R.id.hstuesday, R.id.hswednesday, R.id.hsthursday, R.id.hsfriday, R.id.hssaturday, R.id.hssunday)
        val week = DateTimeHelper.getWeekOfDate(Date())
        // The week value is 1 on a Monday, as the inline comment and the strip indexing show. On a
        // Wednesday (3), back is 1, so strip[1] (Tuesday) is tapped and the expected count is 2.
        // On a Monday, back is 0, strip[0] is today and the count is 1.
        val back = if (week == 1) 0 else 1 // yesterday's strip day (2 came); on a Monday, today's (1 came)
        val tapped = Calendar.getInstance().apply { add(Calendar.DATE, -back) }
        Driver.tap(strip[week - 1 - back])
        // Dates are compared as yyyy-MM-dd strings, so the time of day doesn't matter.
        Driver.waitFor("the month view on the tapped day with its counts") {
            (Driver.top as? TeacherAttRecordActivity)?.let { "%tF".format(it.curDate) == "%tF".format(tapped) && it.findViewById<TextView>(R.id.shijichuqin).text == "${1 + back}" } == true
        }
        Driver.top.finish(); Driver.run(300)
        Driver.tap(strip[week - 1])
        Driver.waitFor("the month view") { Driver.top is TeacherAttRecordActivity && Driver.top.findViewById<TextView>(R.id.kaoqinrenshu).text == "2" }
        val cal = Driver.top.findViewById<com.haibin.calendarview.CalendarView>(R.id.compactcalendar_view)
        Driver.waitFor("today marked") { cal.schemeDates.values.any { it.day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && it.scheme == "normal" } }
        // The count text itself is not clickable; its grandparent opens the day's roster.
        click(Driver.top.findViewById<View>(R.id.kaoqinrenshu).parent.parent as View)
        Driver.waitFor("today's roster") { Driver.top is KaoQinMingDanActivity && has("王小明") && has("张小红") }
        // The roster opens on today, which is the last day it allows.
        assertFalse("no next day after today", Driver.top.findViewById<View>(R.id.nextDay).isEnabled)
        Driver.tap(R.id.preDay)
        Driver.waitFor("yesterday: both came") { Driver.top.findViewById<TextView>(R.id.shijichuqin).text == "2" }
        Driver.tap(R.id.preDay)
        Driver.waitFor("2 days ago: none normal") { Driver.top.findViewById<TextView>(R.id.yichangrenshu).text == "2" }
        // The loop taps only while the button is enabled and stops at the earliest day, six days
        // before today. The following asserts check that date and that the button is then
        // disabled.
        repeat(6) { if (Driver.top.findViewById<View>(R.id.preDay).isEnabled) Driver.tap(R.id.preDay) }
        val first = Calendar.getInstance().apply { add(Calendar.DATE, -6) }
        assertTrue(Driver.top.findViewById<TextView>(R.id.selectDate).text.startsWith("%tF".format(first)))
        assertFalse(Driver.top.findViewById<View>(R.id.preDay).isEnabled)
        click(Driver.listRow("王小明"))
        Driver.waitFor("the student's profile") { Driver.top is XueShengInfoActivity && has("实验小学") }
    }

    @Test
    fun j89ADayOfTheMonthBeforeOpensWithItsOwnCounts() {
        Driver.loginAsTeacher()
        // A noon timestamp in the previous month, on the 15th, or the 16th when today is the 15th,
        // so the day never shares today's day of the month.
        val day = Calendar.getInstance().apply { val d = get(Calendar.DATE); add(Calendar.MONTH, -1); set(Calendar.DATE, if (d == 15) 16 else 15); set(Calendar.HOUR_OF_DAY, 12) }
        Driver.server.all("attends").single { it.get("id").asInt == 203 }.addProperty("date", day.timeInMillis / 1000) // 王小明 came that day
        // The screen opens on that class and date through the classId and eCurDate extras, and
        // must show that day's count of 1.
        val screen = Driver.start(Intent(Driver.app(), TeacherAttRecordActivity::class.java).putExtra("classId", "c1").putExtra("eCurDate", day.time))
        Driver.waitFor("that day's counts") { screen.findViewById<TextView>(R.id.shijichuqin).text == "1" }
    }

    @Test
    fun searchPageStartsAndCloses() {
        Driver.begin()
        val a = Driver.start(Intent(Driver.app(), SouSuoXueShengActivity::class.java))
        assertTrue(has("搜索学生"))
        // The first ImageButton in the toolbar is the navigation button; clicking it finishes the
        // activity.
        Driver.views(a.findViewById(R.id.schoolNewsToolBar)).first { it is android.widget.ImageButton }.performClick()
        assertTrue(a.isFinishing)
    }
}
