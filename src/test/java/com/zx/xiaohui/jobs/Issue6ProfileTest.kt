/*
 * Drives the app through Driver to check profile editing: a parent's nickname, phone and built-in
 * or uploaded avatar, a teacher's name and face photo, the Me tab keeping freshly fetched user
 * data after its view is gone, and EditInfoActivity's per-type input limits. Each test logs in,
 * moves between screens by tapping labelled views, and then reads the server's users table to see
 * what was saved. A photo is queued on Matisse.nextPick before the tap that opens the picker. The
 * uploaded bytes are then fetched back from the server and compared. Driver.reset runs after every
 * test through @After.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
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
import java.io.File
import java.net.URL

/** Issue 6: own profile (J12), teacher face photo (J13), avatar (J14), EditInfoActivity's checks. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
class Issue6ProfileTest {
    @After
    fun reset() = Driver.reset()

    /**
     * Finds the users row whose ID equals id and returns its key field as a string; first throws
     * NoSuchElementException when no row matches, which fails the test.
     */
    private fun stored(id: String, key: String) = Driver.server.all("users").first { it.get("ID").asString == id }.get(key).asString

    /**
     * Moves the main pager to page 2 and lets Driver.run(500) pass before tapping the given avatar
     * id; parents pass meAvatar, teachers meTeacherAvatar.
     */
    private fun meTab(avatar: Int) {
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2
        Driver.run(500)
        Driver.tap(avatar)
    }

    @Test
    fun parentEditsNicknamePhoneAndBuiltInAvatar() {
        val phone = Driver.ownUser("13800000005")
        val main = Driver.login(phone)
        meTab(R.id.meAvatar)
        Driver.waitFor("the profile") { Driver.top is UserInfoActivity && phone in Driver.texts() }
        Driver.editField("昵称", "小刚刚")
        // Asks ownUser for a second number, then drops every users row already holding that phone,
        // so the number can be typed as the new phone.
        val newPhone = Driver.ownUser("13800000005").also { p -> Driver.server.db.getAsJsonArray("users").removeAll { it.asJsonObject.get("Phone").asString == p } }
        Driver.editField("手机号", newPhone)
        assertTrue(Driver.texts().containsAll(listOf("小刚刚", newPhone)))
        Driver.tapClickableHolding("头像")
        Driver.tapClickableHolding("选择内置头像")
        // The radio button is checked directly rather than tapped.
        Driver.top.findViewById<RadioButton>(R.id.photoBaba).isChecked = true
        Driver.tapClickableHolding("确定")
        // After 确定 the avatar screen is still on top, so back is pressed to return to the profile
        // before 保存.
        assertTrue(Driver.top is TouXiangActivity)
        Driver.top.onBackPressed(); Driver.run(500)
        Driver.tapClickableHolding("保存")
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        // The saved row is looked up by "c6" followed by the phone that logged in.
        assertEquals("小刚刚", stored("c6$phone", "NickName"))
        assertEquals(newPhone, stored("c6$phone", "Phone"))
        // A built-in avatar is stored as the text of R.string.baba, not as a URL.
        assertEquals(Driver.app().getString(R.string.baba), stored("c6$phone", "Picture"))
        backOnMain(main, 0x3b7dd8)
        assertTrue("小刚刚" in Driver.texts())
    }

    /** The user comes back to the main screen: it pauses and resumes, and the Me tab reloads and shows the avatar's colour. */
    private fun backOnMain(main: android.app.Activity, colour: Int) {
        // Calls Activity's non-public performPause and then performResume(Boolean, String) by
        // reflection, in that order; the parameter types given to getDeclaredMethod must match or
        // NoSuchMethodException fails the test.
        android.app.Activity::class.java.getDeclaredMethod("performPause").apply { isAccessible = true }.invoke(main)
        android.app.Activity::class.java.getDeclaredMethod("performResume", Boolean::class.java, String::class.java).apply { isAccessible = true }.invoke(main, false, "back")
        Driver.waitFor("the avatar on the Me tab") { Driver.shownColour(main.findViewById(R.id.meAvatar)) == colour }
    }

    /**
     * Writes the bytes of Driver.png(0xd83b3b) to a new temp file, marks it for deletion at JVM
     * exit and returns its file Uri; parentUploadsAvatarPhoto later expects the Me tab to show
     * this same colour.
     */
    private fun photo(): Uri = Uri.fromFile(File.createTempFile("pick", ".png").apply { writeBytes(Driver.png(0xd83b3b)); deleteOnExit() })

    /** Grants the storage permission as the user would and hands the picker stand-in one photo. */
    private fun nextPhoto(): ByteArray {
        shadowOf(Driver.app()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // The Uri is queued before the picker opens; the file's bytes are returned so the caller
        // can compare them with what the server holds.
        val uri = photo(); Matisse.nextPick = listOf(uri)
        return File(uri.path!!).readBytes()
    }

    /** The stored URL names the key the Qiniu client uploaded to the stand-in. */
    private fun assertUploaded(url: String, prefix: String, bytes: ByteArray) {
        assertTrue(url, url.startsWith(prefix))
        assertArrayEquals(bytes, URL(Driver.server.url + "/" + url.removePrefix(prefix)).readBytes())
    }

    @Test
    fun parentUploadsAvatarPhoto() {
        // The returned main activity is kept for backOnMain at the end.
        val main = Driver.login("13800000001")
        meTab(R.id.meAvatar)
        Driver.waitFor("the profile") { Driver.top is UserInfoActivity }
        Driver.tapClickableHolding("头像")
        val bytes = nextPhoto()
        Driver.tapClickableHolding("从相册选择")
        Driver.waitFor("the upload") { Driver.toast() == "上传成功" }
        Driver.top.onBackPressed(); Driver.run(500)
        Driver.tapClickableHolding("保存")
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        // Parent avatars are expected under the cdn prefix, and teacher face photos (below) under
        // the images prefix.
        assertUploaded(stored("u1", "Picture"), "https://cdn.example/", bytes)
        backOnMain(main, 0xd83b3b)
    }

    @Test
    fun teacherEditsNameAndFacePhoto() {
        Driver.login("13800000002")
        meTab(R.id.meTeacherAvatar)
        Driver.waitFor("the profile") { Driver.top is JiaoShiGeRenActivity && "李老师" in Driver.texts() }
        Driver.editField("姓名", "李明")
        Driver.tapClickableHolding("人脸照片")
        val bytes = nextPhoto()
        // nextPhoto runs before the dialog's OK, so a pick is already queued when the picker
        // opens.
        Driver.tapDialogOk()
        Driver.waitFor("the upload") { Driver.toast() == "上传成功" }
        Driver.tapClickableHolding("保存")
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        assertEquals("李明", stored("u2", "NickName"))
        assertUploaded(stored("u2", "FacePicture"), "https://images.example/", bytes)
        // Reopening the profile from the main screen must show the saved name 李明.
        Driver.tap(R.id.meTeacherAvatar)
        Driver.waitFor("the profile") { Driver.top is JiaoShiGeRenActivity && "李明" in Driver.texts() }
        Driver.tapClickableHolding("人脸照片")
        nextPhoto()
        // Within the block the server answers with status 500 and this body; the second upload
        // must end in the 上传失败 toast.
        Driver.failingServer(500, """{"Message":"出错了"}""") { // an error body without msg
            Driver.tapDialogOk()
            Driver.waitFor("the failure shown") { Driver.toast() == "上传失败" }
        }
    }

    @Test
    fun meTabsKeepTheFreshUserWhenTheirViewIsGone() {
        // Runs once for the parent u1 and once for the teacher u2; only the first pass logs in
        // directly.
        listOf("13800000001" to "u1", "13800000002" to "u2").forEach { (phone, id) ->
            if (id == "u1") Driver.login(phone) else Driver.loginOnNextStart(phone)
            // The server row is changed after login, so only a fresh fetch carries 新名字u1 or 新名字u2
            // and the baba picture.
            Driver.server.all("users").first { it.get("ID").asString == id }.apply { addProperty("NickName", "新名字$id"); addProperty("Picture", Driver.app().getString(R.string.baba)) }
            val pager = Driver.top.findViewById<ViewPager>(R.id.mainViewPager)
            pager.setCurrentItem(2, false); pager.setCurrentItem(0, false) // the Me tab asks for the user, then its view goes
            // The app-level user must still pick up the new nickname even though the Me tab's view
            // was dropped.
            Driver.waitFor("the reply kept by the app") { Driver.app().user?.nickName == "新名字$id" }
        }
    }

    @Test
    fun editorChecksPerType() {
        val app = Driver.begin()
        // Starts EditInfoActivity with code 521 and the given type and value, returning the
        // started activity so its finishing state can be checked.
        fun open(type: EditInfoType, value: String = "") = Driver.start(Intent(app, EditInfoActivity::class.java).putExtra("code", 521).putExtra("type", type).putExtra("value", value))
        // Returns what the field actually holds after typing, so a length filter shows up as
        // truncation.
        fun typed(text: String): String { Driver.type(R.id.editInfoValue, text); return (Driver.top.findViewById<EditText>(R.id.editInfoValue)).text.toString() }
        open(EditInfoType.EDITNICKNAME)
        // Seven characters are typed and only the first six are kept.
        assertEquals("names keep 6", "一二三四五六", typed("一二三四五六七"))
        open(EditInfoType.HEIGHT)
        assertEquals("no limit", "123456789", typed("123456789"))
        val phone = open(EditInfoType.PHONE)
        // Twelve digits are typed and eleven are kept.
        assertEquals("phones keep 11", "13900000000", typed("139000000001"))
        // A five-digit phone is refused with a toast, and the activity keeps running.
        typed("12345")
        Driver.tapClickableHolding("确定")
        assertEquals("手机号码不正确", Driver.toast())
        assertFalse(phone.isFinishing)
        // An empty phone is accepted and the activity finishes.
        typed("")
        Driver.tapClickableHolding("确定")
        assertTrue("an empty phone passes", phone.isFinishing)
        val id = open(EditInfoType.IDCARD)
        // Nineteen characters are typed and eighteen kept; the result intent carries the trailing
        // x in upper case.
        assertEquals("IDs keep 18", "44030120150501123x", typed("44030120150501123x9"))
        Driver.tapClickableHolding("确定")
        assertEquals("44030120150501123X", shadowOf(id).resultIntent.getStringExtra("value"))
    }
}
