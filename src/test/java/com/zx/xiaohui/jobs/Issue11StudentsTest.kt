/*
 * Robolectric tests that walk the teacher's student screens through the shared Driver helper. They
 * also cover the notice and leave flows that end at a parent. Each test either logs in or
 * deliberately stays logged out, then opens a screen by tap or intent. It pumps the main looper
 * with Driver.run or waitFor, then asserts on visible texts, started intents, toasts, or records
 * in Driver.server, which the tests also edit directly. The @After step clears RxJava plugin hooks
 * and Driver state, so an error handler or login from one test does not carry into the next.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import com.google.gson.JsonArray
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

/** Issue 11: J72–J76, the teacher's students, their profile and their parents. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue11StudentsTest {
    /**
     * Both resets are needed: two tests install a global RxJava error handler, and every test
     * changes the Driver's session and screens.
     */
    @After
    fun reset() { RxJavaPlugins.reset(); Driver.reset() }

    /**
     * Gives callers a list that has already loaded: it logs in as the teacher and runs 1500 ms so
     * the main screen is ready for the tap. It then waits until the list activity is on top and
     * shows the first student's name.
     */
    private fun allStudents(): AllStudentsActivity {
        Driver.loginAsTeacher()
        Driver.run(1500)
        Driver.tap(R.id.allstuent)
        Driver.waitFor("the class's students") { Driver.top is AllStudentsActivity && "王小明" in Driver.texts() }
        return Driver.top as AllStudentsActivity
    }

    @Test
    fun j72ListAndSearch() {
        // The assertion message prints the screen texts so a failure shows what was listed. The
        // counter reads as shown over total, so 2/2 before the search and 1/2 after it.
        val bar = allStudents().findViewById<android.widget.EditText>(R.id.searchBar)
        assertTrue(Driver.texts().toString(), "学生2/2" in Driver.texts())
        bar.setText("小红")
        // Setting the text alone is not enough: the search runs on the IME search action, and the
        // 300 ms run lets the filtered list redraw.
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        Driver.run(300)
        assertTrue("学生1/2" in Driver.texts())
    }

    @Test
    fun j72WithoutAClassIdTheFirstClassIsListedAndFailuresAreNoCrash() {
        // Errors that no subscriber receives go to RxJava's global handler; collecting them lets
        // the test prove that the refused request was handled by the screen.
        val undelivered = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered += it }
        Driver.begin() // not logged in: the stand-in refuses the class list
        Driver.start(Intent(Driver.app(), AllStudentsActivity::class.java).putExtra("classId", "c1"))
        Driver.run(1000)
        assertEquals("the refusal is shown, not thrown", emptyList<Throwable>(), undelivered)
        (Driver.top as AllStudentsActivity).selectClassClick(Driver.top.window.decorView); Driver.run(300)
        assertNull("no picker", (Driver.top as AllStudentsActivity).supportFragmentManager.findFragmentByTag("default")?.takeIf { it.isAdded })
        Driver.top.finish()
        // Without a classId extra the screen must fall back to the teacher's first class and show
        // its name and the 2/2 counter.
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), AllStudentsActivity::class.java))
        Driver.waitFor("the first class's students") { Driver.texts().containsAll(listOf("三年1班", "学生2/2")) }
        // Replacing "teaching" with an empty array under the server's monitor avoids racing a
        // request in flight, so the next start sees a teacher with no class.
        synchronized(Driver.server) { Driver.server.db.add("teaching", JsonArray()) } // the teacher has no class left
        // Cleared so that toast() can only report a toast raised by the start below.
        ShadowToast.reset()
        Driver.start(Intent(Driver.app(), AllStudentsActivity::class.java))
        Driver.run(1000)
        assertEquals(emptyList<Throwable>(), undelivered)
        assertNull("no class is no error", Driver.toast())
    }

    @Test
    fun j75ProfileJ73CallJ76Locate() {
        allStudents()
        Driver.listRow("王小明").performClick(); Driver.run(300)
        Driver.waitFor("the profile") { Driver.top is XueShengInfoActivity && "王小明" in Driver.texts() }
        assertTrue(Driver.texts().toString(), "实验小学" in Driver.texts())
        Driver.shot("profile")
        (Driver.top as XueShengInfoActivity).callJiaZhang(Driver.top.window.decorView)
        Driver.waitFor("the contacts") { Driver.top is LianXiJiaZhangActivity && "13900000001" in Driver.texts().joinToString() }
        Driver.listRow("13900000001").performClick()
        // Tapping a contact row must start a dial intent for that number, which the shadow
        // application records as the next started activity.
        val dial = shadowOf(Driver.app()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action); assertEquals("tel:13900000001", dial.dataString)
        // Finishing the contacts screen brings the profile back to the top, so the cast on the
        // next line holds.
        Driver.top.finish(); Driver.run(300)
        (Driver.top as XueShengInfoActivity).gotoStudentLocation(Driver.top.window.decorView)
        Driver.waitFor("the map") { Driver.top is MainActivity }
        Driver.run(1000)
        // The map screen reached from the profile should name the located student once its 1000 ms
        // load has run.
        assertTrue(Driver.texts().toString(), "王小明" in Driver.texts())
    }

    @Test
    fun j75ProfileClosedBeforeItLoads() {
        Driver.loginAsTeacher()
        // Only reports added after this baseline count, so crashes reported earlier in the process
        // do not matter.
        val reported = PgyCrashManager.reported.size
        synchronized(Driver.server) { // the replies wait until the profile is closed
            Driver.start(Intent(Driver.app(), XueShengInfoActivity::class.java).putExtra("studentId", "st1"))
            // The profile is finished while the monitor is still held, so the replies released
            // afterwards by run(1500) arrive at a destroyed screen.
            Driver.top.finish(); Driver.run(300)
        }
        Driver.run(1500)
        assertEquals("nothing reaches the closed profile", reported, PgyCrashManager.reported.size)
    }

    @Test
    fun j77NoticeReachesTheParent() {
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), BanjiGongGaoActivity::class.java))
        Driver.run(1500)
        Driver.type(R.id.et0, "周三春游，请带午餐")
        Driver.tap(R.id.fabugonggaobtn)
        Driver.run(1000)
        // single fails both when the notice is missing and when it was stored twice.
        val n = Driver.server.all("notices").single { it.get("Content").asString == "周三春游，请带午餐" }
        // The notice is tied to the teacher's first class, c1.
        assertEquals("c1", n.get("CompanyID").asString)
        assertTrue("the parent of 王小明 gets it", Driver.server.all("messages").any { it.get("UserID").asString == "u1" && it.get("Content").asString == "周三春游，请带午餐" })
        // Switches to the parent's account on the next start, then opens the class-notice tile to
        // check that the notice also appears on the parent's side.
        Driver.loginOnNextStart("13800000001"); Driver.tap("班级公告")
        Driver.waitFor("the parent's class notices") { Driver.top is MessageDetailActivity && Driver.texts().any { "周三春游" in it } }
    }

    @Test
    fun j85PendingJ87ApproveReachesTheParent() {
        Driver.loginAsTeacher()
        Driver.start(Intent(Driver.app(), XueShengQingJiaActivity::class.java))
        Driver.waitFor("the pending request") { "看牙医" in Driver.texts().joinToString() }
        Driver.listRow("看牙医").performClick(); Driver.run(300)
        Driver.waitFor("the approval screen") { Driver.top is ShenPiZhongActivity && "张小红" in Driver.texts() }
        Driver.type(R.id.remark_et, "早去早回")
        (Driver.top as ShenPiZhongActivity).shenpiClick(Driver.top.window.decorView)
        Driver.waitFor("approved") { Driver.top !is ShenPiZhongActivity }
        // single requires exactly one leave with ID 411; after approval it must have status 2 and
        // carry the typed remark.
        val lv = Driver.server.all("leaves").single { it.get("ID").asInt == 411 }
        assertEquals(2, lv.get("Status").asInt)
        assertEquals("早去早回", lv.get("Remarks").asString)
        // The parent user u3 must receive a message that contains the remark.
        assertTrue(Driver.server.all("messages").any { it.get("UserID").asString == "u3" && it.get("Content").asString.contains("早去早回") })
        Driver.loginOnNextStart("13800000003", identity = "家长"); Driver.tap("请假")
        // The parent's records appear on the second tab, index 1, which is selected by hand before
        // waiting for the approved row.
        Driver.top.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).let { it.selectTab(it.getTabAt(1)) }
        Driver.waitFor("the parent's leave records") { Driver.top is LeaveActivity && Driver.texts().containsAll(listOf("看牙医", "已通过")) }
    }
}
