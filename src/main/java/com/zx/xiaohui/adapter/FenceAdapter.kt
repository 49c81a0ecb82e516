/*
 * Binds each fence row and wires its controls: four separate edit controls all open
 * AddFenceActivity for that row's fence, and a delete button asks for confirmation before calling
 * the fence delete endpoint. Every handler casts ctx to FenceActivity, so the adapter must be
 * built with one, as the constructor's parameter type requires. After a successful delete the
 * activity shows a message and reloads the whole list with loadFence. A failure only shows an
 * error.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AddFenceActivity
import com.zx.xiaohui.activity.FenceActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.CommonRequest
import com.zx.xiaohui.model.Fence

import org.jetbrains.anko.find

class FenceAdapter(ctx: FenceActivity, mList: ArrayList<Fence>?, layoutId: Int?, brId: Int?)
    : QJBaseAdapter<Fence>(ctx, mList, layoutId, brId) {

    /**
     * Runs the base class binding first, then attaches listeners that capture this row's item, so
     * a rebound view gets listeners for its new fence.
     */
    override fun forInnerControl(itemView: View?, item: Fence) {
        super.forInnerControl(itemView, item)

        // The four edit controls differ only in view type and ID. Each sends the fence ID, and
        // sends REQUEST_EDIT_FENCE both as the "code" extra and as the result request code, so
        // FenceActivity receives the result under that code.
        itemView!!.find<LinearLayout>(R.id.editfencebtn).setOnClickListener {
            val intent = Intent(ctx, AddFenceActivity::class.java).apply {
                putExtra("fenceId", item.ID)
                putExtra("code", RequestCode.REQUEST_EDIT_FENCE)
            }
            (ctx as FenceActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_FENCE)
        }

        itemView.find<TextView>(R.id.editfencebtn2).setOnClickListener {
            val intent = Intent(ctx, AddFenceActivity::class.java).apply {
                putExtra("fenceId", item.ID)
                putExtra("code", RequestCode.REQUEST_EDIT_FENCE)
            }
            (ctx as FenceActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_FENCE)
        }

        itemView.find<LinearLayout>(R.id.editfencebtn3).setOnClickListener {
            val intent = Intent(ctx, AddFenceActivity::class.java).apply {
                putExtra("fenceId", item.ID)
                putExtra("code", RequestCode.REQUEST_EDIT_FENCE)
            }
            (ctx as FenceActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_FENCE)
        }

        itemView.find<ImageButton>(R.id.editfencebtn4).setOnClickListener {
            val intent = Intent(ctx, AddFenceActivity::class.java).apply {
                putExtra("fenceId", item.ID)
                putExtra("code", RequestCode.REQUEST_EDIT_FENCE)
            }
            (ctx as FenceActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_FENCE)
        }

        itemView.find<ImageButton>(R.id.delFenceBtn).setOnClickListener {
            (ctx as FenceActivity).run {
                ImageAlertDialog().apply {
                    dialogType(ImageAlertDialog.DialogType.FENCE)
                    title("温馨提示")
                    content("删除围栏后，您将无法获取宝贝进出围栏提示")
                    then {
                        // The single ID goes in a one-element list. On success the list is fetched
                        // again instead of the row being removed locally.
                        ApiClient.api.deletePublicElectronicFenceList(CommonRequest(arrayListOf(item.ID)))
                                .dispatchDefault()
                                .subscribe({
                                    (ctx as FenceActivity).success("删除成功")
                                    (ctx as FenceActivity).loadFence()
                                }, {
                                    (ctx as FenceActivity).fail("删除失败")
                                })
                    }
                }.show(supportFragmentManager, "")
            }
        }
    }
}
