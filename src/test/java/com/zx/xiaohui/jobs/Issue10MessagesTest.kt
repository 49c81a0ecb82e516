/*
 * Drives the message centre for parent and teacher accounts: opening each category, checking its
 * title and rows, and confirming on Driver.server that opening a category or expanding a notice
 * sets IsRead. It then checks that reading clears the centre's red dots and the unread badge on
 * the map tab. All helpers read the top activity's views. dot reports whether a category's read
 * indicator has any drawable, row climbs from a category's view to the nearest clickable ancestor
 * and waits for MessageDetailActivity, and back finishes the top activity. Unread badges are
 * recognised by the drawable resource they were created from, and cleared ones by a ColorDrawable
 * of color 0.
 */
package com.zx.xiaohui.jobs

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.activity.MessageActivity
import com.zx.xiaohui.activity.MessageDetailActivity
import com.zx.xiaohui.activity.MessageTeacherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** J66 message centre (both modes), J67 a category's messages, J68 the unread badge. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue10MessagesTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Looks up the messages row with the given ID; first() throws if no row has it.
     */
    private fun read(id: Int) = Driver.server.all("messages").first { it.get("ID").asInt == id }.get("IsRead").asBoolean
    private fun text(id: Int) = Driver.top.findViewById<TextView>(id).text.toString()
    /**
     * A dot counts as shown when the ImageView has any drawable, and as read when it has none.
     */
    private fun dot(id: Int) = Driver.top.findViewById<ImageView>(id).drawable != null
    private fun title() = Driver.top.findViewById<Toolbar>(R.id.messagedetailToolbar).title.toString()
    /**
     * Finishing the top activity takes the place of pressing back. The 500 ms let the previous
     * screen resume and refresh.
     */
    private fun back() { Driver.top.finish(); Driver.run(500) }

    /** Taps the row that holds view [id], as the user taps a category. */
    private fun row(id: Int) {
        var v = Driver.top.findViewById<View>(id)
        // The click listener sits on an ancestor of the row's text view. The loop climbs parents
        // until one has a listener, and the cast throws once it passes the view root without
        // finding one.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        Driver.waitFor("the category's list") { Driver.top is MessageDetailActivity }
        // The extra time lets the category's list load after the activity is on top.
        Driver.run(800)
    }

    @Test
    fun parentCentreOpensEachCategoryAndMarksItRead() {
        Driver.login("13800000001")
        Driver.tap(R.id.fabMessage)
        // The centre counts as ready only when the attendance row has text, because its contents
        // arrive after the activity starts.
        Driver.waitFor("the centre's rows") { Driver.top is MessageActivity && text(R.id.infoAttend).isNotEmpty() }
        assertEquals("王小明已于07:45到校", text(R.id.infoAttend))
        assertTrue(dot(R.id.infoAttendRead))
        row(R.id.infoAttend)
        assertEquals("考勤信息", title())
        assertTrue(Driver.texts().any { it.endsWith("王小明已于07:45到校") })
        // Opening the attendance category must set message 605 as read, and its red dot must be
        // gone after returning.
        assertTrue("the category is read on the server", read(605))
        back()
        assertFalse(dot(R.id.infoAttendRead))
        // Each remaining parent category is paired with the toolbar title its list must show.
        val rows = listOf(R.id.infoRail to "进出围栏", R.id.infoSchool to "家校通知", R.id.infoAlarm to "报警信息", R.id.infoWork to "作业情况",
            R.id.infoLeave to "请假批复", R.id.infoOther to "其他消息", R.id.infoTeacher to "老师私信")
        for ((id, name) in rows) {
            row(id)
            assertEquals(name, title())
            back()
        }
        row(R.id.infoRail)
        // The fence category is opened again here to check that its list shows the empty text.
        assertTrue("the empty view", Driver.texts().contains("当前未有进出围栏"))
    }

    @Test
    fun readingEveryMessageClearsTheMapBadge() {
        val main = Driver.login("13800000001")
        val badge = { main.findViewById<ImageView>(R.id.has_message_unread).drawable }
        // The badge counts as unread when its drawable was created from homeschool_red.
        Driver.waitFor("the unread badge") { shadowOf(badge()).createdFromResId == R.drawable.homeschool_red }
        Driver.tap(R.id.fabMessage)
        Driver.waitFor("the centre's rows") { Driver.top is MessageActivity && text(R.id.infoAttend).isNotEmpty() }
        for (id in listOf(R.id.infoAttendRead, R.id.infoRailRead, R.id.infoSchoolRead, R.id.infoAlarmRead, R.id.infoWorkRead,
                R.id.infoLeaveRead, R.id.infoOtherRead, R.id.infoTeacherRead)) if (dot(id)) { row(id); back() }
        back()
        // the class notice is read on its own list, from the home-school tab
        val pager = main.findViewById<ViewPager>(R.id.mainViewPager)
        pager.currentItem = 1; Driver.run(500)
        Driver.tap("班级公告")
        Driver.waitFor("the class notices") { Driver.top is MessageDetailActivity && Driver.texts().contains("展开") }
        Driver.tap("展开"); Driver.run(500)
        back()
        // After every category and the class notice have been read, no messages row for user u1
        // may remain unread.
        assertTrue(Driver.server.all("messages").none { it.get("UserID").asString == "u1" && !it.get("IsRead").asBoolean })
        pager.currentItem = 0 // the map tab resumes and asks again
        // A cleared badge holds a ColorDrawable of color 0, which is transparent.
        Driver.waitFor("the badge to clear") { (badge() as? ColorDrawable)?.color == 0 }
    }

    @Test
    fun teacherCentreLabelsAndOpensEachCategory() {
        val main = Driver.login("13800000002")
        val badge = { main.findViewById<ImageView>(R.id.has_message_unread_teacher).drawable }
        // The teacher's badge may have no drawable yet, so null is tolerated until one appears.
        Driver.waitFor("the teacher's badge") { badge()?.let { shadowOf(it).createdFromResId } == R.drawable.homeschool_red }
        Driver.tap(R.id.fabMessage)
        // The centre counts as ready once the alarm row shows something other than 暂无消息.
        Driver.waitFor("the centre's rows") { Driver.top is MessageTeacherActivity && text(R.id.infoAlarmTeacher) != "暂无消息" }
        assertEquals("王小明已于07:45到校", text(R.id.infoAttendTeacher))
        assertEquals("王小明：感冒发烧，请假一天", text(R.id.infoLeaveTeacher))
        assertTrue(dot(R.id.infoAlarmTeacherRead))
        val rows = listOf(R.id.infoAttendTeacher to "考勤信息", R.id.infoSchoolTeacher to "学校公告", R.id.infoAlarmTeacher to "报警信息",
            R.id.infoLeaveTeacher to "请假批复", R.id.infoOtherTeacher to "其他消息", R.id.infoParent to "家长私信")
        for ((id, name) in rows) {
            row(id)
            assertEquals(name, title())
            // The alarm list must include the row that the assertion message describes as type 8.
            if (name == "报警信息") assertTrue("a row of type 8 is listed", Driver.texts().any { it.endsWith("王小明发出了一条警报") })
            back()
        }
        // Opening the teacher's categories must have set messages 690, 691 and 609 as read.
        assertTrue(read(690) && read(691) && read(609))
        back()
        val pager = main.findViewById<ViewPager>(R.id.mainViewPager)
        // Switching to another tab first is what makes the map tab resume when it is selected
        // again.
        pager.currentItem = 1; Driver.run(300)
        pager.currentItem = 0 // the map tab resumes and asks again
        Driver.waitFor("the badge to clear") { (badge() as? ColorDrawable)?.color == 0 }
    }

    @Test
    fun expandingANoticeMarksItReadAndTheCategoryToo() {
        Driver.login("13800000003", identity = "家长")
        // The badge is read from whichever activity is on top, so this lambda works only while
        // MainActivity is on top.
        val badge = { shadowOf(Driver.top.findViewById<ImageView>(R.id.has_message_unread).drawable).createdFromResId }
        Driver.waitFor("the unread badge") { badge() == R.drawable.homeschool_red }
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 1
        Driver.run(500)
        Driver.tap("班级公告")
        Driver.waitFor("the class notices") { Driver.top is MessageDetailActivity && Driver.texts().contains("展开") }
        assertEquals("班级公告", title())
        // Notice 602 is still unread before it is expanded.
        assertFalse(read(602))
        Driver.tap("展开")
        Driver.run(800)
        // After expanding, the toggle reads 收起 and the full notice text is shown. That text starts
        // with the bracketed heading taken from the first text beginning with 【.
        assertTrue(Driver.texts().containsAll(listOf("收起", "【" + Driver.texts().first { it.startsWith("【") }.substringAfter("【").substringBefore("】") + "】本周五下午三点召开家长会，请准时参加。")))
        assertTrue(read(602))
        back()
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 0
        Driver.tap(R.id.fabMessage)
        Driver.waitFor("the centre's rows") { Driver.top is MessageActivity && text(R.id.infoSchool).isNotEmpty() }
        row(R.id.infoSchool)
        back(); back()
        // Opening the school category afterwards must also set message 604 as read, and the two
        // backs return to MainActivity.
        assertTrue(Driver.top is MainActivity && read(604))
    }
}
