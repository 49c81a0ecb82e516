/*
 * Shows leave requests with a coloured status badge, and tapping a row opens ShenPiZhongActivity
 * with the request's id as leaveId. The base adapter is built from the fragment's activity rather
 * than from the fragment itself.
 */
package com.zx.xiaohui.adapter.teacher

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.ShenPiZhongActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.model.teacher.LeaveState
import com.zx.xiaohui.model.teacher.LeaveVM
import java.util.ArrayList

class LeaveAdapter(ctx: BaseFragment, mList: ArrayList<LeaveVM>?, layoutId: Int?, brId: Int?) :
    QJBaseAdapter<LeaveVM>(ctx.activity, mList, layoutId, brId) {
    override fun forInnerControl(itemView: View?, item: LeaveVM) {
        super.forInnerControl(itemView, item)

        // The id is read when the click happens, from the item this listener was bound with.
        itemView!!.setOnClickListener {
            val id = item.id
            ctx!!.startActivity(Intent(ctx,ShenPiZhongActivity::class.java).also {
                it.putExtra("leaveId",id)
            })
        }
    }


    override fun doBeforeShow(itemView: View?, item: LeaveVM) {
        super.doBeforeShow(itemView, item)
        // The numeric state is mapped through LeaveState.fromInt. UnConfirm and Confirm both get
        // the same pending text, green colour and daishenpi background. Consent gets blue with
        // yitongguo, and UnConsent gets red with weitongguo. Any other result of fromInt leaves
        // the badge unchanged.
        when (LeaveState.fromInt(item.state)) {
            LeaveState.UnConfirm -> {
                itemView!!.findViewById<TextView>(R.id.state_tv).text = "待审核"
                itemView.findViewById<TextView>(R.id.state_tv).setTextColor(QijinColor.mainGreen)
                itemView.findViewById<TextView>(R.id.state_tv).setBackgroundResource(R.drawable.shape_leave_state_daishenpi)
            }
            LeaveState.Confirm -> {
                itemView!!.findViewById<TextView>(R.id.state_tv).text = "待审核"
                itemView.findViewById<TextView>(R.id.state_tv).setTextColor(QijinColor.mainGreen)
                itemView.findViewById<TextView>(R.id.state_tv).setBackgroundResource(R.drawable.shape_leave_state_daishenpi)
            }
            LeaveState.Consent -> {
                itemView!!.findViewById<TextView>(R.id.state_tv).text = "已通过"
                itemView.findViewById<TextView>(R.id.state_tv).setTextColor(QijinColor.mainBlue)
                itemView.findViewById<TextView>(R.id.state_tv).setBackgroundResource(R.drawable.shape_leave_state_yitongguo)
            }
            LeaveState.UnConsent -> {
                itemView!!.findViewById<TextView>(R.id.state_tv).text = "未通过"
                itemView.findViewById<TextView>(R.id.state_tv).setTextColor(QijinColor.mainRed)
                itemView.findViewById<TextView>(R.id.state_tv).setBackgroundResource(R.drawable.shape_leave_state_weitongguo)
            }
            else ->{

            }
        }
    }
}
