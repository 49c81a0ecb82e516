/*
 * Hosts a two-tab pager for leave requests, with review first and records second; the toolbar's
 * navigation button closes the screen. If the leaveId extra is non-empty, the first tab is
 * selected once the window is attached.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.teacher.QingJiaJiLuFragment
import com.zx.xiaohui.fragment.teacher.QingJiaShenHeFragment
import com.zx.xiaohui.helper.Extra

class XueShengQingJiaActivity : BaseActivity() {

    /**
     * The second argument is the value given to Extra alongside the key. The check in
     * onAttachedToWindow treats an empty id and a null id the same way.
     */
    val leaveId by Extra("leaveId", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xue_sheng_qing_jia)
        findViewById<Toolbar>(R.id.rankingQueryToolbar).setNavigationOnClickListener { finish() }
        // addFragment returns the adapter, which allows chained calls; the call order makes review
        // tab 0 and records tab 1.
        findViewById<ViewPager>(R.id.viewPager).adapter = QJFragmentAdapter(supportFragmentManager)
            .addFragment(QingJiaShenHeFragment(), "请假审核")
            .addFragment(QingJiaJiLuFragment(), "请假记录")
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!leaveId.isNullOrEmpty()) {
            findViewById<TabLayout>(R.id.tabLayout).selectTab(findViewById<TabLayout>(R.id.tabLayout).getTabAt(0))
        }
    }
}
