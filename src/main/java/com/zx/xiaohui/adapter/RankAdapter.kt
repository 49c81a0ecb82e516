package com.zx.xiaohui.adapter

import android.view.View
import android.widget.TextView

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.model.RankingVM2

import java.util.ArrayList

class RankAdapter(context: BaseActivity,
                  mList: ArrayList<RankingVM2>,
                  layoutId: Int?,
                  brId: Int?) : QJBaseAdapter<RankingVM2>(context, mList, layoutId, brId) {
    override fun forInnerControl(itemView: View?, item: RankingVM2, position: Int) {
        // The base method is called without position.
        super.forInnerControl(itemView, item)
        // Setting a listener makes the row clickable, although a tap does nothing.
        itemView!!.setOnClickListener {

        }
    }

    override fun doBeforeShow(itemView: View?, item: RankingVM2) {
        super.doBeforeShow(itemView, item)

        // Only the entry with index 0 gets the main background colour; the others have none.
        if (item.index == 0) {
            itemView!!.setBackgroundColor(QijinColor.mainBackground)
        } else {
            itemView!!.setBackgroundResource(0)
        }

        // Ranks "1" to "3" are compared as strings. Their number text is cleared and replaced by a
        // medal image. Other ranks keep their bound text and have no medal.
        when(item.no) {
            "1" -> {
                itemView!!.findViewById<TextView>(R.id.class_order).text = ""
                itemView.findViewById<TextView>(R.id.class_order).setBackgroundResource(R.mipmap.grade1)
            }

            "2" -> {
                itemView!!.findViewById<TextView>(R.id.class_order).text = ""
                itemView.findViewById<TextView>(R.id.class_order).setBackgroundResource(R.mipmap.grade2)
            }

            "3" -> {
                itemView!!.findViewById<TextView>(R.id.class_order).text = ""
                itemView.findViewById<TextView>(R.id.class_order).setBackgroundResource(R.mipmap.grade3)
            }
            else -> {
                itemView!!.findViewById<TextView>(R.id.class_order).setBackgroundResource(0)
            }
        }
    }
}
