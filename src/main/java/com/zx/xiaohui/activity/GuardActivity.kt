/*
 * Lets the user choose one of three guard modes for the current student and save it for the
 * current device. When the window attaches, the student is fetched by the stored curStudent id and
 * cached on App.instance, and its pattern marks the initial choice. The three click handlers
 * change the choice, and select keeps selectedIndex and the three check images in step. Committing
 * posts curDevice with selectedIndex + 1. On success it writes selectedIndex back to the cached
 * student's pattern and finishes with it as the result.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.os.Bundle
import android.view.View
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.DeviceConfigRequest
import kotlinx.android.synthetic.main.activity_guard.*

class GuardActivity : BaseActivity() {
    // 0-based choice: 0 normal, 1 power, 2 emergency, matching select and the three click
    // handlers.
    var selectedIndex = 0
    // Both values persist through the Pref delegate: curStudent keys the student fetch and
    // curDevice keys the config post.
    var curStudent by Pref("curStudent", "")
    var curDevice by Pref("curDevice", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guard)
        guardToolbar.setNavigationOnClickListener { finish() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If this fetch fails, the error is only logged and reported, and selectedIndex keeps its
        // current value.
        ApiClient.api.getStudent(curStudent).dispatchDefault().subscribe({ response ->
            App.instance.student = response!!
            select(App.instance.student?.pattern!!)
        }, {
            Log.e("App.getStudent", it.message ?: "")
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }


    //应急防护
    fun selectGuardModeEmergencyClick(view: View) {
        select(2)
    }

    //动力防护
    fun selectGuardModePowerClick(view: View) {
        select(1)
    }

    //标准防护
    fun selectGuardModeNormalClick(view: View) {
        select(0)
    }

    // Only one image shows the check at a time. An index other than 0, 1 or 2 changes nothing,
    // including selectedIndex.
    private fun select(index: Int) {
        when (index) {
            0 -> {
                selectedIndex = 0
                imgGuardNormal.setImageResource(R.mipmap.guard_checked)
                imgGuardPower.setImageDrawable(null)
                imgGuardEmergency.setImageDrawable(null)
            }
            1 -> {
                selectedIndex = 1
                imgGuardNormal.setImageDrawable(null)
                imgGuardPower.setImageResource(R.mipmap.guard_checked)
                imgGuardEmergency.setImageDrawable(null)
            }
            2 -> {
                selectedIndex = 2
                imgGuardNormal.setImageDrawable(null)
                imgGuardPower.setImageDrawable(null)
                imgGuardEmergency.setImageResource(R.mipmap.guard_checked)
            }
        }
    }

    fun commitGuardModeClick(view: View) {
        showLoading("保存...")
        // The posted value is shifted up by one, so choosing power (1) sends 2, while the cached
        // pattern is stored 0-based.
        ApiClient.api.postDeviceConfig(DeviceConfigRequest(curDevice, selectedIndex + 1)).dispatchDefault().subscribe({ response ->
            loadSuccess("设置成功")
            App.instance.student!!.pattern = selectedIndex
            // The result is set and the screen finishes once the device config is saved; a
            // failure keeps the screen open. "index" carries the 0-based selection.
            val intent = Intent()
            intent.putExtra("index", selectedIndex)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, {
            // fail shows the error message, and the exception is also sent to the crash manager.
            fail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }
}
