/*
 * Binds class notice rows with expand/collapse, edit and delete controls. Each control first calls
 * postReadMessage, which clears isUnRead and redraws that row once the server accepts. Expanding
 * swaps item.content between short and long text and rebinds the list, and doBeforeShow sets the
 * label and arrow from isExpanded. Edit and delete reach other screens only through sticky
 * EventBus events.
 */
package com.zx.xiaohui.adapter.teacher

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.renderActionString
import com.zx.xiaohui.model.MessageDetailVM

import org.greenrobot.eventbus.EventBus

class GongGaoLieBiaoDetailAdapter(context: BaseFragment, mList: ArrayList<MessageDetailVM>?, layoutId: Int?, brId: Int?) : QJBaseAdapter<MessageDetailVM>(context, mList, layoutId, brId) {

    /**
     * Uses the overload that receives the position, which postReadMessage needs for
     * notifyItemChanged.
     */
    override fun forInnerControl(itemView: View?, item: MessageDetailVM, position: Int) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            postReadMessage(item, position)
        }
        // The label and the arrow both toggle expansion. A tap elsewhere on the row only marks it
        // read.
        itemView.findViewById<TextView>(R.id.message_detail_tv).setOnClickListener {
            postReadMessage(item, position)
            doOnExpand(item)

        }
        itemView.findViewById<ImageView>(R.id.message_detail_expandbutton).setOnClickListener {
            postReadMessage(item, position)
            doOnExpand(item)

        }
        itemView.findViewById<RelativeLayout>(R.id.rightedit).setOnClickListener {
            postReadMessage(item, position)
            // The event is sticky, so a subscriber that registers after this post still receives
            // the notice ID to edit.
            EventBus.getDefault().postSticky(ActivityMessageEvent.LoadGongGaoEvent(item.ID))
        }
        itemView.findViewById<RelativeLayout>(R.id.rightdel).setOnClickListener {
            postReadMessage(item, position)
            val activity = ctx as BaseActivity
            // Deletion runs only after the user confirms. On success, a sticky RefreshGongGaoEvent
            // asks the notice list to reload; on failure, the error message is shown.
            ImageAlertDialog().dialogType(ImageAlertDialog.DialogType.INFO)
                    .title("温馨提示")
                    .content("确定删除班级公告?")
                    .okText("确定")
                    .then {
                        ApiClient.teacherApi.delClassNotice(item.ID).dispatchDefault().subscribe({
                            (ctx as BaseActivity).success("已删除")
                            //更新班级公告列表
                            EventBus.getDefault().postSticky(ActivityMessageEvent.RefreshGongGaoEvent())
                        }, {
                            (ctx as BaseActivity).fail("删除失败:" + it.message)
                        })
                    }.show(activity.supportFragmentManager, "")
        }
        val timeStr = item.timeStr
        // The time is shown in brackets before the text: timeStr 09:30 and content Hi give
        // 【09:30】Hi.
        var tempContent = "【${timeStr}】${item.content}"
        val spannable = SpannableString(tempContent)
        itemView.findViewById<TextView>(R.id.message_detail_content).text = spannable.renderActionString()
    }

    private fun postReadMessage(item: MessageDetailVM, position: Int) {
        // Read items send nothing, and request errors are ignored, leaving the item unread.
        if (item.isUnRead) {
            ApiClient.teacherApi.postTeacherMsgReadByID(item.ID).dispatchDefault().subscribe({
                item.isUnRead = false
                notifyItemChanged(position)
            }, {})
        }
    }

    override fun doBeforeShow(itemView: View?, item: MessageDetailVM) {
        super.doBeforeShow(itemView, item)
        // Expanded rows show 收起 with the arrow at 0°, and collapsed rows show 展开 with the arrow at
        // 180°.
        if (item.isExpanded) {
            itemView!!.findViewById<TextView>(R.id.message_detail_tv).text = "收起"
            toDownAnim(itemView.findViewById<ImageView>(R.id.message_detail_expandbutton))
        } else {
            itemView!!.findViewById<TextView>(R.id.message_detail_tv).text = "展开"
            toUpAnim(itemView.findViewById<ImageView>(R.id.message_detail_expandbutton))
        }
    }

    private fun doOnExpand(item: MessageDetailVM) {
        val isExpanded = item.isExpanded
        item.isExpanded = !item.isExpanded
        // Tests the state from before the flip: a row that was expanded gets contentShort, and a
        // collapsed one gets contentLong.
        if (isExpanded) {
            item.content = item.contentShort
        } else {
            item.content = item.contentLong
        }
        // Rebinds every row so the new content and isExpanded take effect.
        notifyDataSetChanged()
    }

    //由180°旋转到0°
    private fun toDownAnim(view: View) {
        view.rotation = 0f
    }

    //由0°旋转到180°
    private fun toUpAnim(view: View) {
        view.rotation = 180f
    }
}
