/*
 * Turns a fragment's list of homework history items into rows through the QJBaseAdapter hooks, and
 * gives each row three tap targets. The row body opens HomeWorkActivity with the item id as
 * homeworkId. The edit target posts a sticky LoadZuoYeEvent. The delete target asks for
 * confirmation in a dialog, calls the teacher API and then posts a sticky RefreshZuoYeListEvent.
 */
package com.zx.xiaohui.adapter.teacher

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.HomeWorkActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.model.teacher.HomeWorkLishiVM
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class HomeWorkHistoryAdapter(ctx: BaseFragment, mList: ArrayList<HomeWorkLishiVM>?, layoutId: Int?, brId: Int?) :
    QJBaseAdapter<HomeWorkLishiVM>(ctx, mList, layoutId, brId) {


    override fun forInnerControl(itemView: View?, item: HomeWorkLishiVM) {
        super.forInnerControl(itemView, item)

        itemView!!.findViewById<RelativeLayout>(R.id.swipe).setOnClickListener {
            var intent = Intent(ctx,HomeWorkActivity::class.java)
            intent.putExtra("homeworkId",item.id)
            ctx!!.startActivity(intent)
        }

        itemView.findViewById<RelativeLayout>(R.id.rightedit).setOnClickListener {
            // Because the event is sticky, it still reaches a subscriber that registers after the
            // tap; a null item.id throws at the !!.
            EventBus.getDefault().postSticky(ActivityMessageEvent.LoadZuoYeEvent(item.id!!))
        }

        itemView.findViewById<RelativeLayout>(R.id.rightdel).setOnClickListener {
            val activity = ctx as BaseActivity
            ImageAlertDialog().apply {
                dialogType(ImageAlertDialog.DialogType.INFO)
                title("温馨提示")
                content("确定删除家庭作业?")
                okText("确定")
                // The delete request runs only when the dialog's confirm action fires; on success
                // the list is refreshed through EventBus rather than through this adapter, and a
                // failed request is dropped without any message.
                then {
                    ApiClient.teacherApi.delStudentHomeworkDetail(item.id!!).dispatchDefault().subscribe({
                        (ctx as BaseActivity).success("已删除")
                        EventBus.getDefault().postSticky(ActivityMessageEvent.RefreshZuoYeListEvent())
                    }){

                    }
                }
            }.show(activity.supportFragmentManager,"")
        }

    }

    override fun doBeforeShow(itemView: View?, item: HomeWorkLishiVM) {
        super.doBeforeShow(itemView, item)
        // Both icons are hidden first and shown again only for the flags set on this item, so
        // nothing carries over from what the view showed before.
        itemView!!.findViewById<ImageView>(R.id.hasImage).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.hasLink).visibility = View.GONE
        item.hasAudioDrawable
        if (item.hasImageDrawable) {
            itemView.findViewById<ImageView>(R.id.hasImage).visibility = View.VISIBLE
        }
        if (item.hasLinkDrawable) {
            itemView.findViewById<ImageView>(R.id.hasLink).visibility = View.VISIBLE
        }
    }
}
