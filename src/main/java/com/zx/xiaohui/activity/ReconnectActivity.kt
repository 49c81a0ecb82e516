/*
 * Shows the reconnect layout; the toolbar back arrow finishes the activity, and no other behavior
 * is attached here.
 */
package com.zx.xiaohui.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class ReconnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reconnect)
        val reconnectToolbar = findViewById<Toolbar>(R.id.reconnectToolbar)
        reconnectToolbar.setNavigationOnClickListener { finish() }
    }
}
