/*
 * Drives the app's account screens end to end through Driver, checking the results both on screen
 * and in Driver.server's tables. The screens covered are login by role, resuming with a saved
 * token, registering with an SMS code, the form checks, the password reset, and the end of a
 * session when the same account logs in again. Each test starts either from Driver.login, which
 * ends on MainActivity, or from toLogin, which marks the first start as done and launches
 * ActivityLauncher until SpalashActivity is on top. Server rows read through users() confirm what
 * the UI actually sent, and Driver.reset runs after every test.
 */
package com.zx.xiaohui.jobs

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zx.xiaohui.ActivityLauncher
import com.zx.xiaohui.App
import com.zx.xiaohui.Driver
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.activity.PasswordComfirmActivity
import com.zx.xiaohui.activity.ResetPasswordActivity
import com.zx.xiaohui.activity.SpalashActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchAsync
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.UserEditPhonePWDRequest
import com.zx.xiaohui.model.UserPhoneAndPwdRegister
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.model.getForReq
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.random.Random

/** J3 login, J4 resume with the saved token, J5 register, J6 SMS code, J7 password reset, J8 parent, logged in elsewhere. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountJobsTest {
    @After
    fun reset() = Driver.reset()

    /**
     * The prefix 139 plus eight random digits gives an 11-digit number that passes the phone
     * check. The random part makes a clash with an existing or earlier registered user unlikely.
     */
    private fun newPhone() = "139" + Random.nextInt(10_000_000, 99_999_999)
    /**
     * Returns every users row whose Phone matches. An empty list means no registration was stored
     * for that phone.
     */
    private fun users(phone: String) = Driver.server.all("users").filter { it.get("Phone").asString == phone }

    /** The launcher after the first start, without a token: ends on the login screen. */
    private fun toLogin() {
        val app = Driver.begin()
        // Writing false to the isFirstStart preference before launching skips the privacy and
        // intro pages that a first start shows.
        var isFirstStart by Pref("isFirstStart", true)
        isFirstStart = false
        Driver.start(Intent(app, ActivityLauncher::class.java))
        // Runs at most ten 3-second waits, stopping as soon as SpalashActivity is on top. waitFor
        // then checks the screen under the name "the login screen".
        repeat(10) { if (Driver.top !is SpalashActivity) Driver.run(3000) } // the first start in a JVM is slow
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
    }

    /**
     * Fills in the login form, taps login and lets 1.5 s of app time pass, so the request and its
     * toast finish before the caller asserts.
     */
    private fun tryLogin(phone: String, password: String) {
        Driver.type(R.id.login_phone, phone)
        Driver.type(R.id.login_password, password)
        Driver.tap(R.id.loginBtn)
        Driver.run(1500)
    }

    @Test
    fun parentLogsInToParentMode() {
        Driver.login("13800000001")
        assertEquals(UserType.Parents, App.instance.curUserType)
        assertEquals("13800000001", App.instance.user?.phone)
        assertTrue(Driver.top is MainActivity)
        // Both window flags that would show the activity over the keyguard must be clear, so their
        // mask ANDed with the window flags is 0.
        val lockScreen = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        assertEquals("not shown over the lock screen", 0, Driver.top.window.attributes.flags and lockScreen)
        // No log entry may have a tag starting with OKPRFL; the assertion message treats such
        // entries as logged bodies.
        assertTrue("no bodies logged in a release build", ShadowLog.getLogs().none { it.tag.startsWith("OKPRFL") })
    }

    @Test
    fun loginRefusesAdminAndWrongPassword() {
        toLogin()
        tryLogin("13800000001", "wrong-pass")
        assertEquals("手机号或密码错误", Driver.toast())
        // A refused login also clears the password field.
        assertEquals("", Driver.top.findViewById<TextView>(R.id.login_password).text.toString())
        val undelivered = ArrayList<Throwable>()
        // The error handler collects errors that RxJava could not deliver to a subscriber, so a
        // late failure on a worker thread is recorded instead of crashing. It is reset after a
        // short run so it does not affect later tests.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        tryLogin("13800000004", "abc123456")
        // waitFor is used here because the refusal toast appears only after the login call
        // returns. The account's password is right, but its user type is refused.
        Driver.waitFor("the refusal") { Driver.toast() == "不允许登录的用户类型" }
        assertNull(App.instance.user)
        Driver.run(300); RxJavaPlugins.reset()
        assertEquals("nothing rethrown on the worker thread", emptyList<Throwable>(), undelivered)
        assertTrue(Driver.top is SpalashActivity)
    }

    @Test
    fun nextStartResumesWithSavedTokenAndStaleTokenGoesToLogin() {
        Driver.login("13800000002")
        assertEquals(UserType.Teacher, App.instance.curUserType)
        // Clearing the record of shown screens means the next check sees only the second launch.
        // No SpalashActivity among those screens means the saved token led straight to the main
        // screen.
        Driver.screens.clear()
        Driver.start(Intent(Driver.app(), ActivityLauncher::class.java))
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        assertFalse(Driver.screens.any { it.activity is SpalashActivity })
        assertEquals("13800000002", App.instance.user?.phone)

        var token by Pref("token", "")
        // A token the server does not recognise must send the launcher to the login screen instead
        // of the main screen.
        token = "stale"
        Driver.screens.clear()
        Driver.start(Intent(Driver.app(), ActivityLauncher::class.java))
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
    }

    @Test
    fun registerWithSmsCode() {
        toLogin()
        // Page 1 of the login ViewPager is the register form.
        Driver.top.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val phone = newPhone()
        Driver.type(R.id.reg_phone, phone)
        Driver.tap(R.id.btnGetCode)
        assertEquals("验证码已发送，请注意查收", Driver.toast())
        // The code is read from the server's record for this phone, as the SMS would deliver it.
        val code = Driver.server.smsCode(phone)!!
        assertTrue(Driver.top.findViewById<TextView>(R.id.btnGetCode).text.startsWith("重新获取("))
        Driver.top.findViewById<CheckBox>(R.id.has_read_license).isChecked = true
        // Types a code that is sure to differ from the real one: 4321 if the real code is 1234,
        // otherwise 1234.
        Driver.type(R.id.reg_code, if (code == "1234") "4321" else "1234")
        Driver.type(R.id.reg_password, "pass123456")
        register()
        assertEquals("验证码错误", Driver.toast())
        assertTrue(users(phone).isEmpty())
        Driver.type(R.id.reg_code, code)
        register()
        assertEquals("注册成功，请登录", Driver.toast())
        // single() also proves that exactly one row was stored, not a duplicate, and the stored
        // password is the one typed.
        assertEquals("pass123456", users(phone).single().get("Password").asString)
    }

    private fun register() {
        // Clicks the first Button among Driver.views() whose text is 注册, then allows a second for
        // the request and its toast.
        Driver.views().first { it is Button && it.text == "注册" }.performClick()
        Driver.run(1000)
    }

    @Test
    fun registerFormChecksSendNothing() {
        toLogin()
        Driver.top.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val phone = newPhone()
        // The users count before the checks must be unchanged at the end, proving that no refused
        // form reached the server.
        val before = Driver.server.all("users").size
        // licence, phone, code, password: each case breaks one field of an otherwise good form.
        listOf(
            arrayOf(false, phone, "1234", "pass123456", "请先阅读并同意《用户许可协议》和《隐私政策说明》"),
            arrayOf(true, "2380000000", "1234", "pass123456", "手机号码格式不正确"),
            arrayOf(true, phone, "12a4", "pass123456", "验证码格式不正确"),
            arrayOf(true, phone, "1234", "12345", "密码格式不正确，请输入6-16位密码"),
        ).forEach { (lic, p, c, pw, msg) ->
            Driver.top.findViewById<CheckBox>(R.id.has_read_license).isChecked = lic as Boolean
            // Each row is an array of Any, so the five destructured parts come back as Any and are
            // cast. Kotlin's array destructuring goes up to component5, exactly the five used
            // here.
            Driver.type(R.id.reg_phone, p as String)
            Driver.type(R.id.reg_code, c as String)
            Driver.type(R.id.reg_password, pw as String)
            register()
            assertEquals(msg, Driver.toast())
        }
        // A bad phone when asking for a code shows the format error and leaves the button text
        // unchanged, so no countdown started.
        Driver.type(R.id.reg_phone, "123")
        Driver.tap(R.id.btnGetCode)
        assertEquals("手机号码格式不正确", Driver.toast())
        assertEquals("获取验证码", Driver.top.findViewById<TextView>(R.id.btnGetCode).text.toString())
        assertEquals(before, Driver.server.all("users").size)
    }

    @Test
    fun resetForgottenPassword() {
        toLogin()
        val phone = newPhone()
        // sendSms is awaited only so that a code exists on the server. Its result is dropped, and
        // the code is read from the server's record.
        val code = ApiClient.api.sendSms(phone).blockingFirst().let { Driver.server.smsCode(phone)!! }
        // Registers the phone directly through the API with the password old123456, so the reset
        // flow starts from a known old password. The code is sent as an Int.
        ApiClient.api.PhoneAndPwdRegister(UserPhoneAndPwdRegister("old123456", phone, 0, code.toInt(), phone)).blockingFirst()
        Driver.tap("忘记密码？")
        assertTrue(Driver.top is ResetPasswordActivity)
        Driver.type(R.id.resetPwdPhone, "123")
        Driver.tap(R.id.btnGetCode)
        // The reset screen has its own message for a bad phone, different from the register
        // form's.
        assertEquals("手机号校验失败", Driver.toast())
        assertEquals("获取验证码", Driver.top.findViewById<TextView>(R.id.btnGetCode).text.toString())
        Driver.type(R.id.resetPwdPhone, phone)
        Driver.tap(R.id.btnGetCode)
        Driver.run(500)
        assertEquals("验证码发送成功", Driver.toast())
        assertTrue(Driver.top.findViewById<TextView>(R.id.btnGetCode).text.startsWith("重新获取("))
        val sms = Driver.server.smsCode(phone)!!
        Driver.type(R.id.resetPwdCode, if (sms == "1234") "4321" else "1234")
        Driver.tap("下一步")
        Driver.run(1000)
        assertEquals("验证失败，请重试", Driver.toast())
        assertTrue(Driver.top is ResetPasswordActivity)
        Driver.type(R.id.resetPwdCode, Driver.server.smsCode(phone)!!)
        Driver.tap("下一步")
        Driver.waitFor("the new password screen") { Driver.top is PasswordComfirmActivity }
        // Each case pairs a new password with its repeat and the toast expected. 12345 fails on
        // length; new123456 and new654321 are long enough but fail on mismatch.
        listOf("12345" to "12345", "new123456" to "new654321").zip(listOf("密码长度不能少于6位", "两次输入的密码不一致")).forEach { (pw, msg) ->
            Driver.type(R.id.etNewPassword, pw.first)
            Driver.type(R.id.etRepeatNewPassword, pw.second)
            Driver.tap("完成")
            assertEquals(msg, Driver.toast())
        }
        // The new-password field still holds new123456 from the last case, so only the repeat
        // field needs retyping.
        Driver.type(R.id.etRepeatNewPassword, "new123456")
        Driver.tap("完成")
        Driver.waitFor("back on the login screen") { Driver.top is SpalashActivity }
        assertEquals("密码修改成功,请重新登录", Driver.toast())
        assertEquals("new123456", users(phone).single().get("Password").asString)
        // The old password is refused and the new one accepted, which shows that the server's
        // record changed, not just the screen.
        tryLogin(phone, "old123456")
        assertEquals("手机号或密码错误", Driver.toast())
        tryLogin(phone, "new123456")
        Driver.waitFor("the main screen") { Driver.top is MainActivity }
        Driver.top.findViewById<ViewPager>(R.id.mainViewPager).currentItem = 2 // J5: a new user's login count
        Driver.waitFor("the me tab") { "已连续登录1天" in Driver.texts() }
    }

    @Test
    fun dualRoleLogsInAsParent() {
        // identity is the role text tapped on the choice screen that a dual-role account reaches
        // after login.
        Driver.login("13800000003", identity = "家长")
        assertEquals(UserType.Parents, App.instance.curUserType)
    }

    @Test
    fun loginElsewhereEndsSessionWithDialog() {
        val main = Driver.login("13800000005")
        // A second login for the same account through the API, outside the app, plays the part of
        // a login on another device. The app's next request is then expected to end its session.
        ApiClient.api.PhonePwdLogin(UserEditPhonePWDRequest("13800000005", "abc123456")).blockingFirst()
        // Both callbacks are empty, so any error is dropped here and the test watches the screens
        // instead.
        ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq()).dispatchAsync().subscribe({}, {})
        Driver.waitFor("the login screen") { Driver.top is SpalashActivity }
        val token by Pref("token", "")
        assertEquals("", token)
        // MainActivity must have finished with RESULT_FIRST_USER when the session ended.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(main).resultCode)
        // The dialog appears after the login screen, so more time runs before looking it up by the
        // tag BaseActivity.showInfo.
        Driver.run(1500)
        val d = (Driver.top as SpalashActivity).supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") as ImageAlertDialog
        assertEquals("温馨提示", d.dialog!!.findViewById<TextView>(R.id.img_alert_title).text.toString())
        assertEquals("您的账号已在别处登录，请重新登录", d.dialog!!.findViewById<TextView>(R.id.img_alert_content).text.toString())
    }
}
