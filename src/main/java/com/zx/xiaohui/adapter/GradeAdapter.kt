/*
 * Shows grades as a single-choice list of radio buttons and reports each pick through the
 * constructor callback with the grade name and position.
 */
package com.zx.xiaohui.adapter

import android.view.View
import android.widget.RadioButton

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.GradeVM

import org.jetbrains.anko.find

class GradeAdapter(context: BaseActivity, mList: ArrayList<GradeVM>?, layoutId: Int?, brId: Int?, callback: (gradeName: String, position: Int) -> Unit)
    : QJBaseAdapter<GradeVM>(context, mList, layoutId, brId) {

    private val myCallBack = callback

    /**
     * Selected position; -1, the start value, leaves every button unchecked.
     */
    var index = -1

    override fun forInnerControl(itemView: View?, item: GradeVM, position: Int) {
        super.forInnerControl(itemView, item)
        itemView!!.find<RadioButton>(R.id.thegrade).apply {
            isChecked = index == position
            setOnClickListener {
                index = position
                myCallBack(item.gradeName, position)
                // Rebinding every row re-evaluates isChecked, so the previously selected button
                // clears.
                notifyItemRangeChanged(0, mList!!.size)
            }
        }
    }
}
