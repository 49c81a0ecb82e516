/*
 * Opens the permission editor for a shared-permission row. A click first requires
 * App.instance.permission.IsManage, then refuses rows whose IsOwner is set. Either refusal shows a
 * failure message on the hosting PermissionShareActivity. Otherwise it starts PermissionActivity
 * for a result, passing the row's ID under permissionShareId.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.view.View

import com.zx.xiaohui.App
import com.zx.xiaohui.activity.PermissionActivity
import com.zx.xiaohui.activity.PermissionShareActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.model.PermissionShareVM

import java.util.ArrayList

class PermissionShareAdapter(context: PermissionShareActivity,
                             mList: ArrayList<PermissionShareVM>,
                             layoutId: Int?,
                             brId: Int?) : QJBaseAdapter<PermissionShareVM>(context, mList, layoutId, brId){
    override fun forInnerControl(itemView: View?, item: PermissionShareVM) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            if (!App.instance.permission.IsManage) {
                (ctx as PermissionShareActivity).fail("您没有操作的权限")
                return@setOnClickListener
            }

            // The manage check runs first, so a user without manage rights gets that message even
            // on the owner's row.
            if (item.IsOwner) {
                (ctx as PermissionShareActivity).fail("您无法查看设备拥有者的权限明细")
                return@setOnClickListener
            }
            val id = item.ID
            val intent = Intent(ctx, PermissionActivity::class.java)
            intent.putExtra("permissionShareId", id)
            (ctx as PermissionShareActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_PERMISSIONSHARE)
        }
    }
}
