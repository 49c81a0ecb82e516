/*
 * Shows the emergency contacts through a list adapter and reloads them from the server when the
 * window attaches. It also reloads whenever an add or edit screen returns RESULT_OK. Every
 * activity started for a result also gets its request code as the requestcode extra.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.EmergencyContactAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.model.EmergencyContact
import kotlinx.android.synthetic.main.activity_emergency_contact.*

class EmergencyContactActivity : BaseActivity() {

    // This same list instance is handed to the adapter, so each load clears and refills it rather
    // than replacing it.
    var data = arrayListOf<EmergencyContact>()
    lateinit var mAdapter: EmergencyContactAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emergency_contact)
        emergencyToolbar.setNavigationOnClickListener {
            finish()
        }
        mAdapter = EmergencyContactAdapter(this, data, R.layout.recycler_view_item_emergency_comtact, 3)
        mAdapter.setView(emergencyrv)
        mAdapter.setEmptyView(layoutInflater.inflate(R.layout.emergency_empty, emergencyrv, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadEmergencyContact()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_EMERGENCY_ADD_SUCESS) {
            loadEmergencyContact()
        } else if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_EMERGENCY_EDIT_SUCESS) {
            loadEmergencyContact()
        }
    }

    // Copying the request code into the intent lets the started screen read which code launched
    // it; a null intent throws here.
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        intent!!.putExtra("requestcode", requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    fun loadEmergencyContact() {
        // The adapter is put into its loading state before the request; on failure loadFail shows
        // the message and the error goes to the crash reporter.
        mAdapter.startLoading()
        ApiClient.api
            .getUrgentContactsList()
            .dispatchDefault()
            .subscribe({
                data.clear()
                // Each response item becomes an EmergencyContact built from only its name, phone
                // and ID.
                data.addAll(it!!.map {
                    EmergencyContact(
                        it.name, it.phone, it.ID
                    )
                })
                mAdapter.updateData(data)
            }, { loadFail(it.message);PgyCrashManager.reportCaughtException(Exception(it)) })
    }

    fun addEmergencyClick(view: View) {
        startActivityForResult(Intent(this, AddEmergencyContactActivity::class.java), RequestCode.REQUEST_EMERGENCY_ADD_SUCESS)

    }


}
