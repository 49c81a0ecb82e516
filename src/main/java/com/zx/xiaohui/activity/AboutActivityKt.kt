/*
 * BaseActivity extension that starts the about screen in one call.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import com.zx.xiaohui.base.BaseActivity

fun BaseActivity.showAbout()=startActivity(Intent(this, AboutActivity::class.java))
