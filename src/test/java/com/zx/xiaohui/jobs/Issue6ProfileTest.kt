package com.zx.xiaohui.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralrafen.Matisse
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.*
import com.zx.xiaohui.activity.EditInfoActivity.EditInfoType
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** Issue 6: own profile (J12), teacher face photo (J13), avatar (J14), EditInfoActivity's checks. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
class Issue6ProfileTest {
    @After
    fun reset() = Driver.reset()

    /** The latest toast's text (the app's toasts carry their own view). */

    /** A fresh account copied from the seeded one with [phone], so edits touch no shared record. */
    private fun ownUser(phone: String): String = synchronized(Driver.server) {
        val mine = "139" + (10000000 + (Math.random() * 89999999).toInt())
        val users = Driver.server.db.getAsJsonArray("users")
        val u = users.map { it.asJsonObject }.first { it.get("Phone").asString == phone }.deepCopy()
        u.addProperty("ID", "c6$mine"); u.addProperty("Phone", mine); users.add(u)
        mine
    }

    private fun stored(id: String, key: String) = Driver.server.all("users").first { it.get("ID").asString == id }.get(key).asString

    private fun meTab(avatar: Int) {
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        Driver.run(500)
        Driver.tap(avatar)
    }

    private fun press(text: String) {
        var v: View = Driver.find(text)
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); Driver.run(500)
    }

    private fun edit(field: String, value: String) {
        press(field)
        Driver.waitFor("the editor") { Driver.top is EditInfoActivity }
        Driver.type(R.id.editInfoValue, value)
        press("确定")
    }

    @Test
    fun parentEditsNicknamePhoneAndBuiltInAvatar() {
        val phone = ownUser("13800000005")
        val main = Driver.login(phone)
        meTab(R.id.meAvatar)
        Driver.waitFor("the profile") { Driver.top is UserInfoActivity && phone in Driver.texts() }
        edit("昵称", "小刚刚")
        val newPhone = ownUser("13800000005").also { p -> Driver.server.db.getAsJsonArray("users").removeAll { it.asJsonObject.get("Phone").asString == p } }
        edit("手机号", newPhone)
        assertTrue(Driver.texts().containsAll(listOf("小刚刚", newPhone)))
        press("头像")
        press("选择内置头像")
        Driver.top.findViewById<RadioButton>(R.id.photoBaba).isChecked = true
        press("确定")
        assertTrue(Driver.top is TouXiangActivity)
        Driver.top.onBackPressed(); Driver.run(500)
        press("保存")
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        assertEquals("小刚刚", stored("c6$phone", "NickName"))
        assertEquals(newPhone, stored("c6$phone", "Phone"))
        assertEquals(Driver.app().getString(R.string.baba), stored("c6$phone", "Picture"))
        // The user comes back to the main screen: it pauses and resumes, and the Me tab reloads.
        android.app.Activity::class.java.getDeclaredMethod("performPause").apply { isAccessible = true }.invoke(main)
        android.app.Activity::class.java.getDeclaredMethod("performResume", Boolean::class.java, String::class.java).apply { isAccessible = true }.invoke(main, false, "back")
        Driver.run(1000)
        assertTrue("小刚刚" in Driver.texts())
    }

}
