/*
 * Tests the leave screens. LeaveActivity has a TabLayout whose first tab holds MakeLeaveFragment's
 * form and whose second tab lists the records; EditLeaveActivity edits one request. Tests check
 * the form's refusals in order, the status shown on each record, and that approved or unlabelled
 * requests hide the edit and delete actions. They also check that editing and deleting reach the
 * server's "leaves" records of st1. Pickers are confirmed by tag through Driver.tapPickerConfirm,
 * with the form's child fragment manager when the picker belongs to the form.
 */
package com.zx.xiaohui.jobs

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.EditLeaveActivity
import com.zx.xiaohui.activity.LeaveActivity
import com.zx.xiaohui.fragment.MakeLeaveFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** J56 apply for leave (the form's checks), J57 the records with their status, J58 edit, J59 delete. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue9LeaveTest {
    @After
    fun reset() = Driver.reset()

    /**
     * The live server records of student st1.
     */
    private fun leaves() = Driver.server.all("leaves").filter { it.get("StudentID").asString == "st1" }
    /**
     * Logs in, taps the leave entry, and hands back the screen for fragment lookups.
     */
    private fun openLeave(): LeaveActivity {
        Driver.login("13800000001")
        Driver.tap("请假")
        assertTrue(Driver.top is LeaveActivity)
        return Driver.top as LeaveActivity
    }
    /**
     * Reopens the leave screen from the screen below and switches to the records tab.
     */
    private fun openAgain() { Driver.tap("请假"); records() }
    /**
     * Tab 1 is the records list; the 500 ms run lets it load.
     */
    private fun records() { Driver.top.findViewById<TabLayout>(R.id.tabLayout).let { it.selectTab(it.getTabAt(1)) }; Driver.run(500) }

    @Test
    fun applyChecksTheFormThenShowsTheRequestPending() {
        val screen = openLeave()
        // The form is the only MakeLeaveFragment among the screen's fragments.
        val form = screen.supportFragmentManager.fragments.filterIsInstance<MakeLeaveFragment>().single()
        val before = leaves().size
        Driver.tap("提交")
        // With nothing filled in, the missing times are reported first.
        assertEquals("请选择请假的开始和结束时间", Driver.toast())
        // The form's pickers are found through its child fragment manager, not the activity's.
        Driver.tap(R.id.makeLeaveStartTv); Driver.tapPickerConfirm("makeleavestart", form.childFragmentManager)
        Driver.tap(R.id.makeLeaveEndTv); Driver.tapPickerConfirm("makeleaveend", form.childFragmentManager)
        assertTrue(Driver.top.findViewById<TextView>(R.id.makeLeaveEndTv).text.isNotEmpty())
        Driver.tap("提交")
        assertEquals("请填写请假事由", Driver.toast())
        // Refused submits must not create a record.
        assertEquals(before, leaves().size)
        Driver.type(R.id.makeLeaveReason, "h3去医院复查")
        Driver.tap("提交")
        Driver.waitFor("the records tab with the new request") { Driver.texts().contains("h3去医院复查") }
        // A successful submit switches to the records tab.
        assertEquals(1, Driver.top.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        val lv = leaves().single { it.get("Content").asString == "h3去医院复查" }
        assertTrue(lv.get("EndDate").asLong >= lv.get("StartDate").asLong && lv.get("StartDate").asLong > 0)
        // A new request shows as pending within its own row.
        assertTrue(Driver.texts(Driver.listRow("h3去医院复查")).contains("待审核"))
    }

    @Test
    fun approvedRequestHasNoActions() {
        Driver.begin()
        // Status 2 is set on the live record before the list first loads.
        Driver.server.all("leaves").single { it.get("ID").asString == "401" }.addProperty("Status", 2)
        openLeave(); records()
        Driver.waitFor("the approved request") { Driver.texts().containsAll(listOf("感冒发烧，请假一天", "已通过")) }
        // The approved request's row hides both edit and delete.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.leavelist_edit, R.id.leavelist_del).map { Driver.listRow("感冒发烧，请假一天").findViewById<View>(it).visibility })
    }

    @Test
    fun aReusedRowOfAnotherStatusOffersNoActions() {
        openLeave(); records()
        Driver.waitFor("the pending request") { Driver.texts().contains("待审核") }
        // Status 4 is changed after the pending row is on screen, so the reload below refills that
        // same row.
        Driver.server.all("leaves").single { it.get("ID").asString == "401" }.addProperty("Status", 4)
        // Pausing and resuming makes the screen reload the list.
        Driver.screens.last().controller!!.pause().resume() // the user leaves and comes back: the list reloads into its rows
        Driver.waitFor("the request without a status") { !Driver.texts().contains("待审核") }
        // The refilled row must hide both actions instead of keeping the ones the pending row
        // showed.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.leavelist_edit, R.id.leavelist_del).map { Driver.listRow("感冒发烧，请假一天").findViewById<View>(it).visibility })
    }

    @Test
    fun editKeepsTheTimesThenDeleteRefreshesTheList() {
        openLeave(); records()
        Driver.waitFor("the pending request") { Driver.texts().contains("感冒发烧，请假一天") }
        // The stored times are captured to check that the edit pickers start from the request's
        // own values.
        val (start, end) = leaves().single { it.get("ID").asString == "401" }.let { it.get("StartDate").asLong to it.get("EndDate").asLong }
        Driver.listRow("感冒发烧，请假一天").findViewById<View>(R.id.leavelist_edit).performClick(); Driver.run()
        assertTrue(Driver.top is EditLeaveActivity)
        Driver.waitFor("the loaded request") { Driver.top.findViewById<TextView>(R.id.etEditLeaveReason).text.toString() == "感冒发烧，请假一天" }
        (Driver.find("开始时间").parent as View).performClick(); Driver.run(300)
        // Both pickers are confirmed at their starting values; the end picker's tag is "start".
        Driver.tapPickerConfirm("makeleavestart")
        (Driver.find("结束时间").parent as View).performClick(); Driver.run(300)
        Driver.tapPickerConfirm("start")
        Driver.type(R.id.etEditLeaveReason, "h3改为半天")
        Driver.tap("确定")
        Driver.waitFor("the edit saved") { Driver.top is LeaveActivity }
        // The edit returns to LeaveActivity with the success toast.
        assertEquals("修改成功", Driver.toast())
        // Driver does not resume the screen below, so its onResume reload is seen on a new visit.
        Driver.top.finish(); Driver.run(300); openAgain()
        Driver.waitFor("the list after the edit") { Driver.texts().contains("h3改为半天") }
        val lv = leaves().single { it.get("ID").asString == "401" }
        assertEquals("h3改为半天", lv.get("Content").asString)
        assertTrue("the start picker began at the request's own start", Math.abs(lv.get("StartDate").asLong - start) < 60)
        assertTrue("the end picker began at the request's own end", Math.abs(lv.get("EndDate").asLong - end) < 60)
        Driver.listRow("h3改为半天").findViewById<View>(R.id.leavelist_del).performClick(); Driver.run(300)
        // The delete click only opens a confirm dialog; the record stays until OK is tapped.
        assertTrue(leaves().any { it.get("ID").asString == "401" })
        Driver.tapDialogOk()
        Driver.waitFor("the row gone") { !Driver.texts().contains("h3改为半天") }
        // After OK, the row leaves the list and the record leaves the server.
        assertFalse(leaves().any { it.get("ID").asString == "401" })
    }
}
