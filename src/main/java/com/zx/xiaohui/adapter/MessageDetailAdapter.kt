/*
 * Binds message rows that can be marked read and expanded. Clicking the row only marks it read,
 * while the label or arrow also toggles between the item's short and long content and redraws the
 * list. Each bind puts the item's time in brackets before its current content, and doBeforeShow
 * sets the label text and arrow rotation from the expanded flag.
 */
package com.zx.xiaohui.adapter

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.renderActionString
import com.zx.xiaohui.model.MessageDetailVM

import java.util.ArrayList

class MessageDetailAdapter(context: BaseActivity,
                           mList: ArrayList<MessageDetailVM>,
                           layoutId: Int?,
                           brId: Int?) : QJBaseAdapter<MessageDetailVM>(context, mList, layoutId, brId) {
    /**
     * Items already read send no request. On success the flag is cleared and only this row is
     * redrawn; a failed request is ignored and the item stays unread.
     */
    private fun postReadMessage(item: MessageDetailVM, position: Int) {
        if (item.isUnRead) {
            ApiClient.api.postStudentNoticeReadOne(item.ID).dispatchDefault().subscribe({
                item.isUnRead = false
                notifyItemChanged(position)
            }, {

            })
        }
    }

    override fun forInnerControl(itemView: View?, item: MessageDetailVM, position: Int) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            postReadMessage(item, position)
        }

        itemView.findViewById<TextView>(R.id.message_detail_tv).setOnClickListener {
            postReadMessage(item, position)
            doOnExpand(item)
        }

        itemView.findViewById<ImageView>(R.id.message_detail_expandbutton).setOnClickListener {
            postReadMessage(item, position)
            doOnExpand(item)
        }

        // Built from item.content, which doOnExpand swaps between the short and long text; for
        // example, timeStr 12:30 and content Hi give 【12:30】Hi.
        val content = "【" + item.timeStr + "】" + item.content
        val sp = SpannableString(content)
        val tv = itemView.findViewById<TextView>(R.id.message_detail_content)
        tv.text = sp.renderActionString()
    }

    override fun doBeforeShow(itemView: View?, item: MessageDetailVM) {
        super.doBeforeShow(itemView, item)

        // Expanded rows get rotation 0 and collapsed rows 180; the rotation is set directly, with
        // no animation.
        if (item.isExpanded) {
            itemView!!.findViewById<TextView>(R.id.message_detail_tv).text = "收起"
            val imgExpand = itemView.findViewById<ImageView>(R.id.message_detail_expandbutton)
            toDownAnim(imgExpand)
        } else {
            itemView!!.findViewById<TextView>(R.id.message_detail_tv).text = "展开"
            val imgExpand = itemView.findViewById<ImageView>(R.id.message_detail_expandbutton)
            toUpAnim(imgExpand)
        }
    }

    /**
     * The old flag is read before flipping it: a collapsed item becomes expanded and takes
     * contentLong, and an expanded one takes contentShort. The whole list is then notified.
     */
    private fun doOnExpand(item: MessageDetailVM) {
        val lastExpanded = item.isExpanded
        item.isExpanded = !item.isExpanded

        if (lastExpanded)
            item.content = item.contentShort
        else
            item.content = item.contentLong

        notifyDataSetChanged()
    }

    private fun toDownAnim(image: View) {
        image.rotation = 0f
    }

    private fun toUpAnim(image: View) {
        image.rotation = 180f
    }
}
