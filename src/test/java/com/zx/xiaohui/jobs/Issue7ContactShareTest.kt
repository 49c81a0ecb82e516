/*
 * Checks emergency contacts and watch sharing, each opened from the drawer with
 * Driver.tapDrawerItem. The contact tests cover listing and dialling, adding with field checks,
 * editing, and deleting until the list is empty. The sharing tests cover an owner adding, editing
 * and removing a member, and opening a member whose share was removed in the meantime. The
 * server's contacts and shares tables confirm what each screen saved. editLoadsAndSavesContact
 * puts the original phone back on the server row at its end.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.view.View
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** J42–J46 emergency contacts, J47–J50 sharing the watch. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Issue7ContactShareTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Contacts of the given user that are not marked IsDelete.
     */
    private fun contacts(user: String) = Driver.server.all("contacts").filter { it.get("UserId").asString == user && !it.get("IsDelete").asBoolean }

    @Test
    fun listShowsContactsAndCallDials() {
        Driver.login("13800000001")
        Driver.tapDrawerItem(R.id.menu_jinjilianxiren)
        Driver.waitFor("rows") { Driver.top is EmergencyContactActivity && "13900000001" in Driver.texts() }
        assertTrue("爷爷" in Driver.texts())
        Driver.tap("13900000001")
        // Confirming the call dialog must start an activity whose data is tel: followed by the
        // number.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_alert_ok).performClick()
        assertEquals("tel:13900000001", shadowOf(Driver.app()).nextStartedActivity.data.toString())
    }

    @Test
    fun addChecksFieldsThenDeleteEmptiesList() {
        Driver.login("13800000005")
        Driver.tapDrawerItem(R.id.menu_jinjilianxiren)
        Driver.run()
        Driver.tap("添加紧急联系人")
        assertTrue(Driver.top is AddEmergencyContactActivity)
        Driver.type(R.id.emergency_add_phone, "13911112222")
        Driver.tap("完成")
        // The name is checked first: with a valid phone but no name, the name error is shown.
        assertEquals("名字不能为空", Driver.toast())
        Driver.type(R.id.emergency_add_name, "小姨")
        Driver.type(R.id.emergency_add_phone, "1391111")
        Driver.tap("完成")
        // A seven-digit phone is refused.
        assertEquals("手机号码错误", Driver.toast())
        Driver.type(R.id.emergency_add_phone, "13911112222")
        Driver.tap("完成")
        Driver.waitFor("the new row") { Driver.top is EmergencyContactActivity && "小姨" in Driver.texts() }
        assertTrue(contacts("u5").any { it.get("Name").asString == "小姨" && it.get("Phone").asString == "13911112222" })
        // Keeps clicking the first emergency_delete on screen until the server has no undeleted
        // contacts for u5.
        while (contacts("u5").isNotEmpty()) { Driver.top.findViewById<View>(R.id.emergency_delete).performClick(); Driver.run() }
        Driver.waitFor("the empty view") { "小姨" !in Driver.texts() && "暂无紧急联系人" in Driver.texts() }
    }

    @Test
    fun editLoadsAndSavesContact() {
        Driver.login("13800000003", identity = "家长")
        Driver.tapDrawerItem(R.id.menu_jinjilianxiren)
        Driver.waitFor("rows") { "13900000003" in Driver.texts() }
        Driver.tap(R.id.emergency_edit)
        Driver.waitFor("the stored contact") { Driver.top is AddEmergencyContactActivity && "13900000003" in Driver.texts() }
        Driver.type(R.id.emergency_add_phone, "13900000033")
        Driver.tap("完成")
        Driver.waitFor("the edited row") { Driver.top is EmergencyContactActivity && "13900000033" in Driver.texts() }
        assertEquals("13900000033", contacts("u3").single().get("Phone").asString)
        // Restores the original phone on the server row.
        contacts("u3").single().addProperty("Phone", "13900000003")
    }

    /**
     * The first share with this phone, or null if there is none.
     */
    private fun share(phone: String) = Driver.server.all("shares").firstOrNull { it.get("Phone").asString == phone }

    @Test
    fun ownerSeesMembersAddsEditsAndRemovesOne() {
        Driver.login("13800000001")
        Driver.tapDrawerItem(R.id.menu_quanxianfenxiang)
        Driver.waitFor("members") { Driver.top is PermissionShareActivity && "陈刚" in Driver.texts() }
        assertTrue("王芳" in Driver.texts())
        Driver.tap("添加成员")
        Driver.type(R.id.addbindingPhone, "1390000")
        Driver.tap("确定")
        // A seven-digit phone is refused as invalid.
        assertEquals("无效的手机号", Driver.toast())
        Driver.type(R.id.addbindingPhone, "13900000077")
        Driver.top.findViewById<android.widget.CompoundButton>(R.id.addbindingmanage).isChecked = true
        Driver.tap("确定")
        Driver.waitFor("the new member") { Driver.top is PermissionShareActivity && "13900000077" in Driver.texts() }
        // The new share must have IsManage set and belong to device d1.
        share("13900000077")!!.let { assertTrue(it.get("IsManage").asBoolean && it.get("DeviceID").asString == "d1") }
        Driver.tapClickableHolding("13900000077")
        Driver.waitFor("the member's rights") { Driver.top is PermissionActivity && "13900000077" in Driver.texts() }
        // Ticking the history right and pressing back must save IsMotionTrajectory as true.
        Driver.top.findViewById<android.widget.CompoundButton>(R.id.permissionIsHistory).isChecked = true
        Driver.top.onBackPressed()
        Driver.waitFor("the saved rights") { share("13900000077")!!.get("IsMotionTrajectory").asBoolean && Driver.top is PermissionShareActivity }
        Driver.tapClickableHolding("13900000077")
        Driver.waitFor("the member's rights") { Driver.top is PermissionActivity }
        // 解除分享 followed by confirming must remove the share row and the list entry.
        Driver.tap("解除分享")
        Driver.tapDialogOk()
        Driver.waitFor("the member removed") { share("13900000077") == null && Driver.top is PermissionShareActivity && "13900000077" !in Driver.texts() }
    }

    @Test
    fun rightsOfAMemberRemovedMeanwhileCloseWithTheError() {
        Driver.login("13800000001")
        Driver.tapDrawerItem(R.id.menu_quanxianfenxiang)
        Driver.waitFor("members") { Driver.top is PermissionShareActivity && "陈刚" in Driver.texts() }
        Driver.server.db.getAsJsonArray("shares").remove(0) // 陈刚's share, removed by another manager
        Driver.tapClickableHolding("陈刚")
        // Opening the removed member must return to the list with the 分享不存在 toast.
        Driver.waitFor("the list again, with the error") { Driver.top is PermissionShareActivity && Driver.toast() == "分享不存在" }
    }

}
