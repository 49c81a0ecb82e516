/*
 * Binds RankingVM rows. A row tap opens GradeRankingActivity with the item's id, and each row's
 * state label is colored by state before it is shown. Clicks cast ctx to RankingActivity, so that
 * activity must host the list.
 */
package com.zx.xiaohui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.zx.xiaohui.R
import com.zx.xiaohui.activity.GradeRankingActivity
import com.zx.xiaohui.activity.RankingActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.RankingVM

class RankingFileAdapter(context: BaseFragment, mList: ArrayList<RankingVM>?, layoutId: Int?, brId: Int?) : QJBaseAdapter<RankingVM>(context, mList, layoutId,brId) {
    override fun forInnerControl(itemView: View?, item: RankingVM) {

        itemView!!.setOnClickListener{
            // 已公开 items use startActivityForResult with request code 0, so RankingActivity gets a
            // callback on return. Other states are started without one.
            if(item.state=="已公开"){
                val intent = android.content.Intent(ctx, GradeRankingActivity::class.java)
                intent.putExtra("id",item.id)
                (ctx as RankingActivity).startActivityForResult(intent,0)
            } else {
                val intent = android.content.Intent(ctx, GradeRankingActivity::class.java)
                intent.putExtra("id",item.id)
                (ctx as RankingActivity).startActivity(intent)
            }
        }
    }
    override fun doBeforeShow(itemView: View?, item: RankingVM) {
        super.doBeforeShow(itemView, item)
        // Only 已公开 and 未公开 change the color. Other states leave the label's color as it was.
        when(item.state){
            "已公开" -> itemView!!.findViewById<TextView>(R.id.statetv).setTextColor(Color.parseColor("#ff767b83"))
            "未公开" -> itemView!!.findViewById<TextView>(R.id.statetv).setTextColor(Color.parseColor("#ffec6984"))
        }
    }
}
