/*
 * Hosts a three-page intro pager and closes with RESULT_OK when the user taps the experience
 * button. Pages are added as Intro2Fragment, Intro3Fragment, then Intro1Fragment under titles "1"
 * to "3", so the page order follows the add calls.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.Intro1Fragment
import com.zx.xiaohui.fragment.Intro2Fragment
import com.zx.xiaohui.fragment.Intro3Fragment
import kotlinx.android.synthetic.main.activity_intro.*

class Intro : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        var adapter = QJFragmentAdapter(supportFragmentManager)
            .addFragment(Intro2Fragment(), "1")
            .addFragment(Intro3Fragment(), "2")
            .addFragment(Intro1Fragment(), "3")

        intro_viewpager.adapter = adapter
    }

    // Only this click sets RESULT_OK; leaving with the back button leaves the default canceled
    // result.
    fun experienceClick(view: View) {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
