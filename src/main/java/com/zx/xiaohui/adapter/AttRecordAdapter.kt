/*
 * Binds AttRecordVM items to list rows through two QJBaseAdapter hooks. doBeforeShow styles the
 * temperature text and shows or hides the picture icon. forInnerControl attaches a click handler
 * to that icon, which opens the item's picture in ImagePreview.
 */
package com.zx.xiaohui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.shinichi.library.ImagePreview
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.model.AttRecordVM

class AttRecordAdapter : QJBaseAdapter<AttRecordVM> {

    constructor(ctx: BaseActivity, mList: ArrayList<AttRecordVM>?, layoutId:Int?, brId:Int?) : super(ctx, mList, layoutId, brId)

    override fun doBeforeShow(itemView: View?, item: AttRecordVM) {
        super.doBeforeShow(itemView, item)
        // The threshold is inclusive: a reading of 38 gets the first background and colour, while
        // anything below 38 gets the second.
        if(item.temperature>=38){
            itemView!!.findViewById<TextView>(R.id.temperature).setBackgroundResource(R.drawable.shape_temp_buzhengchang)
            itemView.findViewById<TextView>(R.id.temperature).setTextColor(Color.parseColor("#FB6363"))
        }else{
            itemView!!.findViewById<TextView>(R.id.temperature).setBackgroundResource(R.drawable.shape_temp_zhengchang)
            itemView.findViewById<TextView>(R.id.temperature).setTextColor(QijinColor.mainBlue)
        }
        // Both branches set visibility and background together, so the row shows only the current
        // item's state whatever it displayed before. INVISIBLE keeps the icon's layout space, so
        // rows stay aligned.
        if(item.picture.isEmpty()){
            itemView.findViewById<ImageView>(R.id.attvideo).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.attvideo).setBackgroundResource(0)
        }else{
            itemView.findViewById<ImageView>(R.id.attvideo).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.attvideo).setBackgroundResource(R.mipmap.att_video)
        }
    }

    override fun forInnerControl(itemView: View?, item: AttRecordVM) {
        super.forInnerControl(itemView, item)
        itemView!!.let {
            // The listener captures this item, so a tap previews this row's picture. Index 0 is
            // used because only this one image is passed.
            it.findViewById<ImageView>(R.id.attvideo).setOnClickListener {
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(ctx as BaseActivity)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(item.picture)
                        .setEnableDragClose(true)
                        .setShowErrorToast(true)
                        .start()
            }
        }
    }
}
