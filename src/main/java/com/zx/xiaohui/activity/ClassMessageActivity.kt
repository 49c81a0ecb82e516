/*
 * Shows the class message layout; the toolbar's navigation button closes the screen through
 * finish, with no result set and no data loaded here.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class ClassMessageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_message)
        findViewById<Toolbar>(R.id.class_message_toolBar).setNavigationOnClickListener {
            finish()
        }
    }
}
