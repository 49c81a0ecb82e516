/*
 * Shows the ranking detail layout and closes when the toolbar back arrow is tapped.
 */
package com.zx.xiaohui.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity

class RankingDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_detail)
        val rankingDetailToolbar = findViewById<Toolbar>(R.id.rankingDetailToolbar)
        rankingDetailToolbar.setNavigationOnClickListener { finish() }
    }

    fun getData(){

    }
}
