/*
 * Hosts two homework tabs, one to publish and one showing history, in a view pager linked to a tab
 * layout. The activity listens on the default EventBus only between onStart and onStop. Sticky
 * events are delivered on the main thread even if posted before registration. A LoadZuoYeEvent
 * selects the publishing tab and a RefreshZuoYeListEvent selects the history tab.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.teacher.FaBuZuoYeFragment
import com.zx.xiaohui.fragment.teacher.LiShiZuoYeFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import kotlinx.android.synthetic.main.activity_bu_zhi_zuo_ye.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuZhiZuoYeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bu_zhi_zuo_ye)
        rankingQueryToolbar.setNavigationOnClickListener {
            finish()
        }
        // Tab indexes follow the order of addFragment calls: 0 is publishing and 1 is history,
        // matching the indexes used by the two handlers below.
        val adapter = QJFragmentAdapter(supportFragmentManager)
            .addFragment(FaBuZuoYeFragment(), "发布作业")
            .addFragment(LiShiZuoYeFragment(), "历史作业")
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loadZuoYe(event: ActivityMessageEvent.LoadZuoYeEvent) {
        tabLayout.selectTab(tabLayout.getTabAt(0))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshZuoYeList(event: ActivityMessageEvent.RefreshZuoYeListEvent) {
        tabLayout.selectTab(tabLayout.getTabAt(1))
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
