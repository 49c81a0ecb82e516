/*
 * Course reminder screen: onCreate only inflates its layout, with no data loading or click
 * handling.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

//课程提醒
class KeChengTiXingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ke_cheng_ti_xing)
    }
}
