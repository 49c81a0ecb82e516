/*
 * Tests the two track-replay screens, HistoryFootV2Activity and HistoryFootActivity. Both draw the
 * track as a Polyline on the historymap map, with a SeekbarWithThumbTouch whose thumb shows
 * progress and toggles play and pause. Tests open a screen, wait for the polyline, and pick a
 * range with the start and end pickers. They play and pause by touching the thumb, then check the
 * screens' start, end, isMoving and isPause fields and the map overlays. Other tests cover an
 * empty track, a screen closed while loading, and too few points to play.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.HistoryFootActivity
import com.zx.xiaohui.activity.HistoryFootV2Activity
import com.zx.xiaohui.helper.SeekbarWithThumbTouch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** J34 track replay (HistoryFootV2Activity) and the older HistoryFootActivity. Seeded d1 has 4 fixes in the last 8 minutes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue8HistoryTest {

    @After
    fun reset() = Driver.reset()

    private fun map() = Driver.top.findViewById<MapView>(R.id.historymap).map
    /**
     * singleOrNull gives null both when no polyline is drawn and when there is more than one.
     */
    private fun track() = map().overlays.filterIsInstance<Polyline>().singleOrNull()?.points
    private fun bar() = Driver.top.findViewById<SeekbarWithThumbTouch>(R.id.history_progress)
    /** A finger down and up on the seek bar's thumb, the play/pause control, where the laid-out screen shows it. */
    private fun tapThumb() {
        // The bar's top-left corner in window coordinates.
        val at = IntArray(2).also { bar().getLocationInWindow(it) }
        val b = bar().thumb.bounds
        // The thumb drawable is placed at paddingLeft minus thumbOffset inside the bar, so the
        // tap's x adds the bounds' left and half the width to that. For example, the bar at x 0,
        // bounds left 100, offset 10, padding 16 and width 20 give 116.
        val x = at[0] + b.left - bar().thumbOffset + bar().paddingLeft + b.width() / 2f
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up share one timestamp and go to the decor view, so normal hit testing
            // routes them to the bar.
            Driver.top.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, at[1] + b.exactCenterY(), 0))
        // Lets the play or pause started by the tap take effect.
        Driver.run(300)
    }

    @Test
    fun parentPicksRangeAndPlaysTheTrack() {
        Driver.login("13800000001")
        Driver.tapDrawerItem(R.id.menu_lishijilu)
        val screen = Driver.top as HistoryFootV2Activity
        // The four seeded fixes of the last minutes give a four-point track.
        Driver.waitLongerFor("today's track") { track()?.size == 4 }
        (Driver.top.findViewById<View>(R.id.historyStartTv).parent as View).performClick(); Driver.run(300)
        Driver.tapPickerConfirm("historystart")
        // start is in seconds and is scaled to milliseconds before it is compared with the clock.
        assertTrue("start within the last 7 days", screen.start * 1000 >= System.currentTimeMillis() - 7 * 24 * 3600 * 1000L)
        Driver.tapPickerConfirm("historyend")
        val day = 24 * 3600L
        // The pickers' starting values give an end after the start and less than a day later.
        assertTrue("end on the start's day", screen.end > screen.start && screen.end - screen.start < day)
        // A reload is complete when the track is back and the end marker is drawn.
        Driver.waitLongerFor("reloaded track") { track()?.size == 4 && map().overlays.any { it is Marker && it.title == "终点" } }
        // The bar has one step per track point, so its max is 4.
        assertEquals(4, bar().max)
        assertEquals("深圳市南山区实验小学", Driver.top.findViewById<TextView>(R.id.latestPosition).text)
        Driver.tap(R.id.history_forward)
        // One forward tap doubles the speed.
        assertEquals("2×", Driver.top.findViewById<TextView>(R.id.multiple_tv).text)
        tapThumb()
        assertTrue(screen.isMoving)
        (Driver.top.findViewById<View>(R.id.historyStartTv).parent as View).performClick(); Driver.run(300)
        // While the track plays, opening the range picker is refused with a toast.
        assertEquals("请先暂停", Driver.toast())
        // Progress above zero shows that the marker has started moving.
        Driver.waitLongerFor("marker moved") { bar().progress > 0 }
        tapThumb()
        // A second thumb tap pauses: isPause becomes true and isMoving false.
        assertTrue("paused", screen.isPause && !screen.isMoving)
    }

    @Test
    fun teacherWithNoPointsGetsTheMessage() {
        val app = Driver.login("13800000002")
        // Opens the screen for a device that has no fixes.
        Driver.start(Intent(app, HistoryFootV2Activity::class.java).putExtra("imei", "869999999999999"))
        Driver.waitLongerFor("no-track message") { Driver.toast() == "该设备没有历史轨迹" }
        Driver.tap(R.id.history_forward)
        // Forward with no track loaded only toasts, and no polyline is drawn.
        assertEquals("未加载轨迹数据", Driver.toast())
        assertEquals(null, track())
    }

    @Test
    fun olderScreenLoadsTodayPicksARangeAndPlays() {
        val app = Driver.login("13800000001")
        Driver.start(Intent(app, HistoryFootActivity::class.java))
        val screen = Driver.top as HistoryFootActivity
        Driver.waitLongerFor("today's track") { track()?.size == 4 }
        // The older screen marks both ends of the track with titled markers.
        assertTrue(map().overlays.filterIsInstance<Marker>().map { it.title }.containsAll(listOf("起点", "终点")))
        assertEquals("深圳市南山区实验小学", Driver.top.findViewById<TextView>(R.id.latestPosition).text)
        tapThumb()
        assertTrue(screen.isMoving)
        (Driver.top.findViewById<View>(R.id.historyStartTv).parent as View).performClick(); Driver.run(300)
        assertEquals("请先暂停", Driver.toast())
        tapThumb()
        assertTrue("paused", screen.isPause && !screen.isMoving)
        (Driver.top.findViewById<View>(R.id.historyStartTv).parent as View).performClick(); Driver.run(300)
        Driver.tapPickerConfirm("historystart")
        Driver.tapPickerConfirm("historyend")
        assertTrue("end on the start's day", screen.end > screen.start && screen.end - screen.start < 24 * 3600L)
        // Loading a new range must also clear the paused state of the old play.
        Driver.waitLongerFor("reloaded track, the paused play dropped") { track()?.size == 4 && !screen.isPause }
        tapThumb()
        // After playing starts on the new route, three markers are on the map.
        assertTrue("plays on the new route", screen.isMoving && map().overlays.filterIsInstance<Marker>().size == 3)
    }

    @Test
    fun closingWhileTheTrackLoadsDrawsNothing() {
        val app = Driver.login("13800000001")
        for (cls in listOf(HistoryFootV2Activity::class.java, HistoryFootActivity::class.java)) {
            // Holding Driver.server's monitor while the screen starts and is destroyed keeps the
            // load's answer back until the screen is gone.
            val screen = synchronized(Driver.server) { // the stand-in answers once the screen is closed
                // removeLast takes the screen off Driver.screens, and its controller drives it
                // through pause, stop and destroy.
                Driver.start(Intent(app, cls)).also { Driver.screens.removeLast().controller!!.pause().stop().destroy() }
            }
            // Gives the held-back answer time to arrive at the destroyed screen.
            Driver.run(1000)
            // The class name is the failure message, and the destroyed screen's map must have no
            // overlays at all.
            assertEquals(cls.simpleName, emptyList<Any>(), screen.findViewById<MapView>(R.id.historymap).map.overlays)
        }
    }

    @Test
    fun olderScreenWithTooFewPointsWillNotPlay() {
        val app = Driver.login("13800000001")
        // EndDate 0 on two of d1's fixes leaves them out of today's track, as the two-point wait
        // below confirms.
        Driver.server.all("gps").filter { it.get("DeviceID").asString == "d1" }.take(2).forEach { it.addProperty("EndDate", 0) }
        Driver.start(Intent(app, HistoryFootActivity::class.java))
        Driver.waitLongerFor("the two-point track") { track()?.size == 2 }
        tapThumb()
        // A two-point track is too short to play, so the thumb tap only toasts.
        assertEquals("足迹点不足, 请选择其他时间段 ", Driver.toast())
    }
}
