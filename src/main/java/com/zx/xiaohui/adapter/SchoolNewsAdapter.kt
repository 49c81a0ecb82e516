/*
 * Binds SchoolNews rows for SchoolNewsActivity. Tapping a row's details area reports the item as
 * read, then opens XueXiaoZiXunXiangQingActivity with the item's title, date and content. Before
 * each row is shown, item.img is derived from item.state.
 */
package com.zx.xiaohui.adapter

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.SchoolNewsActivity
import com.zx.xiaohui.activity.XueXiaoZiXunXiangQingActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.SchoolNews

class SchoolNewsAdapter(val context: SchoolNewsActivity, mList: ArrayList<SchoolNews>?, layoutId: Int?, brId: Int?) : QJBaseAdapter<SchoolNews>(context, mList, layoutId,brId) {

    override fun forInnerControl(itemView: View?, item: SchoolNews) {
        super.forInnerControl(itemView, item)
        itemView!!.findViewById<LinearLayout>(R.id.schoolNewsDetails).setOnClickListener{ view ->
            view.findViewById<ImageView>(R.id.schoolInfoImg).setImageDrawable(null)
            // The read report is asynchronous, so the detail screen opens without waiting for it.
            reportRead(item)
            val intent = Intent(context, XueXiaoZiXunXiangQingActivity::class.java)
            intent.putExtra("mytitle",item.title)
            intent.putExtra("mytimestr",item.date)
            intent.putExtra("mycontent", item.content)
            context.startActivity(intent)
        }
    }

    override fun doBeforeShow(itemView: View?, item: SchoolNews) {
        // Does not call super and only sets img. State 0 gives 0, state 2 gives the weitongguo
        // icon, and any other state gives a transparent color resource.
        when(item.state){
            0 -> item.img = 0
            2 -> item.img = R.mipmap.weitongguo
            else -> item.img = android.R.color.transparent
        }
    }

    private fun reportRead(item: SchoolNews) {
        // Only unread items are reported, and success changes nothing locally. Failures are logged
        // and sent to PgyCrashManager.
        if (item.isUnRead){
            ApiClient.api.postStudentNoticeReadOne(item.id).dispatchDefault().subscribe({

            }, { e->
                Log.e("result",e.message ?:"")
                PgyCrashManager.reportCaughtException(Exception(e))
            })
        }
    }
}
