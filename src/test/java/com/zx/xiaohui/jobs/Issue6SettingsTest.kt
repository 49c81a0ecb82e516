/*
 * Checks the settings screen reached from the Me tab: role switching for single- and dual-role
 * users, logout and account deletion ending on SpalashActivity, the notification switch's confirm
 * dialog, cache size and clearing, update checks through PgyUpdateManager or an app market, the
 * privacy, licence and debug pages, and feedback. Each test logs in and calls settings() to open
 * SettingActivity. It then taps labelled views and answers dialogs through dialogButton. Outcomes
 * are read from toasts, the top activity, Pref values and the server's tables.
 * PgyUpdateManager.pendingUpdate is process-wide, so the update test clears it in a finally block.
 */
package com.zx.xiaohui.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.javabean.AppBean
import com.suke.widget.SwitchButton
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.WebContentActivity
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.UserType
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Issue 6: settings (J9–J11, J15–J18), debug info (J19), feedback (J20). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
class Issue6SettingsTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Moves the pager to page 2, lets Driver.run(500) pass, taps the setting view and waits until
     * SettingActivity is on top.
     */
    private fun settings() {
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        Driver.run(500)
        Driver.tap(R.id.setting)
        Driver.waitFor("settings") { Driver.top is SettingActivity }
    }

    /**
     * Clicks the view with this id inside the most recently shown dialog, then lets
     * Driver.run(800) pass so the click's work can complete.
     */
    private fun dialogButton(id: Int) { ShadowDialog.getLatestDialog().findViewById<View>(id).performClick(); Driver.run(800) }

    @Test
    fun singleRoleCantSwitchAndLogoutEndsOnLogin() {
        Driver.login("13800000001")
        settings()
        // A user with one role gets a refusal toast and stays on SettingActivity.
        Driver.tapClickableHolding("切换身份")
        assertTrue(Driver.top is SettingActivity)
        assertEquals("single role: refused", "您没有更多身份可切换", Driver.toast())
        Driver.tapClickableHolding("退出登录")
        dialogButton(R.id.img_alert_ok)
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
        // The Pref default is "", so this passes whether the token was removed or stored empty.
        val token by Pref("token", "")
        assertEquals("", token)
    }

    @Test
    fun dualRoleSwitchesToTeacher() {
        // identity "家长" picks the parent role at login for this dual-role user.
        val parentMain = Driver.login("13800000003", identity = "家长")
        settings()
        Driver.tapClickableHolding("切换身份")
        assertTrue(Driver.top is QieHuanShenFenActivity)
        // The button names the role the user would switch to.
        assertEquals("切换为“教师”身份", Driver.top.findViewById<TextView>(R.id.switchIdentityBtn).text.toString())
        Driver.tap(R.id.switchIdentityBtn)
        dialogButton(R.id.img_alert_ok)
        Driver.waitFor("the main screen again") { Driver.top is MainActivity && Driver.screens.count { it.activity is MainActivity } == 1 }
        Driver.run(1000)
        assertEquals(UserType.Teacher, Driver.app().curUserType)
        assertNotSame(parentMain, Driver.top)
    }

    @Test
    fun notifySwitchAsksBeforeTurningOff() {
        Driver.login("13800000001")
        settings()
        val switch = Driver.top.findViewById<SwitchButton>(R.id.setting_notify_switch)
        // Each read of isNotify goes through the Pref delegate's getValue, so the asserts below
        // see the value after each dialog.
        var isNotify by Pref("isNotify", true)
        assertTrue(switch.isChecked)
        // Unchecking the switch in code raises the confirm dialog; its close button must leave
        // both the Pref and the switch on.
        switch.isChecked = false; Driver.run(300)
        dialogButton(R.id.img_alert_close)
        assertTrue("cancel keeps it on", isNotify && switch.isChecked)
        switch.isChecked = false; Driver.run(300)
        dialogButton(R.id.img_alert_ok)
        assertFalse(isNotify)
        // Turning notifications back on needs no dialog.
        switch.isChecked = true; Driver.run(300)
        assertTrue(isNotify)
    }

    @Test
    fun cacheIsShownAndCleared() {
        Driver.login("13800000001")
        // 4096 bytes in the cache directory make the shown size end in KB or MB rather than read
        // 无需清理.
        File(Driver.app().cacheDir, "c6.bin").writeBytes(ByteArray(4096))
        settings()
        Driver.run(500)
        val size = Driver.top.findViewById<TextView>(R.id.cacheSize)
        assertTrue(size.text.toString(), size.text.endsWith("KB") || size.text.endsWith("MB"))
        Driver.tapClickableHolding("清除缓存")
        Driver.run(500)
        assertEquals("无需清理", size.text.toString())
        assertFalse(File(Driver.app().cacheDir, "c6.bin").exists())
    }

    @Test
    fun versionCheckUsesUpdateServiceOrMarket() {
        Driver.login("13800000001")
        settings()
        assertEquals("1.0", Driver.top.findViewById<TextView>(R.id.versionStr).text.toString())
        Driver.tapClickableHolding("检查更新")
        // With no pending update, the check reports the current version is the latest.
        assertEquals("当前已经是最新版本!", Driver.toast())
        // This update's download URL points at no file, so accepting the dialog must end in the
        // download-failed toast.
        PgyUpdateManager.pendingUpdate = AppBean(versionName = "9.9", releaseNote = "修复", downloadURL = "file:///none")
        try {
            Driver.tapClickableHolding("检查更新")
            assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.img_alert_title).text == "发现新版本")
            dialogButton(R.id.img_alert_ok)
            assertEquals("下载更新文件失败", Driver.toast())
            // an update the stand-in serves: downloaded with progress, then handed to the installer
            val apk = ByteArray(50_000) { (it % 40).toByte() }
            // Reads an upload token from the data field of the server's token endpoint.
            val token = com.google.gson.JsonParser.parseString(URL(Driver.server.url + "/userappapi/QiNiu/GetPublicToken").readText()).asJsonObject.get("data").asString
            (URL(Driver.server.url + "/").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
                outputStream.write("--b\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n$token\r\n--b\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\nc16.apk\r\n--b\r\nContent-Disposition: form-data; name=\"file\"\r\n\r\n".toByteArray() + apk + "\r\n--b--\r\n".toByteArray())
                inputStream.readBytes()
            }
            PgyUpdateManager.pendingUpdate = AppBean(versionName = "9.9", releaseNote = "修复", downloadURL = Driver.server.url + "/c16.apk")
            Driver.tapClickableHolding("检查更新")
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_alert_ok).performClick() // not Driver.run: it drops an intent without a component
            // Polls up to 250 times, sleeping 20 ms and idling the main looper each time, so about
            // 5 s at most, until a started activity is recorded.
            repeat(250) { if (shadowOf(Driver.app()).peekNextStartedActivity() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
            val install = shadowOf(Driver.app()).nextStartedActivity
            // The installer intent must be ACTION_VIEW with the APK MIME type, its file must hold
            // the uploaded bytes, and the progress bar must read 100.
            assertEquals(listOf(Intent.ACTION_VIEW, "application/vnd.android.package-archive"), listOf(install.action, install.type))
            assertArrayEquals(apk, File(install.data!!.path!!).readBytes())
            assertEquals(100, (Driver.top as SettingActivity).svp.progressBar.progress)
        } finally { PgyUpdateManager.pendingUpdate = null }
        // With the manufacturer set to Xiaomi, the check must end in the toast saying no market
        // app is available.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        Driver.tapClickableHolding("检查更新")
        assertEquals("无可用应用商城app或未安装应用商城", Driver.toast())
    }

    @Test
    fun aboutLicencePrivacyAndDebugInfo() {
        Driver.login("13800000001")
        settings()
        Driver.tapClickableHolding("隐私政策")
        assertEquals("https://app.example/privacy.htm", Driver.top.intent.getStringExtra("url"))
        assertTrue(Driver.top is WebContentActivity && "隐私政策" in Driver.texts())
        Driver.top.finish(); Driver.run(300)
        Driver.tapClickableHolding("关于")
        assertTrue(Driver.top is AboutActivity)
        val text = Driver.top.findViewById<TextView>(R.id.licenseAboutText)
        (text.text as Spannable).getSpans(0, 8, ClickableSpan::class.java)[0].onClick(text); Driver.run(300)
        assertEquals("用户许可协议", Driver.top.intent.getStringExtra("title"))
        Driver.top.finish(); Driver.run(300)
        Driver.tapClickableHolding("用户许可协议")
        assertEquals("用户许可协议", Driver.top.intent.getStringExtra("title"))
        Driver.top.finish(); Driver.run(300)
        // A long press on the about icon opens DebugInfoActivity, which shows the app's token, the
        // version and the notification state.
        Driver.top.findViewById<View>(R.id.aboutico).performLongClick(); Driver.run(500)
        assertTrue(Driver.top is DebugInfoActivity)
        val token = Driver.app().token
        assertEquals(token, Driver.top.findViewById<TextView>(R.id.token).text.toString())
        assertEquals("1.0", Driver.top.findViewById<TextView>(R.id.version).text.toString())
        assertEquals("启用通知", Driver.top.findViewById<TextView>(R.id.isnotify).text.toString())
        Driver.tapClickableHolding("复制调试信息")
        // The first clipboard item must contain both "token:" with the token and "curusertype:"
        // with the current user type.
        val clip = (Driver.app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue(clip.toString(), "token:$token" in clip && "curusertype:${Driver.app().curUserType}" in clip)
    }

    @Test
    fun feedbackRefusesEmptyAndStoresText() {
        Driver.login("13800000001")
        settings()
        Driver.tapClickableHolding("意见反馈")
        assertTrue(Driver.top is FeedBackActivity)
        // Counts the opinions rows first, so exactly one new row can be required after a valid
        // submit.
        val before = Driver.server.all("opinions").size
        Driver.tapClickableHolding("提交")
        // An empty submit is refused with a toast, and nothing is sent.
        assertEquals("请输入反馈意见", Driver.toast())
        Driver.type(R.id.et0, "c6 反馈: 地图加载慢")
        Driver.tapClickableHolding("提交")
        Driver.waitFor("the feedback sent") { Driver.top !is FeedBackActivity }
        assertEquals(before + 1, Driver.server.all("opinions").size)
        assertTrue(Driver.server.all("opinions").any { it.toString().contains("c6 反馈: 地图加载慢") })
        Driver.tapClickableHolding("意见反馈")
        Driver.type(R.id.et0, "c6 反馈")
        // With the server answering 500, the submit must show 提交失败 and leave FeedBackActivity
        // open.
        Driver.failingServer(500, """{"Message":"出错了"}""") { // an error body without msg
            Driver.tapClickableHolding("提交")
            Driver.waitFor("the failure shown") { Driver.toast() == "提交失败" }
        }
        assertTrue("the text stays for another try", Driver.top is FeedBackActivity)
    }

    @Test
    fun deleteAccountNeedsTheBoxThenLogsOutForGood() {
        Driver.login("13800000005")
        settings()
        Driver.tapClickableHolding("注销账号")
        Driver.waitFor("the delete screen") { Driver.top is DelAccountActivity }
        val del = Driver.top as DelAccountActivity
        // btnDelAccount stays disabled until the isread box is ticked, and tapping it while
        // disabled must add no BaseActivity.showInfo fragment.
        assertFalse(del.findViewById<View>(R.id.btnDelAccount).isEnabled)
        Driver.tap(R.id.btnDelAccount)
        assertNull("unticked: no dialog", del.supportFragmentManager.findFragmentByTag("BaseActivity.showInfo"))
        Driver.tap(R.id.isread)
        assertTrue(del.findViewById<View>(R.id.btnDelAccount).isEnabled)
        Driver.tap(R.id.btnDelAccount)
        dialogButton(R.id.img_alert_ok)
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
        // After confirming, the users row for the phone is gone, so logging in again with it is
        // refused.
        assertTrue(Driver.server.all("users").none { it.get("Phone").asString == "13800000005" })
        Driver.type(R.id.login_phone, "13800000005")
        Driver.type(R.id.login_password, "abc123456")
        Driver.tap(R.id.loginBtn)
        Driver.waitFor("the refusal") { Driver.toast() == "手机号或密码错误" }
    }
}
