/*
 * Tests for the electronic-fence screens: FenceActivity lists the current child's fences,
 * AddFenceActivity builds a polygon from map taps, and AddFenceEditActivity names it and sets
 * days, time window and alarms before saving. editTap moves from the map screen to the edit screen
 * by clicking the fence-name row. Results are checked against the server's "fences" records of the
 * child. addFence writes a fence straight through ApiClient, so the edit and delete tests start
 * from a saved one and must call loadFence to see it. Map input goes through the map object's
 * performMapClick, performMarkerClick and performMapLongClick, and the polygon is read back from
 * AddFenceActivity.spots.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polygon
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AddFenceActivity
import com.zx.xiaohui.activity.AddFenceEditActivity
import com.zx.xiaohui.activity.FenceActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.model.SpotContent
import com.zx.xiaohui.model.StudentElectronicFenceInfoesRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** J35 fence list, J36 add, J37 edit, J38 delete; the map editor's and the edit screen's checks. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue8FenceTest {

    @After
    fun reset() = Driver.reset()

    /**
     * Logs in, opens the fence list from the drawer, and fails at once if another screen came up.
     */
    private fun openFences(phone: String) {
        Driver.login(phone)
        Driver.tapDrawerItem(R.id.menu_shezhiweilan)
        assertTrue(Driver.top is FenceActivity)
    }

    /**
     * Returns the live server records bound to that student, so repeated calls see later changes.
     */
    private fun fences(student: String) = Driver.server.all("fences").filter { it.get("BindStudentID").asString == student }
    /**
     * The safe cast yields null when no fragment has that tag, so callers use !! where the dialog
     * must be open.
     */
    private fun dialog(tag: String) = (Driver.top as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private fun editTap() { (Driver.top.findViewById<View>(R.id.fenceNameTv).parent as View).performClick(); Driver.run() }
    /**
     * The map object behind the layout's MapView, used both to feed taps and to read overlays.
     */
    private fun map() = Driver.top.findViewById<MapView>(R.id.map).map
    /**
     * Walks up the parents of the view showing the text until it reaches the fenceCard, so that
     * list row's own buttons can be found. The sequence ends at the first non-View parent, and
     * first then throws if no card holds the text.
     */
    private fun row(name: String) = generateSequence(Driver.find(name)) { it.parent as? View }.first { it.id == R.id.fenceCard }

    /** A fence of the current child made through the app's API, as a saved one is. */
    private fun addFence(name: String): String {
        // The fourth spot repeats the first one's coordinates, closing the ring, as the spots of a
        // fence saved through the map screen do.
        val spots = arrayListOf(SpotContent(22.54, 113.93, 1), SpotContent(22.54, 113.94, 2), SpotContent(22.53, 113.94, 3), SpotContent(22.54, 113.93, 4))
        // blockingFirst waits for the POST to finish, so the record exists before it is looked up.
        // Days 1,2 and the 08:00–18:00 times are what the edit test later expects to survive.
        ApiClient.api.postPublicElectronicFence(StudentElectronicFenceInfoesRequest(Driver.app().curStudent, "", "1,2", "", Driver.app().curDevice, "", EndTime = "18:00", EndTime1 = "18:00",
            FenceName = name, SpotContent = spots, StartTime = "08:00", StartTime1 = "08:00", Status = 1)).blockingFirst()
        return fences(Driver.app().curStudent).first { it.get("FenceName").asString == name }.get("ID").asString
    }

    @Test
    fun listShowsTheChildsFences() {
        openFences("13800000001")
        Driver.waitLongerFor("seeded fence") { Driver.texts().contains("学校") }
        // The list must hold exactly as many rows as the server has fences for st1.
        assertEquals(fences("st1").size, Driver.top.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fenceListRv).adapter!!.itemCount)
        // J37: the seeded fence, saved unchanged through the app, keeps its time windows
        val school = { fences("st1").single { it.get("FenceName").asString == "学校" } }
        val windows = { listOf("StartTime", "EndTime", "StartTime1", "EndTime1").map { school().get(it).asString } }
        // EditDate is captured only to tell when the server has taken the next save.
        val before = windows(); val edited = school().get("EditDate").asLong
        row("学校").findViewById<View>(R.id.editfencebtn3).performClick(); Driver.run()
        // The first start time appearing on screen marks the fence as loaded.
        Driver.waitLongerFor("fence loaded") { Driver.top is AddFenceActivity && Driver.texts().contains(before[0]) }
        // Opens the edit screen and saves without changing anything.
        editTap(); Driver.tap("保存")
        Driver.waitLongerFor("saved") { Driver.top is FenceActivity && school().get("EditDate").asLong != edited }
        // An unchanged save must keep all four time fields exactly as they were.
        assertEquals(before, windows())
    }

    @Test
    fun addFenceDrawnOnTheMapIsSaved() {
        openFences("13800000001")
        Driver.tap("添加围栏")
        assertTrue(Driver.top is AddFenceActivity)
        // Three taps, a triangle, are enough for the edit screen; mapTapsAddRemoveAndClearPoints
        // shows that two are refused.
        listOf(LatLng(22.53, 113.93), LatLng(22.53, 113.94), LatLng(22.52, 113.94)).forEach { map().performMapClick(it) }
        editTap()
        assertTrue(Driver.top is AddFenceEditActivity)
        Driver.type(R.id.fenceName, "c8新围栏")
        Driver.tapClickableHolding("重复")
        // The check below expects Days to be 7 after this box is ticked.
        dialog("SelectPeriodDialog")!!.requireView().findViewById<CheckBox>(R.id.sunday_check).isChecked = true
        dialog("SelectPeriodDialog")!!.requireView().findViewById<View>(R.id.periodCommitBtn).performClick()
        Driver.tapClickableHolding("生效时段")
        // Commits the time dialog unchanged, so the expected 08:23 and 12:11 below are its
        // starting values.
        dialog("SelectStartEndDialog")!!.requireView().findViewById<View>(R.id.startEndCommitBtn).performClick()
        // Unticks out-of-area alarms, so the record must have IsOutAlarm false while IsInAlarm
        // stays true.
        Driver.top.findViewById<CheckBox>(R.id.outAlarmcb).isChecked = false
        Driver.tap("保存")
        Driver.waitLongerFor("list shows the new fence") { Driver.top is FenceActivity && Driver.texts().contains("c8新围栏") }
        val f = fences(Driver.app().curStudent).single { it.get("FenceName").asString == "c8新围栏" }
        // The last expected value is the spot count: 4, three taps plus the closing copy of the
        // first point.
        assertEquals(listOf("08:23", "12:11", "7", "true", "false", "4"), listOf("StartTime", "EndTime", "Days", "IsInAlarm", "IsOutAlarm").map { f.get(it).asString } + f.getAsJsonArray("SpotContent").size().toString())
    }

    @Test
    fun editFenceLoadsAndPutsIt() {
        openFences("13800000001")
        val id = addFence("c8旧名")
        // addFence bypasses the screen, so the list is reloaded by hand to show the new fence.
        Driver.top.let { (it as FenceActivity).loadFence() }
        Driver.waitLongerFor("row") { Driver.texts().contains("c8旧名") }
        row("c8旧名").findViewById<View>(R.id.editfencebtn3).performClick()
        Driver.run()
        assertTrue(Driver.top is AddFenceActivity)
        // Waits until the name and both times from addFence are shown, which marks the fence as
        // loaded into the map screen.
        Driver.waitLongerFor("fence loaded") { Driver.texts().containsAll(listOf("c8旧名", "08:00", "18:00")) }
        editTap()
        assertEquals("c8旧名", Driver.top.findViewById<android.widget.EditText>(R.id.fenceName).text.toString())
        Driver.type(R.id.fenceName, "c8新名")
        Driver.tap("保存")
        Driver.waitLongerFor("list reloaded") { Driver.top is FenceActivity && Driver.texts().contains("c8新名") }
        val f = fences(Driver.app().curStudent).single { it.get("ID").asString == id }
        // Only the name changed; times and days must be the ones addFence wrote.
        assertEquals(listOf("c8新名", "08:00", "18:00", "1,2"), listOf("FenceName", "StartTime", "EndTime", "Days").map { f.get(it).asString })
        ApiClient.api.deletePublicElectronicFenceList(com.zx.xiaohui.model.CommonRequest(arrayListOf(id))).blockingFirst()
    }

    @Test
    fun deleteFenceAfterConfirming() {
        openFences("13800000001")
        val id = addFence("c8删除")
        (Driver.top as FenceActivity).loadFence()
        Driver.waitLongerFor("row") { Driver.texts().contains("c8删除") }
        row("c8删除").findViewById<View>(R.id.delFenceBtn).performClick()
        // Lets the confirm dialog open; the check that follows shows that nothing is deleted
        // before OK is tapped.
        Driver.run(300)
        assertTrue("nothing deleted before the OK", fences(Driver.app().curStudent).any { it.get("ID").asString == id })
        Driver.tapDialogOk()
        Driver.waitLongerFor("row gone") { !Driver.texts().contains("c8删除") }
        // The row leaves the list and the success toast shows once the server has deleted the
        // record.
        assertEquals("删除成功", Driver.toast())
        assertFalse(fences(Driver.app().curStudent).any { it.get("ID").asString == id })
    }

    @Test
    fun mapTapsAddRemoveAndClearPoints() {
        val app = Driver.login("13800000001")
        // Starts the map screen directly with the code extra instead of going through the list.
        Driver.start(Intent(app, AddFenceActivity::class.java).putExtra("code", 506))
        val fence = Driver.top as AddFenceActivity
        val a = LatLng(22.53, 113.93); val b = LatLng(22.53, 113.94); val c = LatLng(22.52, 113.94); val d = LatLng(22.52, 113.93)
        map().performMapClick(a); map().performMapClick(b)
        editTap()
        // With two points the edit screen does not open and an alert appears instead.
        assertEquals("two points: no editor", "先圈定围栏", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.img_alert_title).text)
        Driver.tapDialogOk()
        map().performMapClick(c); map().performMapClick(d)
        // spots keeps the points in tap order plus a copy of the first, closing the ring: a, b, c,
        // d, a.
        assertEquals(listOf(a, b, c, d, a), fence.spots)
        map().performMarkerClick(map().overlays.filterIsInstance<Marker>().first { it.position == c })
        // Clicking an inner point's marker removes only that point: a, b, d, a.
        assertEquals("inner point removed", listOf(a, b, d, a), fence.spots)
        map().performMarkerClick(map().overlays.filterIsInstance<Marker>().first { it.position == a })
        // Removing the first point drops its closing copy too; with two points left, b and d, no
        // closing copy is added.
        assertEquals("first point removed with its closing copy", listOf(b, d), fence.spots)
        // A long click opens a clear dialog but changes nothing until OK.
        map().performMapLongClick(a)
        Driver.run(300)
        assertEquals(2, fence.spots.size)
        Driver.tapDialogOk()
        assertTrue(fence.spots.isEmpty())
        // a triangle less an inner vertex keeps two points: still no editor
        listOf(a, b, c).forEach { map().performMapClick(it) }
        // Removing b from a, b, c, a leaves two points, a and c.
        map().performMarkerClick(map().overlays.filterIsInstance<Marker>().first { it.position == b })
        editTap()
        assertEquals("two points left: no editor", "先圈定围栏", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.img_alert_title).text)
    }

    @Test
    fun timePickerTurnsWithoutAListener() {
        // Driver.begin supplies the context; no listener is set, and the picker must still report
        // its time.
        val picker = com.zx.xiaohui.helper.citypickerview.TimePickerView(Driver.begin())
        // Arguments are start hour, start minute, end hour and end minute, so the end label reads
        // back 12:11.
        picker.setTime("08", "23", "12", "11")
        assertEquals("12:11", picker.getCurTime("结束"))
    }

    @Test
    fun editScreenChecksBeforeSaving() {
        val app = Driver.begin()
        val before = fences(Driver.app().curStudent).size
        // Starts the edit screen directly with the polygon as a flat list of latitude and
        // longitude strings, plus name, start time and repeat days. It taps save and returns the
        // alert's message text.
        fun edit(arr: List<String>, name: String, start: String, cycle: ArrayList<Int>): String {
            Driver.start(Intent(app, AddFenceEditActivity::class.java).putExtra("code", 506).putExtra("cycle", cycle)
                .putExtra("arr", ArrayList(arr)).putExtra("timeStart", start).putExtra("timeEnd", "18:00").putExtra("name", name))
            Driver.tap("保存")
            return ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.img_alert_content).text.toString()
        }
        // Six strings make three points as latitude and longitude pairs.
        val three = listOf("22.5", "113.9", "22.5", "114.0", "22.4", "114.0")
        // take(4) keeps two points, which fails the point-count check first.
        assertEquals("请至少设置3个电子围栏点", edit(three.take(4), "c8", "08:00", arrayListOf(1)))
        assertEquals("围栏名字不能为空", edit(three, "", "08:00", arrayListOf(1)))
        assertEquals("未选择开始时间", edit(three, "c8", "", arrayListOf(1)))
        assertEquals("未选择周期", edit(three, "c8", "08:00", arrayListOf()))
        // None of the refused saves may leave a fence on the server.
        assertEquals(before, fences(Driver.app().curStudent).size)
    }
}
