/*
 * Tests the ways of leaving the main screen, and the app-level reactions to a device-change push
 * and to the periodic location timer. Back presses are sent as key events. Identity switch and
 * logout are sticky EventBus posts, as the settings screen sends them. The push is handed to
 * PushAgent.deliver after PushHelper.init has registered the app's handler. The location test
 * installs a TestScheduler as RxJava's computation scheduler, so five minutes pass only when the
 * test advances the clock. The @After step undoes that hook and resets Driver state.
 */
package com.zx.xiaohui.jobs

import android.Manifest
import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.LoadingActivity
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.activity.SpalashActivity
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.push.PushHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.TimeUnit

/** Issue 5: leaving the main screen (back twice, identity switch, logout), App.onDeviceModifyEvent, the 5-minute location refresh. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue5FlowTest {
    @After
    fun reset() { RxJavaPlugins.reset(); Driver.reset() }

    /**
     * Only ACTION_DOWN is dispatched; the 300 ms run lets the toast or the finish take effect
     * before the caller asserts.
     */
    private fun back(a: Activity) { a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); Driver.run(300) }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = Driver.login("13800000001")
        // Kept so the test can check that exiting from the main screen also finishes the first
        // screen in the stack.
        val loading = Driver.screens.first().activity as LoadingActivity
        back(main)
        assertEquals("连续点击两次返回退出程序", Driver.toast())
        assertFalse(main.isFinishing)
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and must not exit; the press right after it does.
        Driver.run(2100)
        back(main)
        assertFalse("a press after 2 s only restarts the window", main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
        assertTrue("every screen ends", loading.isFinishing)
    }

    @Test
    fun switchAndLogoutReturnToLoadingWithTheirCodes() {
        val first = Driver.login("13800000001")
        // Sticky, so a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(ActivityMessageEvent.SwitchEvent()) // as SettingActivity posts it
        // Requires a different MainActivity instance. The first one must finish with result code
        // 1024 while LoadingActivity stays at the bottom of the stack.
        Driver.waitFor("the main screen again") { Driver.top is MainActivity && Driver.top !== first }
        assertEquals(1024, shadowOf(first).resultCode)
        assertTrue(Driver.screens.first().activity is LoadingActivity)
        val second = Driver.top
        EventBus.getDefault().postSticky(ActivityMessageEvent.LogoutEvent())
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
        // Logout must finish with RESULT_FIRST_USER and leave the token preference empty; the Pref
        // delegate reads it with "" as its default.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(second).resultCode)
        val token by Pref("token", "")
        assertEquals("", token)
        assertNotSame(first, second)
    }

    @Test
    fun deviceModifyPushFollowsTheServersStudentList() {
        Driver.login("13800000005") // 陈刚: 王小明's watch shared with him (the first), and his own 陈小刚
        // Registers the app's push handler; without it, deliver would reach nothing.
        PushHelper.init(Driver.app())
        val app = Driver.app()
        assertEquals("d1", app.curDevice)
        fun modified() = PushAgent.getInstance(app).deliver(UMessage().apply {
            // A custom payload that the app treats as a device-modified notice. Each call makes
            // the app fetch the student list again.
            display_type = UMessage.DISPLAY_TYPE_CUSTOM; custom = """{"code":0,"timestamp":0,"data":1}"""
        })
        // the owner stops sharing 王小明's watch: the app falls back to the first student left
        Driver.server.db.getAsJsonArray("shares").removeAll { it.asJsonObject.get("DeviceID").asString == "d1" }
        modified()
        Driver.waitFor("the other child") { app.curDevice == "d3" }
        assertEquals("st3", app.curStudent)
        Driver.waitFor("the map tab to follow") { Driver.top.findViewById<TextView>(R.id.footprint_name).text == "陈小刚" }
        Driver.waitFor("the owner's rights") { app.permission.DeviceID == "d3" }
        // his own child is removed too: no student is left
        Driver.server.db.getAsJsonArray("students").removeAll { it.asJsonObject.get("ID").asString == "st3" }
        modified()
        Driver.waitFor("no student") { app.curDevice == "" }
        assertEquals("", app.curStudent)
        assertNull(app.student)
        assertFalse(app.isBindDevice)
    }

    @Test
    fun locationRefreshesEveryFiveMinutes() {
        val clock = TestScheduler()
        // Delays and intervals on the computation scheduler now advance only through
        // clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Permissions are granted on the first screen before login, so the app starts its location
        // client.
        shadowOf(Driver.begin()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Driver.login("13800000001")
        val app = Driver.app()
        val first = app.mLocationClient!!
        assertTrue("located once at the start", first.isStarted)
        assertFalse("no fix without one given", app.hasLocInfo)
        // At 299 s, one second short of five minutes, the same client must still be in place; the
        // extra second creates a new, started client.
        clock.advanceTimeBy(299, TimeUnit.SECONDS); Driver.run(300)
        assertTrue(app.mLocationClient === first)
        clock.advanceTimeBy(1, TimeUnit.SECONDS); Driver.run(300)
        val next = app.mLocationClient!!
        assertTrue("a new request after 5 minutes", next !== first && next.isStarted)
        // Feeding a fix must fill city and province, set hasLocInfo and stop that client.
        next.setLocation(AMapLocation("gps").apply { province = "广东省"; city = "深圳市"; district = "南山区"; address = "科技园"; latitude = 22.54; longitude = 113.93 })
        assertEquals("深圳市", app.locCity)
        assertEquals("广东省", app.locProvince)
        assertTrue(app.hasLocInfo && !next.isStarted)
    }
}
