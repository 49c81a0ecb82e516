/*
 * Shows the login and register forms as two tabs of a ViewPager and handles the register form's
 * button clicks on the activity itself. Registration checks the license box, phone, code and
 * password in that order and stops at the first failure with a message; only then does it show a
 * loading state and call the API. Requesting a code starts a countdown on the button before the
 * SMS call is made. While started, the activity takes a sticky EventBus event about a login
 * elsewhere and shows one notice dialog for it, and two back presses within two seconds end the
 * process.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.fragment.LoginFragment
import com.zx.xiaohui.fragment.RegisterFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.QjCountDownTimer
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.UserPhoneAndPwdRegister
import com.zx.xiaohui.showWeb
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

class SpalashActivity : BaseActivity() {
    private var token: String by Pref("token", "")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spalash)
        initViews()

    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the subscriber to the started state;
        // because the subscription is sticky, an event posted while stopped is still delivered on
        // the next onStart.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onOtherLocationLogin(event: ActivityMessageEvent.OtherLocationLoginEvent1) {
        // Removing the sticky event keeps it from being delivered again the next time the activity
        // registers.
        EventBus.getDefault().removeStickyEvent(event)
        // The dialog is posted to the main looper one second after the event arrives.
        Handler(Looper.getMainLooper()).postDelayed({
            // A blank or whitespace-only message falls back to the built-in notice text.
            val s = if (event.msg.trim() == "") "你的账号已经在别处登录，如果这不是你的操作，你的账号密码已经泄露。请尽快修改密码。" else event.msg
            // Only show one such dialog at a time, and not while binding is in progress
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                val dialog = ImageAlertDialog()
                dialog.title("温馨提示")
                dialog.content(s)
                dialog.okText("确认")
                dialog.then { }
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }, 1000)
    }

    /**
     * Holds the time of the last back press that showed the hint; starting at 0 means the first
     * press always shows the hint.
     */
    private var firstTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val secondTime = System.currentTimeMillis()
            // For example, a press at 10000 ms stores that time, and a press at 11500 ms gives
            // 1500 < 2000 and exits, while one at 12500 ms shows the hint again and resets the
            // time.
            if (secondTime - firstTime < 2000) {
                exitProcess(0)
            } else {
                info("再按一次返回键退出")
                firstTime = System.currentTimeMillis()
            }
            // Returning true consumes the back key, so the default handling that would finish the
            // activity never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun initViews() {

        val adapter = QJFragmentAdapter(supportFragmentManager).apply {
            addFragment(LoginFragment(), "登录")
            addFragment(RegisterFragment(), "注册")
        }

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        // The tab views sit inside the TabLayout's first child, so index i there picks tab i, and
        // its margins are set in pixels: 50 left and 250 right for the first tab, 80 left and 50
        // right for the rest.
        val tabCount = tabLayout.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = tabLayout.getChildAt(0) as ViewGroup
                val tabChild = tab.getChildAt(i)
                val layoutParams = tabChild.layoutParams as ViewGroup.MarginLayoutParams
                if (i == 0) {
                    layoutParams.setMargins(50, 0, 250, 0)
                } else {
                    layoutParams.setMargins(80, 0, 50, 0)
                }
                // requestLayout makes the changed margins take effect.
                tabChild.requestLayout()
            }
        }


    }

    fun yonghuxieyiClick(view: View) {
        showWeb("https://app.example/license.htm", "用户许可协议")
    }

    fun forgetPasswordClick(view: View) {

        startActivity(Intent(this, ResetPasswordActivity::class.java))

    }

    fun regBtnClick(view: View) {

        if (!findViewById<CheckBox>(R.id.has_read_license).isChecked) {
            fail(getString(R.string.please_read_license))
            return
        }
        val phone = findViewById<EditText>(R.id.reg_phone).text.toString()
        if (!StringHelper.checkPhone(phone)) {
            fail(getString(R.string.PhoneNumInValid))
            return
        }

        val code = findViewById<EditText>(R.id.reg_code).text.toString()
        if (!StringHelper.checkCode(code)) {
            fail(getString(R.string.CodeInValid))
            return
        }
        val password = findViewById<EditText>(R.id.reg_password).text.toString()
        if (!StringHelper.checkPassword(password)) {
            fail(getString(R.string.PasswordSort))
            return
        }


        val msg = getString(R.string.register)
        showLoading(msg)
        // The phone number fills two fields of the request, and the code is sent as an Int. On
        // success the result message goes to loadSuccess, and on error the message is shown and
        // the exception is sent to the crash manager.
        ApiClient.api.PhoneAndPwdRegister(UserPhoneAndPwdRegister(password, phone, 0, code.toInt(), phone)).dispatchDefault()
                .subscribe({
                    val msg = getString(R.string.reg_ok_login)
                    loadSuccess(msg)
                }, { e ->
                    fail(e.message)
                    PgyCrashManager.reportCaughtException(Exception(e))
                })


    }

    fun btnRegGetCodeClick(view: View) {
        val phone = findViewById<EditText>(R.id.reg_phone).text.toString()
        if (!StringHelper.checkPhone(phone)) {
            fail(getString(R.string.PhoneNumInValid))
            return
        }
        val btn = findViewById<TextView>(R.id.btnGetCode)
        // A new timer is made on each click and started before the request, so the button counts
        // down even if sending fails.
        val timer = QjCountDownTimer(btn)
        timer.start()

        ApiClient.api.sendSms(phone).dispatchDefault()
                .subscribe({ _ ->
                    success(getString(R.string.code_send_ok))
                    // Selecting all text in the code field lets the received code be typed
                    // straight over any old one.
                    findViewById<EditText>(R.id.reg_code).selectAll()
                }, { e ->
                    fail(e.message)
                    PgyCrashManager.reportCaughtException(Exception(e))
                })

    }

    fun imgAliPayClick(view: View) {

    }

    fun imgTaobaoClick(view: View) {

    }

    fun imgWechatClick(view: View) {

    }


}
