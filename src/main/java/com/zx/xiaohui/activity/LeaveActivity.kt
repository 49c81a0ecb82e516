/*
 * Hosts two tabs over a ViewPager: a fragment for submitting a leave request and one listing past
 * requests. onCreate builds the pager and ties the tab bar to it. onAttachedToWindow then switches
 * to the records tab whenever a non-empty leaveId extra was passed.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.view.WindowManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.LeaveListFragment
import com.zx.xiaohui.fragment.MakeLeaveFragment
import com.zx.xiaohui.helper.Extra
import kotlinx.android.synthetic.main.activity_leave.*

class LeaveActivity : BaseActivity() {
    val leaveId: String? by Extra("leaveId", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave)

        // Makes the layout resize above the soft keyboard instead of being covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        leaveBack.setNavigationOnClickListener{ finish()}
        var adapter = QJFragmentAdapter(supportFragmentManager)
        adapter.addFragment(MakeLeaveFragment(), "我要请假")
        adapter.addFragment(LeaveListFragment(), "请假记录")

        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!leaveId.isNullOrEmpty()) {
            // Index 1 is the second fragment added in onCreate, the leave records list.
            tabLayout.selectTab(tabLayout.getTabAt(1))
        }
    }
}
