/*
 * Robolectric tests that drive the app through Driver against its in-memory server. Each test logs
 * in as a seeded account, opens a screen from the drawer or the account list, and acts on its
 * views. It then checks both what the screen shows and the server records the screen wrote.
 * Issue7DeviceTest covers the guard-mode, emergency-call and reconnect screens. Issue7ProfileTest
 * reaches a child's profile through MultiDeviceActivity and covers editing, the emergency-contact
 * wheel, a refused photo upload and a member without manage rights.
 */
package com.zx.xiaohui.jobs

import android.view.View
import android.widget.ImageView
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.helper.Pref
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** J39–J41 guard, SOS, reconnect. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue7DeviceTest {
    /**
     * Runs after each test because Driver is reached statically and keeps its state between tests.
     */
    @After
    fun reset() = Driver.reset()

    /**
     * Looks up a device record on the server by its ID field; first throws NoSuchElementException,
     * failing the test, when no device has that ID.
     */
    private fun device(id: String) = Driver.server.all("devices").first { it.get("ID").asString == id }

    @Test
    fun guardModeLoadsAndSaves() {
        Driver.login("13800000003", identity = "家长")
        Driver.tapDrawerItem(R.id.menu_shouhu)
        // A drawable on the normal-mode image is the sign that the stored mode has been loaded;
        // tapping before it could act on a screen that is not yet filled.
        Driver.waitFor("the stored mode") { Driver.top is GuardActivity && Driver.top.findViewById<ImageView>(R.id.imgGuardNormal).drawable != null }
        (Driver.find("紧急模式").parent as View).performClick()
        Driver.tap("保存")
        // d2 is the device this login saves to, and Pattern 3 is the stored value this test
        // expects for the mode picked above.
        Driver.waitFor("the saved mode") { device("d2").get("Pattern").asInt == 3 }
        // Writes Pattern back to 1 on the live server record, so the stored value differs from the
        // one just saved before the screen is opened again.
        device("d2").addProperty("Pattern", 1)
        // a save that fails keeps the screen open with the error
        Driver.waitFor("the screen closed on success") { Driver.top is MainActivity }
        Driver.tapDrawerItem(R.id.menu_shouhu)
        Driver.waitFor("the stored mode") { Driver.top is GuardActivity && Driver.top.findViewById<ImageView>(R.id.imgGuardNormal).drawable != null }
        // With the server stopped, the next save has to fail.
        Driver.server.stop()
        Driver.tap("保存")
        // Waits for any toast other than the success text, so the exact failure wording is not
        // pinned.
        Driver.waitFor("the failure") { Driver.toast() != "设置成功" }
        // A failed save must leave the guard screen on top instead of returning to MainActivity.
        assertTrue(Driver.top is GuardActivity)
    }

    @Test
    fun sosShowsAddressDialsAndExplains() {
        Driver.login("13800000001")
        // Sets the app's location text directly, so the SOS screen has a known text to show.
        Driver.app().deviceLocation = "深圳市南山区实验小学"
        Driver.tapDrawerItem(R.id.menu_yijianbaojing)
        assertTrue(Driver.top is SOSActivity && "深圳市南山区实验小学" in Driver.texts())
        // Picks the alarm Button by its type and label among all views.
        Driver.views().first { it is android.widget.Button && it.text == "一键报警" }.performClick()
        // Robolectric records started activities on the application shadow instead of launching
        // them, so the dial intent's tel:110 data can be read back.
        assertEquals("tel:110", shadowOf(Driver.app()).nextStartedActivity.data.toString())
        Driver.top.findViewById<View>(R.id.shuoming).performClick()
        // Lets the queued start of the description screen run before it is checked.
        Driver.run()
        assertTrue(Driver.top is SOSDescriptionActivity)
    }

    @Test
    fun reconnectScreen() {
        // The state is set before login, so the app sees the watch as off from the first load.
        device("d1").addProperty("ChannelState", 0) // the watch is off
        Driver.login("13800000001")
        Driver.waitFor("the offline card") { "设备已断开，请重新连接" in Driver.texts() }
        Driver.tapDrawerItem(R.id.menu_duankailianjie)
        assertTrue(Driver.top is ReconnectActivity)
        assertEquals("重新连接", Driver.top.findViewById<androidx.appcompat.widget.Toolbar>(R.id.reconnectToolbar).title)
        // The instructions must be a single text of exactly five lines whose second line begins
        // with "1. ", so each step sits on its own line.
        assertTrue("one step a line", Driver.texts().any { it.lines().size == 5 && it.lines()[1].startsWith("1. ") })
    }
}

/** J22 editing a bound child (505), J24 more details, J26 the emergency-contact pick, and the refusal without manage rights. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue7ProfileTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Calls MainActivity's account click handler directly, waits for the list to show the name,
     * taps it, and waits for BabyInfoActivity showing that name. It casts Driver.top, so it works
     * only while MainActivity is on top.
     */
    private fun profile(name: String) {
        (Driver.top as MainActivity).moreAccountClick(Driver.top.window.decorView)
        Driver.waitFor("the list") { Driver.top is MultiDeviceActivity && name in Driver.texts() }
        Driver.tap(name)
        Driver.waitFor("the profile") { Driver.top is BabyInfoActivity && name in Driver.texts() }
    }

    @Test
    fun editHeightAndPickContactThenSave() {
        // Holds the live server record of st1, so later reads see what the app saves into it.
        val st = Driver.server.all("students").first { it.get("ID").asString == "st1" }
        st.addProperty("FacePicture", "https://media.example/f1")
        Driver.login("13800000001")
        profile("王小明")
        Driver.tapClickableHolding("紧急联系人")
        Driver.waitFor("the contacts wheel") { Driver.top.let { it as BabyInfoActivity }.supportFragmentManager.findFragmentByTag("SelectEmergencyDialog") != null }
        // Commits the wheel without turning it, so the name asserted below is the one selected
        // when the dialog opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.emergencyCommitBtn).performClick()
        Driver.run()
        assertEquals("爷爷", Driver.top.findViewById<android.widget.TextView>(R.id.emergencyName).text.toString())
        Driver.tapClickableHolding("更多资料")
        Driver.waitFor("more details") { Driver.top is MoreDetailActivity }
        Driver.tapClickableHolding("身高")
        Driver.waitFor("the editor") { Driver.top is EditInfoActivity }
        Driver.type(R.id.editInfoValue, "131")
        Driver.tap("确定")
        // The details screen shows the typed value with its unit before anything reaches the
        // server.
        Driver.waitFor("the height") { Driver.top is MoreDetailActivity && "131 厘米" in Driver.texts() }
        // Saving the details only returns to the profile; the height is sent by the profile's own
        // save two taps later.
        Driver.tap("保存")
        Driver.waitFor("the profile") { Driver.top is BabyInfoActivity }
        Driver.tap("保存")
        Driver.waitFor("the saved height") { st.get("Height").asInt == 131 }
        st.addProperty("Height", 132)
    }

    @Test
    fun facePhotoWhoseUploadTokenIsRefusedIsTold() {
        Driver.login("13800000001")
        profile("王小明")
        // Grants the storage permission up front, so tapping the photo row does not stop at a
        // permission request.
        shadowOf(Driver.app()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        Driver.tapClickableHolding("人脸照片")
        // Sets the URI list the next Matisse pick hands back: a temp image file that is deleted
        // when the JVM exits.
        com.ralrafen.Matisse.nextPick = listOf(android.net.Uri.fromFile(java.io.File.createTempFile("face", ".jpg").apply { deleteOnExit() }))
        // Calls made inside the block get status 500 with a JSON body that carries only Message;
        // the app must still show its upload-failure toast.
        Driver.failingServer(500, """{"Message":"出错了"}""") { // an error body without msg
            Driver.tapDialogOk()
            Driver.waitFor("the failure shown") { Driver.toast() == "上传失败" }
        }
    }

    @Test
    fun memberWithoutManageRightsCannotEdit() {
        Driver.login("13800000005")
        // Pref delegates this local to the curDevice preference, so assigning it selects d1 before
        // permissions are refreshed.
        var curDevice by Pref("curDevice", "")
        curDevice = "d1"
        Driver.app().refreshPermission()
        // Lets the permission refresh started above finish before the profile is opened.
        Driver.run()
        profile("王小明")
        Driver.tapClickableHolding("姓名")
        // Without manage rights, tapping the name row only toasts the refusal and keeps the
        // profile open.
        assertEquals("您没有修改宝贝资料的权限", Driver.toast())
        assertTrue(Driver.top is BabyInfoActivity)
    }
}
