/*
 * Shares the current device with another phone number and sets which permissions that number gets.
 * save checks the number, sends one share request built from the switches, and on success sets
 * RESULT_OK and runs the caller's callback. Back, toolbar navigation and the commit button all go
 * through save. The back paths clear the field first, so they leave with RESULT_CANCELED without
 * sending.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.DeviceShareRequest
import com.zx.xiaohui.model.getDeviceShowId
import com.zx.xiaohui.model.getID
import kotlinx.android.synthetic.main.activity_add_binding.*

class AddBindingActivity : BaseActivity(), View.OnTouchListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_binding)
        addbindingToolbar.setNavigationOnClickListener { addbindingPhone.setText(""); save { finish() } }
        addbindingPhone.setOnTouchListener(this)
    }

    fun save(callback: () -> Unit) {
        showLoading("保存")
        val phone = addbindingPhone.text.toString()
        // An empty number means nothing to share. The result is cancelled and the callback still
        // runs, and this is how the back paths exit.
        if (phone.isEmpty()) {
            loadFail()
            setResult(Activity.RESULT_CANCELED)
            callback()
            return
        }
        // An invalid number stops here without running the callback, so the screen stays open.
        if (!StringHelper.checkPhone(phone)) {
            loadFail("无效的手机号")
            return
        }
        val fence = addbindingfence.isChecked
        val manage = addbindingmanage.isChecked
        val realtimeFootprint = addbindingRealtimeFootprint.isChecked
        val historyFootprint = addbindingHistoryFootprint.isChecked
        val schoolNews = addbindingschoolNewsInfo.isChecked

        ApiClient.api.postDeviceShare(DeviceShareRequest(App.instance.curDevice, App.instance.student.getDeviceShowId(),
            IsLocation = fence, IsManage = manage, IsMotionRecord = realtimeFootprint,
            IsMotionTrajectory = historyFootprint, IsNotice = schoolNews,
            Phone = phone, UserID = App.instance.user.getID())).dispatchDefault().subscribe({
            loadSuccess()
            setResult(Activity.RESULT_OK)
            callback()
        }, {
            Log.e("postDeviceShare", it.message ?: "")
            // On failure the callback is not called and the activity stays open. The error is
            // shown and also reported.
            loadFail(it.message); PgyCrashManager.reportCaughtException(Exception(it))
        })
    }

    override fun onBackPressed() {
        addbindingPhone.setText("")
        save { super.onBackPressed() }
    }

    fun commitAddBindingClick(view: View) {
        save { finish() }
    }

    //监听输入框的删除图标点击
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        //抬起位置是否落在右侧图标上
        if (event!!.action == MotionEvent.ACTION_UP) {
            val drawable: Drawable = addbindingPhone.compoundDrawables[2]
            // The text is cleared when the release point lies at or past the start of the
            // right-hand icon. That start is the field's right edge minus its right padding and
            // the icon width.
            if (event.rawX >= (addbindingPhone.right - addbindingPhone.totalPaddingRight - drawable.bounds.width()))
                addbindingPhone.text.clear()
        }
        return super.onTouchEvent(event)
    }
}
