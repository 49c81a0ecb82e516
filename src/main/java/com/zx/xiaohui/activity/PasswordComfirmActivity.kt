/*
 * Collects a new password twice, checks that both entries are long enough and identical, and then
 * sends it with the `token` intent extra through `ChangePwdByUser`. On success it returns
 * `RESULT_OK` to the caller and closes; on failure it shows the error and stays open.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.UserEditPWDRequest
import kotlinx.android.synthetic.main.activity_password_comfirm.*

class PasswordComfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_comfirm)
        resetPwd2Toolbar.setNavigationOnClickListener { finish() }
    }

    fun btnCompleteClick(view: View) {
        val password = etNewPassword.text.toString()
        val password2 = etRepeatNewPassword.text.toString()
        // Each field is checked against `APP.PASSWORD_MIN_LENTH` before they are compared, so a
        // short password reports "too short" rather than "not same".
        if (password.length < APP.PASSWORD_MIN_LENTH) {
            fail(R.string.password_too_short)
        } else if (password2.length < APP.PASSWORD_MIN_LENTH){
            fail(R.string.password_too_short)
        } else if (password != password2) {
            fail(R.string.password_not_same)
        } else {
            // A missing extra becomes an empty token rather than null.
            val token = intent.getStringExtra("token") ?: ""
            showLoading("重置中...")
            ApiClient.api.ChangePwdByUser(token, UserEditPWDRequest(password))
                    .dispatchDefault()
                    .subscribe({
                        // The loading dialog opened above is dismissed first, and then the result
                        // is set before `finish()` so the caller receives `RESULT_OK`.
                        loadSuccess()
                        success("密码修改成功,请重新登录")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }) {
                        // On error, the message is shown and the exception is passed to the crash
                        // manager.
                        fail(it.message)
                        PgyCrashManager.reportCaughtException(Exception(it))
                    }
        }
    }

}
