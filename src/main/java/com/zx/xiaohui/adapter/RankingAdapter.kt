/*
 * Binds RankingVM rows. Tapping a row opens GradeRankingActivity with the item's id. Before a row
 * is shown, its state label is colored by state. The click handler casts ctx to RankingActivity,
 * so RankingActivity must be the hosting context.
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

class RankingAdapter(context: BaseFragment, mList: ArrayList<RankingVM>?, layoutId: Int?, brId: Int?) : QJBaseAdapter<RankingVM>(context, mList, layoutId,brId) {
    override fun forInnerControl(itemView: View?, item: RankingVM) {

        itemView!!.setOnClickListener{
            // 已公开 items open with startActivityForResult and request code 0, so RankingActivity
            // can react when the screen returns. Other states expect no result.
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
        // Only 已公开 and 未公开 set a color. Any other state keeps the label's current color.
        when(item.state){
            "已公开" -> itemView!!.findViewById<TextView>(R.id.statetv).setTextColor(Color.parseColor("#ff767b83"))
            "未公开" -> itemView!!.findViewById<TextView>(R.id.statetv).setTextColor(Color.parseColor("#ffec6984"))
        }
    }
}
