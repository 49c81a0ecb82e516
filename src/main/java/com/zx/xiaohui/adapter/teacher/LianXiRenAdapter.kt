/*
 * Lists urgent contacts; tapping one opens the phone dialer with the contact's tel filled in, and
 * ACTION_DIAL places no call until the user presses call.
 */
package com.zx.xiaohui.adapter.teacher

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.model.teacher.UrgentContactVM
import java.util.ArrayList

class LianXiRenAdapter(ctx: BaseActivity, mList: ArrayList<UrgentContactVM>, layoutId: Int?, brId: Int?) :
    QJBaseAdapter<UrgentContactVM>(ctx, mList, layoutId, brId) {

    override fun forInnerControl(itemView: View?, item: UrgentContactVM) {
        super.forInnerControl(itemView, item)
        itemView!!.setOnClickListener {
            var intent: Intent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.tel));
            // NEW_TASK lets the intent start even when ctx is not an Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx?.startActivity(intent)
        }
    }
}
