/*
 * Adds a new emergency contact or edits an existing one, depending on the "requestcode" extra. In
 * edit mode, the contact is fetched by id once the window is attached, and its name and phone fill
 * the fields. The done button checks both fields, then calls postUrgentContacts with a null id or
 * putUrgentContacts with the stored id. On success it sets RESULT_OK and closes; on failure it
 * stays open.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.StringHelper.Companion.checkPhone
import com.zx.xiaohui.helper.StringHelper.Companion.toEditable
import com.zx.xiaohui.model.CUser_UrgentContactsRequest

import kotlinx.android.synthetic.main.activity_add_emergency_contact.*

class AddEmergencyContactActivity : BaseActivity() {
    var isEdit = false
    var requestcode=0
    // Read from "emergencyContactId" in onCreate; getIntExtra returns a primitive, so this is
    // never null afterwards, and a missing extra gives 0.
    var id : Int? = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_emergency_contact)
        addEmergencyToolBar.setNavigationOnClickListener {
            finish()
        }
        requestcode=intent.getIntExtra("requestcode", 0)
        id=intent.getIntExtra("emergencyContactId", 0)
        // Edit mode only when the extra equals REQUEST_EMERGENCY_EDIT_SUCESS; any other value,
        // including a missing one (0), means adding a contact.
        isEdit=requestcode==RequestCode.REQUEST_EMERGENCY_EDIT_SUCESS
        addEmergencyToolBar.setNavigationOnClickListener {
            finish()
        }
    }

    // Runs after onCreate has set isEdit, so the title and the optional load follow the launch
    // mode.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isEdit){
            addEmergencyToolBar.title="修改紧急联系人"
            loadOneEmergency()
        }else{
            addEmergencyToolBar.title="添加紧急联系人"
        }
    }

    private fun loadOneEmergency(){
        ApiClient.api.getUrgentContacts(id!!)
            .dispatchDefault()
            .subscribe({
                success()
                // The fetched values overwrite anything already typed into the fields.
                emergency_add_name.text=it.name.toEditable()
                emergency_add_phone.text=it.phone.toEditable()
            },{
                fail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })

    }



    fun addEmergencyDoneClick(view: View) {
        val name=emergency_add_name.text.toString()
        val phone=emergency_add_phone.text.toString()
        // Either check failing returns before the loading indicator or any request starts.
        if (name.isEmpty()){
            fail("名字不能为空")
            return
        }
        if (!checkPhone(phone)){
            fail("手机号码错误")
            return
        }
        showLoading("保存")
        if (!isEdit){
            // The request fields are read again from the views rather than taken from the
            // validated name and phone locals.
            ApiClient.api.postUrgentContacts(
                CUser_UrgentContactsRequest(
                    emergency_add_name.text.toString(),
                    emergency_add_phone.text.toString(),
                    null
                )
            )
                .dispatchDefault()
                .subscribe({
                    loadSuccess("添加成功")
                    // RESULT_OK is set only after the server call succeeds; an error leaves the
                    // screen open.
                    setResult(Activity.RESULT_OK)
                    finish()
                },{
                    loadFail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
        }else{
            ApiClient.api.putUrgentContacts(
                CUser_UrgentContactsRequest(
                    emergency_add_name.text.toString(),
                    emergency_add_phone.text.toString(),
                    id
                )
            )
                .dispatchDefault()
                .subscribe({
                    loadSuccess("修改成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                },{
                    loadFail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
        }

    }
}
