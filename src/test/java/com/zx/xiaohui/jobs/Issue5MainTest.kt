/*
 * Robolectric tests of MainActivity for both a parent and a teacher login. They cover the map tab,
 * the home-school tab, the me tab, the drawer, and the tiles that open other screens. The private
 * helpers find fragments in MainActivity's fragment manager, switch ViewPager pages, read views
 * under a fragment's root, pick markers out of the AMap overlays and fetch device records from
 * Driver.server. Most expected values are read from, or first written into, the server's records,
 * so a test's opening db edits decide what the screen must show. reset clears only Driver state,
 * which is why tests that install a TestScheduler restore the handler themselves in finally.
 */
package com.zx.xiaohui.jobs

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.fragment.FootPrintFragment
import com.zx.xiaohui.fragment.HomeSchoolFragment
import com.zx.xiaohui.fragment.MeFragment
import com.zx.xiaohui.fragment.teacher.FootPrintTeacherFragment
import com.zx.xiaohui.fragment.teacher.MeTeacherFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.GPSConverterUtils
import com.zx.xiaohui.helper.convert
import com.zx.xiaohui.helper.getDevicePowerText
import com.zx.xiaohui.model.teacher.StudentResponse
import com.zx.xiaohui.model.teacher.getStudentName as tName
import com.zx.xiaohui.model.getStudentName
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import java.util.Date
import java.util.concurrent.TimeUnit

/** Issue 5: the main screen in both modes (J29–J33, J52, J68, J70, J71, J76, J92), its tabs, drawer and tiles. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue5MainTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Looks up the MainActivity among Driver.screens rather than using the top screen, so it still
     * works while another activity covers it.
     */
    private val main get() = Driver.screens.first { it.activity is MainActivity }.activity as MainActivity
    /**
     * reified lets each call name the fragment type; first throws if no such fragment is attached.
     */
    private inline fun <reified T : Fragment> frag(): T = main.supportFragmentManager.fragments.first { it is T } as T
    /**
     * The 1500 ms run gives the newly shown page time to load its data before assertions.
     */
    private fun tab(i: Int) { main.findViewById<ViewPager>(R.id.mainViewPager).currentItem = i; Driver.run(1500) }
    private fun <T : View> Fragment.v(id: Int) = requireView().findViewById<T>(id)
    /**
     * Returns the resource id the drawable was created from, so icons are compared by id.
     */
    private fun res(iv: ImageView) = shadowOf(iv.drawable).createdFromResId
    private fun markers(f: FootPrintFragment) = f.aMap.overlays.filterIsInstance<Marker>()
    /**
     * Keeps only markers whose attached object is a StudentResponse, leaving out any other markers
     * on the map.
     */
    private fun students(f: FootPrintTeacherFragment) = f.aMap.overlays.filterIsInstance<Marker>().filter { it.getObject() is StudentResponse }
    private fun device(id: String) = Driver.server.all("devices").first { it.get("ID").asString == id }
    private fun back() { Driver.top.finish(); Driver.run(500) }
    /** No subscriber threw on [event] (the bus logs and swallows what one throws). */
    private fun taken(event: String) = ShadowLog.getLogsForTag("EventBus").none { it.msg.startsWith("Could not dispatch") && event in it.msg }

    @Test
    fun parentMapShowsChildPositionCardAndBadge() {
        Driver.login("13800000001")
        val f = frag<FootPrintFragment>()
        // J29: the latest fix of the child's device, converted from GPS, with its address
        val fix = Driver.server.all("gps").filter { it.get("DeviceID").asString == "d1" }.maxByOrNull { it.get("EndDate").asLong }!!
        Driver.waitFor("the child's position") { f.v<TextView>(R.id.footprint_address).text.isNotEmpty() && markers(f).isNotEmpty() }
        // The stored coordinates are converted with the same helper the app uses. The test expects
        // the child's marker to be the last overlay.
        val at = LatLng(fix.get("Latitude").asDouble, fix.get("Longitude").asDouble).convert(main, true)
        assertEquals(at, markers(f).last().position)
        // endsWith: the address line shows a trailing part of the stored Position string.
        assertTrue(fix.get("Position").asString.endsWith(f.v<TextView>(R.id.footprint_address).text.toString()))
        // J30: name, battery and last update from getStudent
        assertEquals("王小明", f.v<TextView>(R.id.footprint_name).text.toString())
        assertEquals(device("d1").get("Battery").asInt.getDevicePowerText(), f.v<TextView>(R.id.footprint_devicepower).text.toString())
        assertTrue(f.v<TextView>(R.id.footprint_lastupdate).text.startsWith("最近更新 "))
        // J68: unread messages show the badge; once all are read it clears
        assertEquals(R.drawable.homeschool_red, res(f.v(R.id.has_message_unread)))
        // Marks u1's messages read in the db, then taps the current-location button so the screen
        // reloads. The badge must turn into a ColorDrawable of color 0.
        Driver.server.all("messages").filter { it.get("UserID").asString == "u1" }.forEach { it.addProperty("IsRead", true) }
        Driver.tap(R.id.fabCurLocation)
        Driver.waitFor("the badge to clear") { (f.v<ImageView>(R.id.has_message_unread).drawable as? ColorDrawable)?.color == 0 }
        Driver.shot("parent_map")
        // the avatar opens the child's profile with its extras
        Driver.tap(R.id.footprint_avatar)
        Driver.run(500)
        val baby = Driver.top as BabyInfoActivity
        // The profile must receive code 516, the device's display id and the student id as extras.
        assertEquals(516, baby.intent.getIntExtra("code", 0))
        assertEquals("100001", baby.intent.getStringExtra("deviceId"))
        assertEquals("st1", baby.intent.getStringExtra("studentId"))
    }

    @Test
    fun parentForceRefreshWaitsForThePush() {
        Driver.login("13800000001")
        val f = frag<FootPrintFragment>()
        val app = Driver.app()
        // J31: the resume already asked for a refresh: the spinner runs until the device's push
        Driver.waitFor("the refresh request") { app.isRunningForceRefresh }
        assertTrue(f.v<View>(R.id.footprint_refresh).animation != null)
        // Zeroing LastGetDate makes any new refresh request visible; a tap while the first refresh
        // waits must leave it at 0.
        device("d1").addProperty("LastGetDate", 0)
        Driver.tap(R.id.footprint_refresh_root)
        assertEquals("no second request while waiting", 0L, device("d1").get("LastGetDate").asLong)
        com.zx.xiaohui.push.PushHelper.init(app) // as at every start once the user has agreed
        PushAgent.getInstance(app).deliver(UMessage().apply {
            display_type = UMessage.DISPLAY_TYPE_CUSTOM
            // Code 1 with request_code 1 for uid u1 is the push that ends the wait, which stops
            // the spinner animation.
            custom = """{"code":1,"timestamp":0,"data":{"request_code":1,"uid":"u1"}}"""
        })
        Driver.run(500)
        assertTrue(!app.isRunningForceRefresh)
        assertTrue(f.v<View>(R.id.footprint_refresh).animation == null)
        // With no refresh pending, a tap must send a new request that reaches the device record.
        Driver.tap(R.id.footprint_refresh_root)
        Driver.waitFor("the refresh to reach the device") { device("d1").get("LastGetDate").asLong > 0 }
    }

    @Test
    fun parentMapPollsOnlyWhileShownAndTakesTheLogout() {
        val clock = TestScheduler()
        // The poll only fires when the clock is advanced; finally removes the handler even if an
        // assertion fails.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Driver.login("13800000001")
            val f = frag<FootPrintFragment>()
            val power = { f.v<TextView>(R.id.footprint_devicepower).text.toString() }
            // The device record starts at battery 80.
            Driver.waitFor("the card") { power() == 80.getDevicePowerText() }
            device("d1").addProperty("Battery", 30)
            val screen = Driver.screens.first { it.activity is MainActivity }.controller!!
            // While paused the poll must not run, so a 30 s advance leaves 80 on the card although
            // the db now holds 30.
            screen.pause() // the user leaves the page
            clock.advanceTimeBy(30, TimeUnit.SECONDS); Driver.run(1000)
            assertEquals("no 30 s poll while away", 80.getDevicePowerText(), power())
            // Resume reloads at once, before any tick, which shows 30.
            screen.resume()
            Driver.waitFor("reloaded on return") { power() == 30.getDevicePowerText() }
            device("d1").addProperty("Battery", 50)
            // The next 30 s tick while shown picks up 50.
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            Driver.waitFor("the poll again") { power() == 50.getDevicePowerText() }
            // the logout, as SettingActivity posts it, before any track list was asked for
            EventBus.getDefault().postSticky(ActivityMessageEvent.LogoutEvent()); Driver.run(300)
            assertTrue(taken("LogoutEvent"))
        } finally { RxJavaPlugins.setComputationSchedulerHandler(null) }
    }

    @Test
    fun parentMapSwitchedToAChildWithoutFixShowsThePhone() {
        // Zero coordinates on d3's only fix mean no usable position for that child. After
        // switching to that child, the street-view spot and the only marker must be the phone's
        // own location.
        Driver.server.all("gps").single { it.get("DeviceID").asString == "d3" }.apply { addProperty("Latitude", 0); addProperty("Longitude", 0) }
        Driver.login("13800000005")
        val f = frag<FootPrintFragment>()
        Driver.waitFor("the shared child's position") { f.locationForStreetView.latitude > 0 }
        main.moreAccountClick(main.window.decorView)
        Driver.waitFor("the children") { Driver.top is MultiDeviceActivity && "陈小刚" in Driver.texts() }
        (Driver.find("陈小刚").parent.parent as View).performClick(); Driver.run()
        Driver.waitFor("the phone's position for street view") { f.locationForStreetView == Driver.app().locLatLng }
        Driver.run(500) // the camera has moved there
        assertEquals(listOf(Driver.app().locLatLng), markers(f).map { it.position })
    }

    @Test
    fun parentMapModesAndStreetView() {
        Driver.login("13800000001")
        val f = frag<FootPrintFragment>()
        Driver.waitFor("the child's position") { markers(f).isNotEmpty() && f.locationForStreetView.latitude > 0 }
        // Opens the map-mode popup and clicks one of its items, then runs 500 ms.
        fun pick(id: Int) { Driver.tap(R.id.fabMapMode); f.popupWindow!!.contentView.findViewById<View>(id).performClick(); Driver.run(500) }
        // J32: satellite, then standard again
        pick(R.id.satelliteMap)
        // AMap's map type is 2 for satellite and 1 for the standard map.
        assertEquals(2, f.aMap.mapType)
        pick(R.id.standMap)
        assertEquals(1, f.aMap.mapType)
        // J33: street view at the marker's position in BD-09
        val at = markers(f).last().position
        pick(R.id.streetMap)
        val street = Driver.top as StreetViewActivity
        // The expected BD-09 point comes from the marker's position through the same converter,
        // and is compared with a 1e-9 tolerance.
        val bd = GPSConverterUtils.gcj02_To_Bd09(at.latitude, at.longitude)
        assertEquals(bd.lat, street.intent.getDoubleExtra("lat", 0.0), 1e-9)
        assertEquals(bd.lng, street.intent.getDoubleExtra("lng", 0.0), 1e-9)
        assertEquals(bd.lat, street.findViewById<PanoramaView>(R.id.webview).panoramaLatitude, 1e-9)
    }

    @Test
    fun parentTabsTilesDrawerAndMe() {
        // J52: this week's dots: Wednesday normal (green), Thursday late (red); the week's window, Monday 00:00
        // to the end of Friday, holds its Wednesday and Thursday on every day
        val monday = DateTimeHelper.getBeginDayOfWeek(Date()).time / 1000
        // zip stops at the shorter list, so at most the first three attendance records of st1 are
        // moved, to Wednesday, Thursday and Wednesday.
        Driver.server.all("attends").filter { it.get("studentId").asString == "st1" }.zip(listOf(2, 3, 2)).forEach { (a, day) -> a.addProperty("date", monday + day * 86400) }
        Driver.login("13800000001")
        assertTrue(frag<FootPrintFragment>() != null && frag<HomeSchoolFragment>() != null)
        tab(1)
        val hs = frag<HomeSchoolFragment>()
        Driver.waitFor("the attendance dots") { hs.v<ImageView>(R.id.wednesdayis).drawable != null }
        assertEquals(R.drawable.homeschool_green, res(hs.v(R.id.wednesdayis)))
        assertEquals(R.drawable.homeschool_red, res(hs.v(R.id.thursdayis)))
        assertEquals("实验小学", hs.v<TextView>(R.id.schoolNametv).text.toString())
        Driver.shot("parent_homeschool")
        // a weekday opens that day's attendance
        Driver.tap(R.id.hswednesday)
        // The Wednesday tile must pass a date that getWeekOfDate reports as 3.
        assertEquals(3, DateTimeHelper.getWeekOfDate(Driver.top.intent.getSerializableExtra("eCurDate") as Date))
        assertTrue(Driver.top is AttRecordActivity)
        back()
        // parent tiles
        Driver.tap("家庭作业"); assertTrue(Driver.top is ViewHomeWorkActivity); back()
        Driver.tap("班级公告"); assertTrue(Driver.top is MessageDetailActivity); back()
        // the drawer: history is allowed to the owner, emergency contacts need no check
        Driver.tapDrawerItem(R.id.menu_lishijilu); assertTrue(Driver.top is HistoryFootV2Activity); back()
        Driver.tapDrawerItem(R.id.menu_jinjilianxiren); assertTrue(Driver.top is EmergencyContactActivity); back()
        // the me tab
        tab(2)
        // The me tab must show the parent's name and the login-streak text.
        assertTrue(Driver.texts().containsAll(listOf("王芳", "已连续登录3天")))
        Driver.shot("parent_me")
        frag<MeFragment>().v<View>(R.id.health).performClick(); Driver.run(300)
        assertTrue(main.supportFragmentManager.fragments.any { it is com.zx.xiaohui.base.ImageAlertDialog })
    }

    @Test
    fun parentWithoutStudentGetsTheBindDialog() {
        Driver.login("13800000001")
        // With curStudent blank, the fence item shows the info dialog and stays on the main
        // screen. Sharing opens ShouldBindDevice, and emergency contacts still opens.
        Driver.app().curStudent = ""
        Driver.tapDrawerItem(R.id.menu_shezhiweilan)
        assertTrue(main.supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") != null)
        assertTrue(Driver.top is MainActivity)
        Driver.tapDrawerItem(R.id.menu_quanxianfenxiang); assertTrue(Driver.top is ShouldBindDevice); back()
        Driver.tapDrawerItem(R.id.menu_jinjilianxiren); assertTrue(Driver.top is EmergencyContactActivity)
    }

    @Test
    fun teacherTabsTilesAndMe() {
        Driver.login("13800000002")
        assertTrue(frag<FootPrintTeacherFragment>() != null)
        // Teacher mode hides the drawer.
        assertEquals(View.GONE, main.findViewById<View>(R.id.main_left_drawer_layout).visibility)
        Driver.waitFor("the class") { Driver.app().selectClass != null }
        tab(1)
        assertTrue(Driver.texts().containsAll(listOf("布置作业", "成绩公布", "课程修改", "学生请假", "三年1班")))
        Driver.shot("teacher_homeschool")
        Driver.tap("成绩公布")
        // The ranking tile must not start a screen for the teacher.
        assertTrue("no screen for the teacher's ranking tile", Driver.top is MainActivity)
        Driver.tap("布置作业"); assertTrue(Driver.top is BuZhiZuoYeActivity); back()
        Driver.tap(R.id.hsmonday)
        assertTrue(Driver.top is TeacherAttRecordActivity)
        // The weekday tile passes the selected class's id.
        assertEquals("c1", Driver.top.intent.getStringExtra("classId"))
        back()
        tab(2)
        val me = frag<MeTeacherFragment>()
        Driver.waitFor("the profile") { me.v<TextView>(R.id.tv_nickname).text == "李老师" }
        assertEquals(View.VISIBLE, me.v<View>(R.id.tv_isbanzhuren).visibility)
        assertEquals("实验小学", me.v<TextView>(R.id.tv_schoolName).text.toString())
        Driver.shot("teacher_me")
    }

    @Test
    fun teacherMapClassesMarkersAndCards() {
        // st2's picture is given an address that fails to load; both student markers must still
        // appear.
        Driver.server.all("students").first { it.get("ID").asString == "st2" }.addProperty("Picture", "https://media.example/gone.png") // fails to load
        Driver.login("13800000002")
        val f = frag<FootPrintTeacherFragment>()
        // J70: the first class's students as markers
        Driver.waitFor("the class's students") { students(f).size == 2 }
        assertEquals("c1", Driver.app().selectClass!!.classId)
        Driver.shot("teacher_map")
        // J71: a marker opens the student's card
        f.aMap.performMarkerClick(students(f).first { (it.getObject() as StudentResponse).tName() == "王小明" })
        Driver.run(500)
        assertEquals(View.VISIBLE, f.v<View>(R.id.footprint_bottomcard).visibility)
        assertEquals("王小明", f.v<TextView>(R.id.footprint_name).text.toString())
        // The teacher's card shows the full Position of the watch's latest fix, unlike the parent
        // card's suffix.
        val place = Driver.server.all("gps").filter { it.get("DeviceID").asString == "d1" }.maxByOrNull { it.get("EndDate").asLong }!!.get("Position").asString
        assertEquals("the watch's latest place", place, f.v<TextView>(R.id.footprint_address).text.toString())
        // J76: locate a student from the class list
        Driver.tap(R.id.allstuent)
        Driver.waitFor("the class list") { Driver.top is AllStudentsActivity && Driver.texts().contains("张小红") }
        // Climbs the parents from the name until reaching the row that holds the locate button.
        var row = Driver.find("张小红").parent as View
        while (row.findViewById<View>(R.id.img_loc) == null) row = row.parent as View
        row.findViewById<View>(R.id.img_loc).performClick()
        Driver.waitFor("the card") { Driver.top is MainActivity && f.v<TextView>(R.id.footprint_name).text == "张小红" }
        // J70: picking the other class shows its students
        Driver.tap(R.id.teacher_banji_btn)
        Driver.tap(R.id.teacher_banji_sel_layout)
        val sheet = main.supportFragmentManager.findFragmentByTag("default")!!.requireView()
        // Position 1 on the wheel picks the second class, c2, which has one student.
        sheet.findViewById<com.zyyoona7.wheel.WheelView<String>>(R.id.simple_wheel).setSelectedItemPosition(1)
        sheet.findViewById<View>(R.id.simple_commit_btn).performClick()
        Driver.waitFor("the other class's students") { Driver.app().selectClass!!.classId == "c2" && students(f).size == 1 }
    }

    @Test
    fun teacherMapStudentWithoutAWatch() {
        // A blank StudentID unbinds the watch; the card must show the name and an empty time.
        device("d2").addProperty("StudentID", "") // 张小红's watch unbound
        Driver.login("13800000002")
        val f = frag<FootPrintTeacherFragment>()
        Driver.waitFor("the class's students") { students(f).size == 2 }
        f.aMap.performMarkerClick(students(f).first { (it.getObject() as StudentResponse).tName() == "张小红" })
        Driver.run(500)
        assertEquals(listOf("张小红", ""), listOf(R.id.footprint_name, R.id.footprint_time).map { f.v<TextView>(it).text.toString() })
    }

    @Test
    fun teacherWithoutClassesTakesADeviceChange() {
        // Removing the first two entries of "teaching" leaves the teacher with no class.
        with(Driver.server.db.getAsJsonArray("teaching")) { repeat(2) { remove(0) } } // 李老师's two classes
        Driver.login("13800000002")
        Driver.run() // the first class load, a second after the map shows
        // Posted without sticky. No subscriber may throw, and selectClass must stay null.
        EventBus.getDefault().post(ActivityMessageEvent.ChangeDeviceEvent()) // as a device-change push does
        Driver.run(300)
        assertTrue(taken("ChangeDeviceEvent"))
        assertEquals(null, Driver.app().selectClass)
    }

    @Test
    fun healthShowsChildAndWeather() {
        Driver.login("13800000001")
        val live = com.amap.api.services.weather.LocalWeatherLive().apply { city = "温州"; weather = "小雨" }
        // Registers live rainy weather for the city; finally clears it so other tests do not see
        // it.
        com.amap.api.services.weather.WeatherSearch.setLive("温州", live)
        try {
            Driver.start(android.content.Intent(main, HealthActivity::class.java))
            Driver.run(500)
            assertEquals(getStudentName(Driver.app().student), Driver.top.findViewById<TextView>(R.id.healthname).text.toString())
            assertEquals("王小明", Driver.top.findViewById<TextView>(R.id.healthname).text.toString())
            // The rain weather must select the yutian icon, and the name must match getStudentName
            // for the current student.
            assertEquals(R.mipmap.yutian, res(Driver.top.findViewById(R.id.weather)))
        } finally { com.amap.api.services.weather.WeatherSearch.setLive("温州", null) }
    }
}
