/*
 * Lists the user's student devices, and each row can select, edit or delete one. Selecting writes
 * the chosen student and device to persisted preferences, marks App as bound and posts sticky
 * change events. Editing opens BabyInfoActivity for a result. Deleting asks for confirmation in a
 * dialog, calls the API and reloads the list. Every handler casts ctx to MultiDeviceActivity, so
 * any other host activity throws ClassCastException.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.google.gson.Gson
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.BabyInfoActivity
import com.zx.xiaohui.activity.MultiDeviceActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.MultiDevice

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class MultiDeviceAdapter(context: BaseActivity,
                         mList: ArrayList<MultiDevice>,
                         layoutId: Int?,
                         brId: Int?)
    : QJBaseAdapter<MultiDevice>(context, mList, layoutId, brId) {

    /**
     * Read and written through Pref under these keys; an empty string stands for no selection,
     * which the delete handler restores.
     */
    var curDevice by Pref("curDevice", "")
    var curStudent by Pref("curStudent", "")

    override fun forInnerControl(itemView: View?, item: MultiDevice) {
        itemView!!.setOnClickListener {
            // curStudent is written before the deviceId check, so it changes even when the click
            // then reports a failure; a null studentId throws here.
            curStudent = item.studentId!!
            if (item.deviceId != null) {
                curDevice = item.deviceId!!
                App.instance.isBindDevice = true
                (ctx as MultiDeviceActivity).refreshStudentList()
                EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
            }
            else
                (ctx as MultiDeviceActivity).fail("未绑定学生的设备")
        }

        // The name and the edit button start the same edit screen. Both pass deviceShowId rather
        // than deviceId, and both pass the request code as an extra and as the result code.
        itemView.findViewById<TextView>(R.id.babyName).setOnClickListener {
            val intent = Intent(ctx, BabyInfoActivity::class.java)
            intent.putExtra("studentId", item.studentId)
            intent.putExtra("deviceId", item.deviceShowId)
            intent.putExtra("code", RequestCode.REQUEST_DEVICE_EDIT)
            (ctx as MultiDeviceActivity).startActivityForResult(intent, RequestCode.REQUEST_DEVICE_EDIT)
        }

        itemView.findViewById<ImageButton>(R.id.imgEditDevice2).setOnClickListener {
            val intent = Intent(ctx, BabyInfoActivity::class.java)
            intent.putExtra("studentId", item.studentId)
            intent.putExtra("deviceId", item.deviceShowId)
            intent.putExtra("code", RequestCode.REQUEST_DEVICE_EDIT)
            (ctx as MultiDeviceActivity).startActivityForResult(intent, RequestCode.REQUEST_DEVICE_EDIT)
        }

        itemView.findViewById<ImageButton>(R.id.imgDelDevice).setOnClickListener {
            // Rows without a student do nothing, because the delete call needs studentId.
            if (item.studentId == null)
                return@setOnClickListener

            val activity: BaseActivity = ctx as MultiDeviceActivity
            val dialog = ImageAlertDialog()
            dialog.title("温馨提示")
            dialog.content("删除设备后，您将无法实时获取宝贝定位 等相关信息")
            dialog.okText("删除设备")
            dialog.then {
                ApiClient.api.deleteStudent(item.studentId).dispatchDefault().subscribe ({
                    (ctx as MultiDeviceActivity).success("已删除")
                    // The saved selection and App.instance.student are cleared only when the
                    // deleted row was the checked one; deleting any other row keeps the current
                    // device.
                    if (item.isChecked) {
                        App.instance.isBindDevice = false
                        curDevice = ""
                        curStudent = ""
                        App.instance.student = null
                    }
                    (ctx as MultiDeviceActivity).loadStudentList(true)
                }, {
                    (ctx as MultiDeviceActivity).fail(it.message)
                })
            }
            dialog.show(activity.supportFragmentManager, "")
        }
    }

    override fun doBeforeShow(itemView: View?, item: MultiDevice) {
        super.doBeforeShow(itemView, item)
        // Serialises and logs the whole item on every bind.
        Log.d("MultiDevice", Gson().toJson(item))
    }
}
