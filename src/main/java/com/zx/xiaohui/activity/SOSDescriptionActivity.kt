/*
 * Static description page with a toolbar back arrow that finishes it.
 */
package com.zx.xiaohui.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class SOSDescriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sosdescription)
        val sosdesToolbar = findViewById<Toolbar>(R.id.sosdesToolbar)
        sosdesToolbar.setNavigationOnClickListener { finish() }
    }
}
