/*
 * Hosts two tabbed pages, a ranking list and a file list, inside a CustomViewPager. onCreate sets
 * the layout and makes the toolbar back arrow finish the activity, then initView builds the pager
 * adapter. Each tab's title is the string passed with its fragment to addFragment.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar

import com.google.android.material.tabs.TabLayout
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.RankingFileFragment
import com.zx.xiaohui.fragment.RankingOrderFragment
import com.zx.xiaohui.helper.CustomViewPager

class RankingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking)
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so input fields inside
        // the fragments are not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val rankingQueryToolbar = findViewById<Toolbar>(R.id.rankingQueryToolbar)
        rankingQueryToolbar.setNavigationOnClickListener { finish() }
        initView()
    }

    private fun initView() {
        val adapter = QJFragmentAdapter(supportFragmentManager)
        adapter.addFragment(RankingOrderFragment(), "成绩排名")
        adapter.addFragment(RankingFileFragment(), "表格文件")
        val viewPager = findViewById<CustomViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        // The tabs follow the adapter's pages, in the order they were added above.
        tabLayout.setupWithViewPager(viewPager)
    }
}
