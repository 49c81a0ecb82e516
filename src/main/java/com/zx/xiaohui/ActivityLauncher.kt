/*
 * Entry activity that runs full screen without a title bar. It reads a stored first-start flag,
 * opens the welcome screen on the first run or the loading screen otherwise, then finishes so it
 * does not stay on the back stack.
 */
package com.zx.xiaohui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.zx.xiaohui.activity.LoadingActivity
import com.zx.xiaohui.activity.WelcomeActivity
import com.zx.xiaohui.helper.Pref

class ActivityLauncher : Activity() {
    private var isFirstStart by Pref("isFirstStart", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if(isFirstStart) startActivity(Intent(this, WelcomeActivity::class.java))
        else startActivity(Intent(this, LoadingActivity::class.java))
        finish()
    }
}
