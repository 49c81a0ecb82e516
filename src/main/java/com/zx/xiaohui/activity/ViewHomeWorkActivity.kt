/*
 * Shows two swipeable homework lists, today's and history, under a tab strip. onCreate sets the
 * layout and makes the toolbar's navigation button close the screen. initView then builds the
 * pager adapter and links the tabs to the pager.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.HistoryHomeWorkFragment
import com.zx.xiaohui.fragment.TodayHomeWorkFragment

class ViewHomeWorkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_home_work)
        findViewById<Toolbar>(R.id.viewHomeworkToolbar).setNavigationOnClickListener {
            finish()
        }
        initView()
    }

    private fun initView() {
        val qjFragment = QJFragmentAdapter(supportFragmentManager)
        // The order of addFragment calls sets the tab order, so today's list is index 0 and
        // history is index 1, each labelled with the title given here.
        qjFragment.addFragment(TodayHomeWorkFragment(), "今日作业")
        qjFragment.addFragment(HistoryHomeWorkFragment(), "历史作业")
        findViewById<ViewPager>(R.id.homework_viewPager).adapter = qjFragment
        // The adapter has to be set first, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        findViewById<TabLayout>(R.id.homework_tabLayout).setupWithViewPager(
            findViewById(
                R.id.homework_viewPager
            )
        )
    }
}
