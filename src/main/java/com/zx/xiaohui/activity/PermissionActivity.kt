/*
 * Shows and edits one device share, identified by the permissionShareId extra, as a phone number
 * plus five permission checkboxes. loadPermission fills the form from getDeviceShare. save sends
 * the current form back through putDeviceShare and runs its callback only after the server accepts
 * it, so back and toolbar navigation close the screen only on success. The phone field stays
 * locked with TYPE_NULL until the user taps its right-hand icon, and it locks again whenever it
 * loses focus. removeShareClick deletes the share after the user confirms.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.helper.StringHelper.Companion.toEditable
import com.zx.xiaohui.model.CommonRequest
import com.zx.xiaohui.model.DeviceShareRequest
import com.zx.xiaohui.model.getDeviceShowId
import kotlinx.android.synthetic.main.activity_permission.*

class PermissionActivity : BaseActivity(), View.OnTouchListener {

    // Holds the userID of the loaded share, or an empty string when the server returns none.
    var modifyUserId = ""

    var permissionShareId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)

        permissionToolbar.setNavigationOnClickListener {
            save { finish() }
        }

        // The screen needs this extra: if it is missing, !! throws during onCreate.
        permissionShareId = intent.getStringExtra("permissionShareId")!!

        permissionPhone.setOnTouchListener(this)

        // Clearing focus here also fires the focus listener below, which locks the phone field
        // again.
        permission_rootview.setOnClickListener { view ->
            if (view == permission_rootview) {
                permissionPhone.clearFocus()
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        // Losing focus locks the field, so the number can only be edited again through the icon
        // tap handled in onTouch.
        permissionPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                permissionPhone.clearFocus()
                // 限制手机号修改
                permissionPhone.inputType = InputType.TYPE_NULL
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                window.peekDecorView()?.run {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }

        // This lets the keyboard appear when onTouch unlocks the field and requests focus.
        permissionPhone.showSoftInputOnFocus = true
    }

    // Back navigation waits for a successful save, so an invalid phone number or a failed request
    // keeps the user on this screen.
    override fun onBackPressed() {
        save {
            super.onBackPressed()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        loadPermission()
    }

    // Validates the phone text first and makes no request if it is invalid. On success it sets
    // RESULT_OK so a caller, such as PermissionShareActivity's REQUEST_EDIT_PERMISSIONSHARE
    // branch, reloads its list.
    fun save(callback: () -> Unit) {
        val input = permissionPhone.text
                .toString()

        if (!StringHelper.checkPhone(input)) {
            fail("无效的手机号")
            return
        }

        val isRealTime = permissionIsRealTime.isChecked
        val isHistory = permissionIsHistory.isChecked
        val isFence = permissionisFence.isChecked
        val isHomeSchool = permissionIsHomeSchool.isChecked
        val isManage = permissionIsManage.isChecked

        // Checkbox to field mapping: fence→isLocation, real-time→isMotionRecord,
        // history→isMotionTrajectory, home-school→isNotice. The phone text is sent as Phone.
        ApiClient.api.putDeviceShare(DeviceShareRequest(DeviceID = App.instance.curDevice
                , DeviceShowID = App.instance.student.getDeviceShowId()
                , ID = permissionShareId
                , IsLocation = isFence
                , IsManage = isManage
                , IsMotionRecord = isRealTime
                , IsMotionTrajectory = isHistory
                , IsNotice = isHomeSchool
                , Phone = input))
                .dispatchDefault()
                .subscribe({ g ->
                    setResult(Activity.RESULT_OK)
                    callback()
                }) { f ->
                    Log.e("postDeviceShare", f.message.orEmpty())
                    // On failure the callback is skipped, so the screen stays open. The error is
                    // shown and also reported to the crash manager.
                    fail(f.message)
                    PgyCrashManager.reportCaughtException(java.lang.Exception(f))
                }

    }

    // Both the checkbox states and the phone number come from the server copy, so any unsaved
    // local edits are overwritten.
    fun loadPermission() {

        ApiClient.api.getDeviceShare(permissionShareId)
                .dispatchDefault()
                .subscribe({ r ->
                    permissionIsManage.isChecked = r.isManage
                    permissionIsHistory.isChecked = r.isMotionTrajectory
                    permissionIsRealTime.isChecked = r.isMotionRecord
                    permissionIsHomeSchool.isChecked = r.isNotice
                    permissionisFence.isChecked = r.isLocation

                    permissionPhone.setText(r.phone.toEditable())
                    //限制手机号修改
                    permissionPhone.inputType = InputType.TYPE_NULL
                    modifyUserId = r.userID ?: ""

                    // An empty or null picture URL falls back to the bundled default avatar.
                    if (r.picture.isNullOrEmpty()) {
                        permissionAvatar.setImageResource(R.mipmap.touxiang2_dad)
                    } else {
                        Glide.with(this)
                                .load(Uri.parse(r.picture))
                                .into(permissionAvatar)
                    }

                    permissionCall.text = r.phone
                }) { f ->
                    // Without the stored share the form can't be saved, so the screen closes
                    // with the error.
                    fail(f.message)
                    finish()
                }

    }

    // The view parameter is not used.
    @Suppress("UNUSED_PARAMETER")
    fun removeShareClick(view: View) {
        // The tag check stops a second dialog from opening while one is already showing, and
        // nothing opens while App.instance.isDoingBinding is set.
        val exist = supportFragmentManager.findFragmentByTag("BaseActivity.showInfo")
        if (exist == null && !App.instance.isDoingBinding) {
            val dialog = ImageAlertDialog()
            dialog.title("温馨提示")
            dialog.content("确认要移除该成员?")
            dialog.dialogType(ImageAlertDialog.DialogType.INFO)
            dialog.okText("确认移除")
            dialog.then {
                // Sends a one-element id list. If the delete fails, the error is only logged and
                // the screen stays open.
                ApiClient.api.delDeviceShare(CommonRequest(listOf(permissionShareId)))
                        .dispatchDefault()
                        .subscribe({
                            setResult(Activity.RESULT_OK)
                            finish()
                        }) { f ->
                            Log.e("delDeviceShare", f.message.orEmpty())
                            PgyCrashManager.reportCaughtException(Exception(f))
                        }
            }
            dialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    // The handler only acts on ACTION_UP. Example: with right=1000, totalPaddingRight=80 and a
    // 48px icon, the threshold is 872, so a tap at rawX 900 unlocks the field for phone input.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            val drawable = permissionPhone.compoundDrawables[2] //得到输入框右侧图片
            if (event.rawX >= permissionPhone.right - permissionPhone.totalPaddingRight - drawable.bounds.width()) {
                permissionPhone.inputType = InputType.TYPE_CLASS_PHONE
                permissionPhone.requestFocus()
            }
        }
        return super.onTouchEvent(event)
    }
}
