/*
 * Wires three buttons on each EmergencyContact row to actions in the hosting
 * EmergencyContactActivity. Edit opens AddEmergencyContactActivity for that contact and expects a
 * result. Delete calls the server and then reloads the list. The call-phone text shows a
 * confirmation dialog before opening the dialer. Every handler casts ctx to
 * EmergencyContactActivity.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AddEmergencyContactActivity
import com.zx.xiaohui.activity.EmergencyContactActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.CommonRequest
import com.zx.xiaohui.model.EmergencyContact

class EmergencyContactAdapter : QJBaseAdapter<EmergencyContact>  {

    constructor(ctx: EmergencyContactActivity, mList: ArrayList<EmergencyContact>?, layoutId:Int?, brId:Int?) : super(ctx, mList, layoutId, brId)

    override fun forInnerControl(itemView: View?, item: EmergencyContact) {
        super.forInnerControl(itemView, item)
        itemView!!.let{
            itemView.findViewById<ImageButton>(R.id.emergency_edit).setOnClickListener {
                var intent = Intent(ctx as EmergencyContactActivity, AddEmergencyContactActivity::class.java)
                // The contact's id goes out as an extra. The result comes back to
                // EmergencyContactActivity under REQUEST_EMERGENCY_EDIT_SUCESS.
                intent.putExtra("emergencyContactId", item.id)
                (ctx as EmergencyContactActivity).startActivityForResult(intent, RequestCode.REQUEST_EMERGENCY_EDIT_SUCESS)
            }
            itemView.findViewById<ImageButton>(R.id.emergency_delete).setOnClickListener{
                (ctx as EmergencyContactActivity).showLoading("正在删除")
                // Deletion starts right on tap, with no confirmation. The id is sent as a
                // one-element string list. After success the whole list is fetched again instead
                // of removing the row locally.
                ApiClient.api.deleteUrgentContactsList(CommonRequest(listOf(item.id.toString()))).dispatchDefault()
                        .subscribe(
                    {
                        (ctx as EmergencyContactActivity).loadSuccess("删除成功")
                        (ctx as EmergencyContactActivity).loadEmergencyContact()
                    },{
                        (ctx as EmergencyContactActivity).loadFail(it.message)
                        // The failure is shown to the user and also reported to the crash manager,
                        // wrapped in an Exception.
                        PgyCrashManager.reportCaughtException(Exception(it))
                    }
                        )
            }
            itemView.findViewById<TextView>(R.id.emergency_call_phone).setOnClickListener {
                // The dial intent is built only inside the then block, so nothing happens until
                // that callback runs.
                ImageAlertDialog().apply {
                    dialogType(ImageAlertDialog.DialogType.INFO)
                    title("是否拨打")
                    content("是否立即拨打该紧急联系人的电话")
                    okText("立即拨打")
                    then {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in
                        // but does not place the call itself.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.phone}"))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        (ctx as EmergencyContactActivity).startActivity(intent)
                    }
                }.show((ctx as EmergencyContactActivity).supportFragmentManager, "")
            }
        }
    }
}
