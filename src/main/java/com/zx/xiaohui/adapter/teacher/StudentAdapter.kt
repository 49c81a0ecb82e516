/*
 * Wires the click handlers for each student row after the base adapter binds it. Tapping the row
 * opens the student detail screen for a result, and the phone icon or number text opens the dialer
 * with the student's number. The location icon or label hands the student and class ids back to
 * the calling screen and closes the list. Every handler casts the context to AllStudentsActivity,
 * so the adapter must be created from that activity, or a click throws ClassCastException.
 */
package com.zx.xiaohui.adapter.teacher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AllStudentsActivity
import com.zx.xiaohui.activity.XueShengInfoActivity
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.model.teacher.StudentVM

class StudentAdapter(ctx: BaseActivity, mList: ArrayList<StudentVM>?, layoutId: Int?, brId: Int?) : QJBaseAdapter<StudentVM>(ctx,mList,layoutId,brId) {
    override fun forInnerControl(itemView: View?, item: StudentVM) {
        super.forInnerControl(itemView, item)
        // The non-null assertion throws if the row view is missing, and it lets the later
        // findViewById calls use itemView without further checks.
        itemView!!.setOnClickListener {
                val intent = Intent(ctx, XueShengInfoActivity::class.java)
                intent.putExtra("studentId", item.id)
            (ctx as AllStudentsActivity).startActivityForResult(intent, RequestCode.REQUEST_SEARCH_STUDENT)
        }
        // The icon and the number text share identical dial logic, so a change to one must be
        // copied to the other.
        itemView.findViewById<ImageView>(R.id.callpic).setOnClickListener {
                //直接跳出dialer
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + item.tel)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            (ctx as AllStudentsActivity).startActivity(intent)
        }
        itemView.findViewById<TextView>(R.id.tv_phone).setOnClickListener {
                //直接跳出dialer
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + item.tel)
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            (ctx as AllStudentsActivity).startActivity(intent)
        }
        // The icon and the label return the same payload. setResult must come before finish, or
        // the caller receives no data.
        itemView.findViewById<ImageView>(R.id.img_loc).setOnClickListener {
                val intent = Intent()
                intent.putExtra("studentId", item.id)
                intent.putExtra("classId", item.classId)
            (ctx as AllStudentsActivity).setResult(Activity.RESULT_OK, intent)
            (ctx as AllStudentsActivity).finish()
        }
        itemView.findViewById<TextView>(R.id.dingwei).setOnClickListener {
                val intent = Intent()
                intent.putExtra("studentId", item.id)
                intent.putExtra("classId", item.classId)
            (ctx as AllStudentsActivity).setResult(Activity.RESULT_OK, intent)
            (ctx as AllStudentsActivity).finish()
        }
    }
}
