/*
 * Verifies a phone number by SMS code before handing off to PasswordComfirmActivity.
 * btnGetCodeClick requests a code and starts a countdown on the button. resetPwdNextClick
 * validates both fields, calls PhoneLogin and passes the returned token to the confirm screen.
 * When that screen returns RESULT_OK, this one finishes too, so the whole reset flow closes
 * together. Errors are shown to the user and sent to the crash reporter.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.QjCountDownTimer
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.UserEditPhoneRequest

class ResetPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        val toolbar = findViewById<Toolbar>(R.id.resetPwd1Toolbar)
        toolbar.setNavigationOnClickListener { finish() }
    }

    fun resetPwdNextClick(view: View) {
        val code = findViewById<EditText>(R.id.resetPwdCode).text.toString()
        // The code is checked before the phone, so a bad code is reported first; code.toInt()
        // below runs only after checkCode has accepted the text.
        if (!StringHelper.checkCode(code)) {
            fail(R.string.CodeInValid)
            return
        }
        val phone = findViewById<EditText>(R.id.resetPwdPhone).text.toString()
        if (!StringHelper.checkPhone(phone)) {
            fail(R.string.PhoneNumInValid)
            return
        }
        showLoading("验证中...")
        ApiClient.api.PhoneLogin(UserEditPhoneRequest(code.toInt(), phone))
            .dispatchDefault()
            .subscribe({ token: String? ->
                loadSuccess()
                val intent = Intent(this, PasswordComfirmActivity::class.java)
                // The token travels under the "token" extra key, so the confirm screen must read
                // it by that same name.
                intent.putExtra("token", token)
                startActivityForResult(intent, RequestCode.REQUEST_CONFIRM_PASSWORD)
            }) { e: Throwable ->
                loadFail(R.string.VerifyFailed)
                PgyCrashManager.reportCaughtException(Exception(e))
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of the confirm screen, leaves this screen open for
        // another try.
        if (requestCode == RequestCode.REQUEST_CONFIRM_PASSWORD && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    fun btnGetCodeClick(view: View) {
        val phone = findViewById<EditText>(R.id.resetPwdPhone).text.toString()
        if (!StringHelper.checkPhone(phone)) {
            fail("手机号校验失败")
            return
        }
        ApiClient.api.sendSms(phone)
            .dispatchDefault()
            .subscribe({
                val btn = findViewById<TextView>(R.id.btnGetCode)
                // The countdown starts only after the SMS request succeeds, so a failed send
                // leaves the button as it was.
                QjCountDownTimer(btn).start()
                success("验证码发送成功")
            }) { e: Throwable ->
                fail(e.message)
                PgyCrashManager.reportCaughtException(Exception(e))
            }
    }
}
