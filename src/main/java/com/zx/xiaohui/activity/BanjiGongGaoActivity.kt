/*
 * Hosts two tabs, one to publish a class notice and one listing notices, in a view pager linked to
 * a tab layout. The activity is registered with the default EventBus only between onStart and
 * onStop. A sticky LoadGongGaoEvent, including one posted before registration, switches to the
 * publishing tab on the main thread.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.teacher.FaBuGongGaoFragment
import com.zx.xiaohui.fragment.teacher.GongGaoLieBiaoFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import kotlinx.android.synthetic.main.activity_banji_gong_gao.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BanjiGongGaoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banji_gong_gao)
        rankingQueryToolbar.setNavigationOnClickListener {
            finish()
        }
        // Tabs follow the order of addFragment calls, so index 0 is the publishing tab that the
        // event handler selects.
        val adapter = QJFragmentAdapter(supportFragmentManager)
            .addFragment(FaBuGongGaoFragment(), "发布公告")
            .addFragment(GongGaoLieBiaoFragment(), "公告列表")
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loadClassNotice(event: ActivityMessageEvent.LoadGongGaoEvent) {
        tabLayout.selectTab(tabLayout.getTabAt(0))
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
