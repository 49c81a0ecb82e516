/*
 * Logs a user in by phone and password, then sets up their role in the app before closing the host
 * activity with RESULT_OK. login checks the input, requests a token, stores it in a preference,
 * then fetches the user. A user who is both parent and teacher is sent to an identity picker
 * through an activity-result launcher. Every other allowed type goes straight to
 * afterLoginSuccess. The view setup also prefills the last phone number and makes both agreement
 * titles clickable.
 */
package com.zx.xiaohui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.SelectIdentityActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.dispatchAsync
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.UserEditPhonePWDRequest
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.showWeb

import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment() {
    // These properties are backed by Pref, so reads and writes go to persistent storage under the
    // given keys with the given defaults.
    var curDevice: String by Pref("curDevice", "")
    var curStudent: String by Pref("curStudent", "")
    private var lastUser: String by Pref("lastUser", "")
    private var token: String by Pref("token", "")
    var isNotify: Boolean by Pref("isNotify", true)
    // This is set only in onViewCreated, and login can only be started from the button wired up
    // there.
    private lateinit var selectIdentityLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginBtn.setOnClickListener { login() }
        login_phone.setText(lastUser)
        // With a remembered phone number, focus goes straight to the password field.
        if (lastUser.isNotEmpty()) {
            login_password.requestFocus()
        } else {
            login_phone.requestFocus()
        }
        // Character indices: the first 《…》 title runs from 5 up to 13, the 和 sits at 13, and the
        // second title runs from 14 up to 22, the string's length.
        var ss = SpannableString("请仔细阅读《用户许可协议》和《隐私政策说明》")
        val color1 = ForegroundColorSpan(Color.parseColor("#4058f6"))
        val color2 = ForegroundColorSpan(Color.parseColor("#4058f6"))
        // Span 是用来为图文显示添加效果的类,第一个参数显示的主体，第二个参数表示起始的位置，第三个参数表示截至的位置，第四个参数表示标记
        ss.setSpan(color1, 5, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The color span and the clickable span cover the same range, so the title is both colored
        // and tappable.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@LoginFragment.showWeb("https://app.example/license.htm", "用户许可协议")
            }

            // Uses the paint's link color and turns off the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 5, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ss.setSpan(color2, 14, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@LoginFragment.showWeb("https://app.example/privacy.htm", "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }, 14, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        licenseAboutText.movementMethod = LinkMovementMethod.getInstance()
        licenseAboutText.text = ss
        // The launcher is registered here, before the fragment is started, which
        // registerForActivityResult requires.
        selectIdentityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                afterLoginSuccess()
            }
        }
    }

    private fun afterLoginSuccess() {
        // Posted to the UI thread because it is also called from the user-fetch callback.
        activity?.runOnUiThread {
            login_password.setText("")
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    fun login() {
        // The button is disabled while a request runs, and every exit path below re-enables it.
        loginBtn.isEnabled = false
        showLoading("登录中...")
        val phone = login_phone.text.toString()
        val pwd = login_password.text.toString()
        // The phone number is checked before the password, so only the first failing check is
        // reported.
        if (!StringHelper.checkPhone(phone)) {
            fail(R.string.PhoneNumInValid)
            loginBtn.isEnabled = true
            return
        }
        if (!StringHelper.checkPassword(pwd)) {
            fail(R.string.PasswordSort)
            loginBtn.isEnabled = true
            return
        }
        ApiClient.api.PhonePwdLogin(UserEditPhonePWDRequest(phone, pwd)).dispatchAsync()
            .subscribe({ res ->
                res?.let {
                    // The token is stored before the user fetch, which may depend on it.
                    token = res
                    App.instance.fetchUserAsync().subscribe({ user ->
                        App.instance.user = user
                        // The phone number is saved so the next visit can prefill it.
                        lastUser = user!!.phone!!
                        val userType = UserType.fromInt(user.userType!!)
                        // These types are refused: the throw ends the callback before any role is
                        // set, and the error handler below shows the message and clears
                        // App.instance.user.
                        if (userType == UserType.All || userType == UserType.Admin || userType == UserType.Super)
                            throw Throwable("不允许登录的用户类型")
                        // A combined parent-and-teacher account starts as Teacher until the
                        // identity picker returns.
                        if (userType == UserType.ParentAndTeacher) {
                            App.instance.isMultiUserType = true
                            App.instance.curUserType = UserType.Teacher
                        } else {
                            App.instance.isMultiUserType = false
                            App.instance.curUserType = userType
                        }
                        activity?.runOnUiThread { loadSuccess() }
                        // The host finishes only after the picker returns RESULT_OK, through the
                        // launcher callback.
                        if (App.instance.isMultiUserType) {
                            activity?.runOnUiThread {
                                selectIdentityLauncher.launch(
                                    Intent(activity, SelectIdentityActivity::class.java)
                                )
                            }
                        } else {
                            afterLoginSuccess()
                        }
                    }, {
                        activity?.runOnUiThread { loadFail(it.message) }
                        App.instance.user = null
                    })
                }
                // This runs after the token branch whether or not res was null, and it re-enables
                // the button.
                activity?.runOnUiThread {
                    loginBtn.isEnabled = true
                    loadFail()
                }
            }, { error ->
                activity?.runOnUiThread {
                    this.loadFail(error)
                    loginBtn.isEnabled = true
                    login_password.text.clear()
                }
                // Network or login errors also clear the password field and are reported to the
                // crash manager.
                PgyCrashManager.reportCaughtException(Exception(error))
            })
    }
}
