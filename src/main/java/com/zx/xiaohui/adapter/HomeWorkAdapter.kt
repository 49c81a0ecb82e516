/*
 * Binds HomeWorkVM rows through the base adapter, adding only a click listener with an empty body
 * on each row.
 */
package com.zx.xiaohui.adapter

import android.view.View

import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.HomeWorkVM

class HomeWorkAdapter(ctx: BaseActivity, mList: ArrayList<HomeWorkVM>?, layoutId: Int?, brId: Int?)
    : QJBaseAdapter<HomeWorkVM>(ctx, mList, layoutId, brId) {

    override fun forInnerControl(itemView: View?, item: HomeWorkVM) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
        }
    }
}
