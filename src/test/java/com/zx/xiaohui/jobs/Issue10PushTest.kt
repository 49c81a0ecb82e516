/*
 * Drives the app under Robolectric to check how pushed messages are handled, both for a teacher
 * and for a parent. Each test logs a user in through Driver and initialises PushHelper. It then
 * hands UMessage objects straight to the PushAgent and runs the looper. The pushed body is a JSON
 * envelope of a code, a timestamp in seconds and a data object. Most tests read the
 * ImageAlertDialog that appears on the top activity, tap its button and check which screen opened
 * and with which extras. Others cover the isNotify preference, map reloads on codes 0 and 1, and
 * the push alias set on login and removed on logout.
 */
package com.zx.xiaohui.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.zx.xiaohui.ActivityLauncher
import com.zx.xiaohui.App
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AttRecordActivity
import com.zx.xiaohui.activity.EmergencyContactActivity
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.activity.MessageDetailActivity
import com.zx.xiaohui.activity.SettingActivity
import com.zx.xiaohui.activity.XueShengInfoActivity
import com.zx.xiaohui.activity.XueShengQingJiaActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.helper.MyUMengMessageHandler
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.MessageType
import com.zx.xiaohui.push.PushHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** J69 pushed alerts → MainActivity's dialogs → screens, in both modes; regPush/exitPush. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue10PushTest {
    /**
     * JUnit runs this after every test, including failed ones, so Driver.reset is called whichever
     * way a test ended.
     */
    @After
    fun reset() = Driver.reset()

    /**
     * A getter, so every push gets the current time in seconds rather than the time the test
     * object was built.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /** Logs in, then sets push up as App does on a start after the user agreed. */
    private fun login(phone: String, identity: String? = null) {
        Driver.login(phone, identity = identity)
        PushHelper.init(Driver.app())
    }

    /**
     * The data string is spliced into the envelope without quoting, so it must already be valid
     * JSON. push(2, alarm) yields {"code":2,"timestamp":<now>,"data":{"name":"王小明",...}}, and the
     * code-0 pushes pass the bare numbers "0" and "2". The 500 ms run gives the handler time to
     * show its dialog or notification before the caller asserts.
     */
    private fun push(code: Int, data: String, type: String = UMessage.DISPLAY_TYPE_CUSTOM) {
        PushAgent.getInstance(Driver.app()).deliver(UMessage().apply {
            display_type = type; title = "提醒"; text = "消息"; custom = """{"code":$code,"timestamp":$now,"data":$data}"""
        })
        Driver.run(500)
    }

    /**
     * Returns null when no fragment with this tag exists, which the notify test uses to prove no
     * dialog appeared. The cast throws if the top activity is not an AppCompatActivity.
     */
    private fun dialog() = (Driver.top as AppCompatActivity).supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") as ImageAlertDialog?

    /** Checks the dialog shows [content], taps its button [ok] and returns the screen it opens. */
    private fun press(content: String, ok: String): Any {
        // Either !! fails the test with a NullPointerException when no dialog fragment, or no
        // Dialog inside it, is showing.
        val d = dialog()!!.dialog!!
        assertTrue(d.findViewById<TextView>(R.id.img_alert_content).text.contains(content))
        val button = d.findViewById<TextView>(R.id.img_alert_ok)
        assertEquals(ok, button.text.toString())
        button.performClick()
        Driver.run(800)
        val top = Driver.top
        // Any screen other than MainActivity is finished and given time to close, so the next push
        // is handled with MainActivity on top again. The caller can still read the returned
        // activity's intent after it has finished.
        if (top !is MainActivity) { top.finish(); Driver.run(500) }
        return top
    }

    /**
     * Data bodies for codes 2 to 6 in that order. The parent test retargets them at another child
     * by replacing the name and ids as text.
     */
    private val alarm = """{"name":"王小明","deviceId":"d1","studentId":"st1","classId":"c1","latlng":{"lat":22.54,"lng":113.93},"timestamp":1,"loc":"实验小学"}"""
    private val fence = """{"name":"王小明","type":1,"fenceId":"f1","fenceName":"学校","timestamp":1,"deviceId":"d1"}"""
    private val leave = """{"name":"王小明","className":"三年级1班","classId":"c1","leaveId":"401","timestamp":1}"""
    private val notice = """{"title":"班级公告","content":"明天春游","buttonStr":"去看看","timestamp":1,"id":"501","studentId":"st1","type":5}"""
    private val att = """{"id":"a1","name":"王小明","type":0,"studentId":"st1","classId":"c1","schoolName":"实验小学","timestamp":1}"""

    @Test
    fun agreeingRegistersTheHandler() {
        val app = Driver.begin()
        Driver.start(Intent(app, ActivityLauncher::class.java))
        Driver.run()
        // The storage permission is granted before the consent button is tapped. The test then
        // waits for the PushAgent's handler to become MyUMengMessageHandler and for a registration
        // id.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        Driver.tap("同意")
        Driver.waitFor("the push handler") { PushAgent.getInstance(app).messageHandler is MyUMengMessageHandler }
        assertTrue(PushAgent.getInstance(app).registrationId.isNotEmpty())
    }

    @Test
    fun teacherAlertsOpenTheirScreens() {
        login("13800000002")
        push(2, alarm)
        // For a teacher, the alarm dialog's button opens the student's profile, carrying the
        // payload's studentId st1 as an extra.
        val info = press("您的学生【王小明】在【实验小学】", "紧急联系人") as XueShengInfoActivity
        assertEquals("st1", info.intent.getStringExtra("studentId"))
        push(3, fence)
        // The fence alert's button only dismisses the dialog, so MainActivity stays on top.
        assertTrue(press("您的学生【王小明】已【离开】电子围栏", "知道了") is MainActivity)
        push(4, leave)
        assertEquals("401", (press("有一条请假申请", "查看") as XueShengQingJiaActivity).intent.getStringExtra("leaveId"))
        push(5, notice)
        val detail = press("明天春游", "去看看") as MessageDetailActivity
        assertEquals("班级公告", detail.findViewById<Toolbar>(R.id.messagedetailToolbar).title.toString())
        push(6, att)
        assertEquals("st1", (press("您的学生【王小明】【已经进入】", "查看") as XueShengInfoActivity).intent.getStringExtra("studentId"))
    }

    @Test
    fun parentAlertsSwitchTheChildAndOpenTheirScreens() {
        login("13800000005") // 陈刚 follows 王小明 (shared, the current child) and 陈小刚
        val app = Driver.app()
        // The alarm is aimed at the second child (device d3, student st3). Simply receiving it
        // makes d3 the current device, before any tap.
        push(2, alarm.replace("王小明", "陈小刚").replace("d1", "d3").replace("st1", "st3"))
        assertEquals("the alarm's child becomes current", "d3", app.curDevice)
        assertTrue(press("您的宝贝【陈小刚】在【实验小学】发送了一条警报", "紧急联系人") is EmergencyContactActivity)
        push(3, fence)
        // The fence push keeps the original ids, so the current student is st1 here.
        assertEquals("st1", app.curStudent)
        assertTrue(press("您的宝贝【王小明】已【离开】电子围栏【学校】", "紧急联系人") is EmergencyContactActivity)
        push(4, leave)
        assertTrue("a parent's leave alert opens nothing", press("有一条请假申请", "查看") is MainActivity)
        push(5, notice)
        val detail = press("明天春游", "去看看") as MessageDetailActivity
        assertEquals(MessageType.ClassNotice, detail.intent.getSerializableExtra("messageType"))
        push(6, att.replace("st1", "st3").replace("王小明", "陈小刚"))
        // The attendance dialog for st3 is checked before its button is tapped. The current
        // student stays st1 until 查看 opens AttRecordActivity, and only then switches to st3.
        val d = dialog()!!.dialog!!
        assertTrue(d.findViewById<TextView>(R.id.img_alert_content).text.contains("您的宝贝【陈小刚】【已经进入】【实验小学】"))
        assertEquals("st1", app.curStudent)
        assertTrue(press("陈小刚", "查看") is AttRecordActivity)
        assertEquals("viewing switches the child", "st3", app.curStudent)
    }

    @Test
    fun notifySwitchGatesAlarmsAndNotifications() {
        login("13800000001")
        // A property delegate over the preference the app reads. Assigning false turns off both
        // the notification path and the alarm dialog path, as the next asserts show.
        var isNotify by Pref("isNotify", true)
        isNotify = false
        val nm = shadowOf(Driver.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With the switch off, a notification-type push and an alarm push both leave nothing
        // behind: no notification is posted and no dialog is shown.
        push(0, "0", UMessage.DISPLAY_TYPE_NOTIFICATION)
        push(2, alarm)
        assertEquals(0, nm.allNotifications.size)
        assertNull(dialog())
        isNotify = true
        push(0, "0", UMessage.DISPLAY_TYPE_NOTIFICATION)
        assertEquals(1, nm.allNotifications.size)
        // FLAG_AUTO_CANCEL means tapping the notification removes it from the shade.
        assertTrue("a tap clears it", nm.allNotifications[0].flags and Notification.FLAG_AUTO_CANCEL != 0)
    }

    @Test
    fun deviceChangeAndRefreshDoneReloadTheMap() {
        login("13800000001")
        // Picks the newest gps record of device d1 by EndDate, and fails through !! if d1 has
        // none. Because the server record is edited in place, the app only shows the new Position
        // after it fetches again.
        val latest = { Driver.server.all("gps").filter { it.get("DeviceID").asString == "d1" }.maxByOrNull { it.get("EndDate").asLong }!! }
        latest().addProperty("Position", "深圳市南山区学府路")
        // Code 0 with data 2 makes the app reload the map, which the next wait observes through
        // App.instance.deviceLocation.
        push(0, "2")
        Driver.waitFor("the map to reload") { App.instance.deviceLocation == "深圳市南山区学府路" }
        // The force-refresh flag is set before the code-1 push with request_code 1. Handling that
        // push both loads the new position and clears the flag, as the last assert checks.
        App.instance.isRunningForceRefresh = true
        latest().addProperty("Position", "深圳市南山区科技园")
        push(1, """{"request_code":1,"uid":"u1"}""")
        Driver.waitFor("the refreshed position") { App.instance.deviceLocation == "深圳市南山区科技园" }
        assertTrue(!App.instance.isRunningForceRefresh)
    }

    @Test
    fun loginRegistersTheAliasAndLogoutRemovesIt() {
        login("13800000005")
        val agent = PushAgent.getInstance(Driver.app())
        // The login stores the alias u5 under the key userId. The app also writes a success entry
        // mentioning u5 to the server's appLogs.
        Driver.waitFor("the alias") { agent.aliases["userId"] == "u5" }
        Driver.waitFor("the push log") { Driver.server.all("appLogs").any { it.toString().contains("setAlias成功") && it.toString().contains("u5") } }
        // Page 2 of the main pager holds the settings entry that the next tap needs.
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        Driver.run(500)
        Driver.tap(R.id.setting)
        Driver.waitFor("the settings") { Driver.top is SettingActivity }
        Driver.tap("退出登录")
        // Confirms the logout dialog; after it runs, the userId alias is gone.
        dialog()!!.dialog!!.findViewById<View>(R.id.img_alert_ok).performClick()
        Driver.run(1000)
        assertNull(agent.aliases["userId"])
    }
}
