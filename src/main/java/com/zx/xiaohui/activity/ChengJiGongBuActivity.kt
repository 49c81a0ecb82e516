/*
 * Shows a screen whose ViewPager holds a single ranking-record fragment, titled 排名记录, supplied by
 * a QJFragmentAdapter built on the activity's support fragment manager.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.PaiMingJiLuFragment

class ChengJiGongBuActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheng_ji_gong_bu)

        // The pager shows the adapter's one page, the ranking records.
        val fragmentAdapter = QJFragmentAdapter(supportFragmentManager)
        val paimingFragment = PaiMingJiLuFragment()
        // The page is added before the adapter is assigned, so the pager's first count already
        // includes it.
        fragmentAdapter.addFragment(paimingFragment, "排名记录")
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter

    }

    fun getData() {
    }
}
