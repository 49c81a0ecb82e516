/*
 * Binds leave records and wires each row's edit, call and delete buttons, while doBeforeShow picks
 * which buttons are visible from the record's status and phone. Handlers use ctx as a
 * LeaveActivity to start the editor, show messages and host the confirmation dialog. A confirmed
 * delete calls delLeave, then posts a sticky ModifyLeaveListEvent on EventBus instead of changing
 * the list here. A failure shows the error message and reports it to PgyCrashManager.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.EditLeaveActivity
import com.zx.xiaohui.activity.LeaveActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.model.LeaveVM

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find

class LeaveListAdapter(context: BaseFragment, mList: ArrayList<LeaveVM>?, layoutId: Int?, brId: Int?)
    : QJBaseAdapter<LeaveVM>(context, mList, layoutId, brId) {

    override fun forInnerControl(itemView: View?, item: LeaveVM) {
        super.forInnerControl(itemView, item)
        // Only the leave ID is passed, and the editor's result comes back to LeaveActivity under
        // REQUEST_EDIT_LEAVE.
        itemView!!.find<ImageButton>(R.id.leavelist_edit).setOnClickListener {
            val intent = Intent(ctx, EditLeaveActivity::class.java).apply {
                putExtra("leaveId", item.id)
            }
            (ctx as LeaveActivity).startActivityForResult(intent, RequestCode.REQUEST_EDIT_LEAVE)
        }
        itemView.find<ImageButton>(R.id.leavelist_dianhua).setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in without placing the call, so
            // no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone))
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when ctx is not an Activity
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx!!.startActivity(intent)
        }
        itemView.find<ImageButton>(R.id.leavelist_del).setOnClickListener {
            (ctx as LeaveActivity).run {
                ImageAlertDialog().apply {
                    dialogType(ImageAlertDialog.DialogType.INFO)
                    title("温馨提示")
                    content("确定删除请假记录?")
                    okText("确定")
                    then {
                        ApiClient.api.delLeave(item.id).dispatchDefault().subscribe({
                            (ctx as LeaveActivity).success((ctx as LeaveActivity).getString(R.string.action_success))
                            // The event is sticky, so a subscriber that registers after this post
                            // still receives the last event.
                            EventBus.getDefault().postSticky(ActivityMessageEvent.ModifyLeaveListEvent())
                        }, {
                            (ctx as LeaveActivity).fail(it.message)
                            PgyCrashManager.reportCaughtException(Exception(it))
                        })
                    }
                }.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Statuses 0 and 1 show delete and edit. Status 3 shows edit and call. Status 2 and any other
     * status hide all three buttons.
     */
    override fun doBeforeShow(itemView: View?, item: LeaveVM) {
        super.doBeforeShow(itemView, item)
        when(item.status){
            0, 1 -> {
                itemView!!.find<ImageButton>(R.id.leavelist_del).visibility = View.VISIBLE
                itemView.find<ImageButton>(R.id.leavelist_edit).visibility = View.VISIBLE
                itemView.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.GONE
            }
            2 -> {
                itemView!!.find<ImageButton>(R.id.leavelist_del).visibility = View.GONE
                itemView.find<ImageButton>(R.id.leavelist_edit).visibility = View.GONE
                itemView.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.GONE
            }
            3 -> {
                itemView!!.find<ImageButton>(R.id.leavelist_del).visibility = View.GONE
                itemView.find<ImageButton>(R.id.leavelist_edit).visibility = View.VISIBLE
                itemView.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.VISIBLE
            }
            else -> {
                itemView!!.find<ImageButton>(R.id.leavelist_del).visibility = View.GONE
                itemView.find<ImageButton>(R.id.leavelist_edit).visibility = View.GONE
                itemView.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.GONE
            }
        }
        // Runs after the status switch and overrides its call visibility: a non-empty phone shows
        // the call button for every status, including 0, 1 and 2, which the switch hid. Example:
        // status 3 with an empty phone ends with edit shown and call hidden, and status 1 with a
        // phone ends with delete, edit and call all shown.
        if (item.phone.isEmpty()) {
            itemView!!.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.GONE
        } else {
            itemView!!.find<ImageButton>(R.id.leavelist_dianhua).visibility = View.VISIBLE
        }
        if (item.status == 2) {
        } else if (item.status == 4) {
        }
    }
}
