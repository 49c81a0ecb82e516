/*
 * Lets the user delete their account after ticking a confirmation checkbox. The checkbox listener
 * keeps the delete button's enabled state and background in step with the tick. The click handler
 * checks the tick again, asks for confirmation in an alarm dialog, and sends the delete request
 * only on confirm, closing the screen after both success and failure.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault

class DelAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_del_account)
        findViewById<CheckBox>(R.id.isread)?.setOnCheckedChangeListener { buttonView, isChecked ->
            findViewById<Button>(R.id.btnDelAccount).isEnabled = isChecked
            if (isChecked) {
                findViewById<Button>(R.id.btnDelAccount).setBackgroundResource(R.drawable.shape)
            } else {
                findViewById<Button>(R.id.btnDelAccount).setBackgroundResource(R.drawable.shape_disable)
            }

        }
        findViewById<Toolbar>(R.id.toolBar)?.setNavigationOnClickListener {
            finish()
        }
    }

    fun delAccountClick(view: View) {
        // Second guard for an unchecked box: the button is disabled again and the handler returns
        // before any dialog is built.
        if (findViewById<CheckBox>(R.id.isread).isChecked.not()) {
            findViewById<Button>(R.id.btnDelAccount).isEnabled = false
            findViewById<Button>(R.id.btnDelAccount).setTextAppearance(R.style.shadow_button2)
            return
        }
        // The tag lookup stops a second dialog from stacking over one already shown under the same
        // tag, and nothing opens while App.instance.isDoingBinding is true.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
            val dialog = ImageAlertDialog()
            dialog.dialogType(ImageAlertDialog.DialogType.ALARM)
            dialog.title("真的要注销账户吗?")
            dialog.content("注销后, 您的所有信息都将被删除, 后续再次登录需要重新注册!")
            dialog.okText("确定注销")
            dialog.then {
                ApiClient.api.postDelAccount().dispatchDefault().subscribe({
                    info("注销成功! 感谢您的支持与鼓励!")
                    // RESULT_OK tells the caller the deletion went through; the failure path
                    // finishes without setting a result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    fail("注销失败了:${it.message}")
                    finish()
                })
            }
            dialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }


}
