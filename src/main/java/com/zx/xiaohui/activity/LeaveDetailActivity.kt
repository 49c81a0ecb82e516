/*
 * Displays one leave request in four fields. onCreate inflates the layout and wires the back
 * button, then onAttachedToWindow copies start, end, content and remark into their views through
 * StringHelper.toEditable.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.helper.StringHelper
import kotlinx.android.synthetic.main.activity_leave_detail.*

class LeaveDetailActivity : BaseActivity() {

    private var start = ""
    private var end = ""
    private var content = ""
    private var remark = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_detail)
        leaveDetailToolbar.setNavigationOnClickListener{ finish()}
    }

    // Runs after onCreate, so the views created by setContentView exist when they are filled.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        leaveStart.setText(StringHelper.toEditable(start))
        leaveEnd.setText(StringHelper.toEditable(end))
        register_code1.setText(StringHelper.toEditable(content))
        leaveRemark.setText(StringHelper.toEditable(remark))
    }
}
