/*
 * Emergency screen that shows the device location held on App.instance and offers a dial button.
 * The toolbar back arrow closes it, and the info icon opens SOSDescriptionActivity.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class SOSActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sos)
        val sosToolbar = findViewById<Toolbar>(R.id.sosToolbar)
        sosToolbar.setNavigationOnClickListener { finish() }
        val shuoming = findViewById<ImageView>(R.id.shuoming)
        shuoming.setOnClickListener { startActivity(Intent(this, SOSDescriptionActivity::class.java)) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The location is read at attach time, so later changes to App.instance.deviceLocation are
        // not shown until the window is attached again.
        findViewById<TextView>(R.id.curlocation).text = App.instance.deviceLocation
    }

    fun callPoliceClick(view: View) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the user still has to confirm it.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:110")
        intent.data = data
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
