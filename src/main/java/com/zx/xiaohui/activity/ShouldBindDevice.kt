/*
 * Displays a fixed screen from its layout; its only behaviour is closing itself when the toolbar's
 * navigation button is pressed.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_should_bind_device.*

class ShouldBindDevice: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_should_bind_device)

        //工具栏
        shouldbindpermissionToolbar.setNavigationOnClickListener {
            finish()
        }
    }

}
