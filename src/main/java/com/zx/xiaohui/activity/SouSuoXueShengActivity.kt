/*
 * Opens the student search layout and only wires the toolbar's navigation button to close the
 * screen.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class SouSuoXueShengActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sou_suo_xue_sheng)

        // Safe call: no listener is set if the layout lacks this toolbar.
        findViewById<Toolbar>(R.id.schoolNewsToolBar)?.setNavigationOnClickListener {
            finish()
        }

    }
}
