/*
 * Single-choice list of ClassVM rows. index holds the chosen position, and each bind checks only
 * the RadioButton at that position. A tap stores the new position, reports the class name through
 * the constructor callback, then rebinds every row.
 */
package com.zx.xiaohui.adapter

import android.view.View
import android.widget.RadioButton
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.ClassVM

class ClassAdapter: QJBaseAdapter<ClassVM> {
    private var myCallBack: (className:String) ->Unit = {}
    constructor(context: BaseActivity, mList: ArrayList<ClassVM>?, layoutId: Int?, brId: Int?, callback: (className:String) ->Unit) : super(context, mList, layoutId, brId){
        this.myCallBack = callback
    }
    /**
     * -1 matches no position, so no row starts checked.
     */
    var index = -1
    override fun forInnerControl(itemView: View?, item: ClassVM, position:Int) {
        super.forInnerControl(itemView, item, position)
        itemView!!.let {
            it.findViewById<RadioButton>(R.id.myclass).isChecked = position == index
            it.findViewById<RadioButton>(R.id.myclass).setOnClickListener {
                index = position
                myCallBack(item.className)
                // Rebinding every row is what unchecks the previously chosen button.
                notifyItemRangeChanged(0, mList!!.size)
            }
        }
    }
}
