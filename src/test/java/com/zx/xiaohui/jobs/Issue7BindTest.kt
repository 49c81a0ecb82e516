/*
 * Covers binding and managing children's watches: binding by a typed or a scanned device number, a
 * new child's face photo and school/class choice, switching and deleting children in
 * MultiDeviceActivity, a failed pull-to-refresh, and a member without manage rights being refused
 * in sharing. Tests move through the app with Driver taps and waits. The scan result is queued on
 * CaptureActivity.nextScan, and a photo on Matisse.nextPick, before the tap that needs it. The
 * tests then check the server's students, devices, companies and shares tables and the curDevice
 * and curStudent Pref values. Several tests edit server tables first to set up the case they
 * check.
 */
package com.zx.xiaohui.jobs

import android.Manifest
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.ralrafen.Matisse
import com.yzq.zxinglibrary.android.CaptureActivity
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.citypickerview.CityPickerView
import com.zyyoona7.wheel.WheelView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J21 bind a watch (typed, scanned), J23 the child's face photo, J25 school and class, J27 switch, J28 delete / add, the sharing refusal. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue7BindTest {
    @After
    fun reset() = Driver.reset()

    /**
     * The latest dialog's decor view, used to scope taps and text lookups to that dialog.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun list() {
        (Driver.top as MainActivity).moreAccountClick(Driver.top.window.decorView)
        Driver.waitFor("the children") { Driver.top is MultiDeviceActivity && Driver.texts().size > 2 }
    }

    /**
     * Finds the row holding the name through the text's parent, clicks that row's imgDelDevice,
     * then confirms the dialog.
     */
    private fun delete(name: String) { (Driver.find(name).parent as View).findViewById<View>(R.id.imgDelDevice).performClick(); Driver.run(); Driver.tapDialogOk() }

    /**
     * Returns null when no student has this name; the ?. skips rows without a StudentName field.
     */
    private fun student(name: String) = Driver.server.all("students").firstOrNull { it.get("StudentName")?.asString == name }

    /** 王小明's class screen, opened from his profile, showing [className]. */
    private fun classScreen(className: String) {
        // Logs in as 13800000001 and opens 王小明 from the children list.
        Driver.login("13800000001")
        list()
        Driver.tapClickableHolding("王小明")
        Driver.waitFor("the profile") { Driver.top is BabyInfoActivity && "王小明" in Driver.texts() }
        Driver.tapClickableHolding("学校班级")
        Driver.waitFor("the child's class") { Driver.top is JoinClassActivity && className in Driver.texts() }
    }

    @Test
    fun firstWatchBoundByScanWithFaceAndClass() {
        val users = Driver.server.db.getAsJsonArray("users")
        // Adds user u9 by deep-copying the first users row with a new ID and phone, so all other
        // fields come from that row.
        users.add(users[0].asJsonObject.deepCopy().apply { addProperty("ID", "u9"); addProperty("Phone", "13900000009") })
        Driver.login("13900000009")
        Driver.top.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mainViewPager).currentItem = 2
        Driver.run(500)
        Driver.tapClickableHolding("宝贝资料")
        // 宝贝资料 raises a dialog whose OK leads to AddDeviceActivity.
        Driver.tapDialogOk(); Driver.run()
        assertTrue(Driver.top is AddDeviceActivity)
        Driver.tapClickableHolding("下一步")
        // An empty device number is refused with a toast.
        assertEquals("请扫码添加设备或手工输入设备编号", Driver.toast())
        Driver.type(R.id.addDevicetv, "100001")
        Driver.tapClickableHolding("下一步")
        // 100001 is refused as already bound.
        Driver.waitFor("the refusal") { Driver.toast() == "该设备已被绑定" }
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The queued scan 100004 must land in the number field once 扫码添加 is tapped.
        CaptureActivity.nextScan = "100004"
        Driver.tapClickableHolding("扫码添加")
        assertEquals("100004", Driver.top.findViewById<TextView>(R.id.addDevicetv).text.toString())
        Driver.tapClickableHolding("下一步")
        Driver.waitFor("the new child") { Driver.top is BabyInfoActivity }
        // BabyInfoActivity is started with code 515 for the new child.
        assertEquals(515, Driver.top.intent.getIntExtra("code", 0))
        Driver.editField("姓名", "王小新")
        Driver.editField("身份证号", "44030120150501123x")
        Driver.tapClickableHolding("人脸照片")
        // A small temp file serves as the picked face photo and is deleted at JVM exit.
        val photo = File.createTempFile("face", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, 7)); deleteOnExit() }
        Matisse.nextPick = listOf(Uri.fromFile(photo))
        Driver.tapDialogOk()
        Driver.waitFor("the upload") { Driver.toast() == "上传成功" }
        Driver.tapClickableHolding("学校班级")
        Driver.waitFor("the class screen") { Driver.top is JoinClassActivity }
        Driver.tapClickableHolding("所在地区")
        // Sets the city picker directly to 广东省 / 深圳 / 南山区, after which 实验小学 must be listed.
        Driver.top.findViewById<CityPickerView>(R.id.cityPickerView).setLoc("广东省", "深圳", "南山区")
        Driver.tapClickableHolding("确定")
        Driver.waitFor("the school") { "实验小学" in Driver.texts() }
        Driver.top.onBackPressed()
        // Going back must show the class that was chosen on the join screen, 三年级 1班.
        Driver.waitFor("the chosen class") { Driver.top is BabyInfoActivity && "三年级 1班" in Driver.texts() }
        Driver.tapClickableHolding("保存")
        // Waits until isDoingBinding is false as well as MainActivity being on top.
        Driver.waitFor("the main screen") { Driver.top is MainActivity && !Driver.app().isDoingBinding }
        val st = student("王小新")!!
        // The new student becomes current, in class c1, with the ID number upper-cased; device d4
        // now points at this student.
        assertEquals(st.get("ID").asString, Driver.app().curStudent)
        assertEquals("c1", st.get("CompanyID").asString)
        assertEquals("44030120150501123X", st.get("IdCardNo").asString)
        assertTrue(st.get("FacePicture").asString.startsWith("https://media.example/"))
        assertEquals(st.get("ID").asString, Driver.server.all("devices").first { it.get("ID").asString == "d4" }.get("StudentID").asString)
    }

    @Test
    fun joinClassOfBoundChildSaves() {
        classScreen("1班")
        Driver.tapClickableHolding("班级")
        // The class name is searched only inside the dialog.
        Driver.tapClickableHolding("2班", dialog())
        dialog().findViewById<View>(R.id.classCommitBtn).performClick(); Driver.run()
        Driver.top.onBackPressed()
        // A class is saved as the student's CompanyID, here c2 for 2班.
        Driver.waitFor("the saved class") { Driver.top is BabyInfoActivity && student("王小明")!!.get("CompanyID").asString == "c2" }
        assertTrue("三年级 2班" in Driver.texts())
    }

    @Test
    fun joinClassKeepsTheChildsSchoolAndClassUntilAnotherIsCommitted() {
        // Removes the first company row, appends 第二小学 (s0) with grade g0 and class c0, then puts
        // the removed row back at the end, all inside synchronized(Driver.server).
        synchronized(Driver.server) { // 第二小学 of the same district is listed first; 王小明 is in 2班 of 实验小学
            val cs = Driver.server.db.getAsJsonArray("companies")
            val s1 = cs.remove(0)
            listOf("""{"ID":"s0","ParentID":"","Name":"第二小学","Province":"广东省","City":"深圳市","Area":"南山区"}""",
                """{"ID":"g0","ParentID":"s0","Name":"一年级"}""", """{"ID":"c0","ParentID":"g0","Name":"3班"}""").forEach { cs.add(JsonParser.parseString(it)) }
            cs.add(s1)
            student("王小明")!!.addProperty("CompanyID", "c2")
        }
        classScreen("2班")
        Driver.tapClickableHolding("班级")
        // The class dialog must list only the child's school's classes, so 1班 and 2班 but not 3班.
        assertTrue("the child's school's classes", Driver.texts(dialog()).let { it.containsAll(listOf("1班", "2班")) && "3班" !in it })
        // Closing the class dialog without committing must keep CompanyID at c2 after going back.
        dialog().findViewById<View>(R.id.closeClassSelect).performClick(); Driver.run()
        Driver.top.onBackPressed()
        Driver.waitFor("saved") { Driver.top is BabyInfoActivity }
        assertEquals("the class stays", "c2", student("王小明")!!.get("CompanyID").asString)
        Driver.tapClickableHolding("学校班级")
        Driver.waitFor("the child's school") { Driver.top is JoinClassActivity && "实验小学" in Driver.texts() }
        Driver.tapClickableHolding("学校")
        // Position 0 selects the first school, and committing it must save that school's only
        // class, c0, shown as 一年级 3班.
        dialog().findViewById<WheelView<String>>(R.id.schoolWheelView).selectedItemPosition = 0
        dialog().findViewById<View>(R.id.schoolCommitBtn).performClick(); Driver.run()
        Driver.top.onBackPressed()
        Driver.waitFor("the other school's class saved") { Driver.top is BabyInfoActivity && student("王小明")!!.get("CompanyID").asString == "c0" }
        assertTrue("一年级 3班" in Driver.texts())
    }

    @Test
    fun switchThenDeleteChild() {
        Driver.login("13800000005")
        // Each read of curDevice goes through the Pref delegate, so later asserts see the current
        // stored value.
        val curDevice by Pref("curDevice", "")
        list()
        Driver.tapClickableHolding("添加设备")
        // AddDeviceActivity opened from the list carries code 520; backing out must leave d1
        // current.
        assertEquals(520, (Driver.top as AddDeviceActivity).code)
        Driver.top.onBackPressed(); Driver.run()
        assertEquals("d1", curDevice)
        // Takes the FootPrintFragment from the MainActivity found in Driver.screens.
        val map = Driver.screens.first { it.activity is MainActivity }.activity.let { it as MainActivity }.supportFragmentManager.fragments.filterIsInstance<com.zx.xiaohui.fragment.FootPrintFragment>()[0]
        // Records the street-view location so the switch can be seen to change it.
        val before = map.locationForStreetView
        (Driver.find("陈小刚").parent.parent as View).performClick(); Driver.run()
        assertEquals("d3", curDevice)
        assertEquals("陈小刚", Driver.app().student!!.studentName)
        Driver.waitFor("the map follows") { map.locationForStreetView != before }
        (Driver.find("王小明").parent.parent as View).performClick(); Driver.run()
        assertEquals("d1", curDevice)
        // Deleting the shared 王小明 must leave 陈小刚 listed and make d3 current.
        delete("王小明")
        Driver.waitFor("the shared child removed") { Driver.texts().let { "王小明" !in it && "陈小刚" in it } }
        assertEquals("the one left becomes current", "d3", curDevice)
        delete("陈小刚")
        Driver.waitFor("the child removed") { student("陈小刚") == null && "陈小刚" !in Driver.texts() }
        // Deleting the last child clears d3's StudentID, both Prefs and the app's student.
        assertEquals("", Driver.server.all("devices").first { it.get("ID").asString == "d3" }.get("StudentID").asString)
        val curStudent by Pref("curStudent", "")
        assertEquals(listOf("", ""), listOf(curDevice, curStudent))
        assertNull(Driver.app().student)
        Driver.top.onBackPressed(); Driver.run()
        // Pausing and resuming the last screen must make the map tab show 无 and 暂无定位信息.
        Driver.screens.last().controller!!.pause().resume(); Driver.run() // back on the map tab
        assertEquals(listOf("无", "暂无定位信息"), listOf(R.id.footprint_name, R.id.footprint_address).map { Driver.top.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun failedPullToRefreshLetsTheListBeLeft() {
        Driver.login("13800000001")
        list()
        // Counts toasts before stopping the server, so any new toast after the pull shows that the
        // failure was reported.
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        Driver.server.stop()
        Driver.pull(Driver.top.findViewById(R.id.swipe))
        Driver.waitFor("the failure") { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
        // The toolbar's first ImageButton must still lead back to MainActivity after the failure.
        Driver.views(Driver.top.findViewById(R.id.multiDeviceToolBar)).first { it is android.widget.ImageButton }.performClick(); Driver.run(300)
        assertTrue("left by the toolbar", Driver.top is MainActivity)
    }

    @Test
    fun memberWithoutManageRightsIsRefusedInSharing() {
        Driver.login("13800000005")
        var curDevice by Pref("curDevice", "")
        // Makes d1 current and reloads permissions for this user before the menu is opened.
        curDevice = "d1"
        Driver.app().refreshPermission()
        Driver.run()
        Driver.top.findViewById<com.google.android.material.navigation.NavigationView>(R.id.main_left_drawer_layout).menu.performIdentifierAction(R.id.menu_quanxianfenxiang, 0)
        // Waits until 陈刚 appears twice in the member list.
        Driver.waitFor("members") { Driver.top is PermissionShareActivity && Driver.texts().count { it == "陈刚" } == 2 }
        Driver.tapClickableHolding("添加成员")
        assertEquals("您没有操作的权限", Driver.toast())
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        // Taps the last 陈刚 text; it must raise exactly one toast, keep the screen and leave the
        // shares table at one row.
        Driver.tapClickableHolding("陈刚", Driver.views().last { it is android.widget.TextView && it.text == "陈刚" })
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount())
        assertTrue(Driver.top is PermissionShareActivity)
        assertEquals(1, Driver.server.all("shares").size)
    }
}
