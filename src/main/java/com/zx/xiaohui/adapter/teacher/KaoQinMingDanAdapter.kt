/*
 * Lists the students in an attendance roll and marks each one's status with one of two drawables.
 * Tapping a row opens XueShengInfoActivity with the item's id passed as studentId.
 */
package com.zx.xiaohui.adapter.teacher

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.XueShengInfoActivity
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.teacher.AttendStudentVM
import java.util.ArrayList

class KaoQinMingDanAdapter(ctx: BaseActivity, mList: ArrayList<AttendStudentVM>?, layoutId: Int?, brId: Int?) :
    QJBaseAdapter<AttendStudentVM>(ctx, mList, layoutId, brId) {

    override fun forInnerControl(itemView: View?, item: AttendStudentVM) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            itemView.apply {
                val id = item.id
                ctx!!.startActivity(Intent(ctx, XueShengInfoActivity::class.java).also {
                    it.putExtra("studentId", id)
                })
            }
        }
    }


    override fun doBeforeShow(itemView: View?, item: AttendStudentVM) {
        super.doBeforeShow(itemView, item)

        // isNormal selects shape_leave_yitongguo and anything else selects shape_leave_weitongguo;
        // since one branch always runs, the icon is replaced on every call.
        if (item.isNormal){
            itemView!!.findViewById<ImageView>(R.id.student_att_isnormal).setImageResource(R.drawable.shape_leave_yitongguo)
        }else{
            itemView!!.findViewById<ImageView>(R.id.student_att_isnormal).setImageResource(R.drawable.shape_leave_weitongguo)
        }
    }
}
