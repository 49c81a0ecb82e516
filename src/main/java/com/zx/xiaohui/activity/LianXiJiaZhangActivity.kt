/*
 * Lists a student's emergency contacts. onCreate binds the adapter to the RecyclerView over mList,
 * and onAttachedToWindow fetches the contacts for the studentId extra. Each fetch replaces mList
 * with one name-and-phone entry per contact before passing the list to the adapter.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.LianXiRenAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.model.teacher.UrgentContactVM
import kotlinx.android.synthetic.main.activity_lian_xi_jia_zhang.*

class LianXiJiaZhangActivity : BaseActivity() {
    // Must be supplied by the launching intent, because the load force-unwraps it.
    val studentId: String? by Extra("studentId")
    lateinit var mAdapter: LianXiRenAdapter
    var mList = ArrayList<UrgentContactVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lian_xi_jia_zhang)

        messagedetailToolbar.setNavigationOnClickListener { finish() }
        mAdapter = LianXiRenAdapter(this, mList, R.layout.recycler_view_item_lianxijiazhang, 20)
        mAdapter.setView(rv_urgent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads each time the window is attached, so the list reflects the server's current
        // data.
        loadLianXiRenLieBiao()
    }

    private fun loadLianXiRenLieBiao() {
        ApiClient.teacherApi.getUserUrgentContacts(studentId!!)
                .dispatchDefault()
                .subscribe({
                    // Clearing first makes a repeated load replace entries instead of appending
                    // duplicates.
                    mList.clear()
                    it!!.forEach {
                        // A missing name or phone becomes an empty string, so UrgentContactVM
                        // always receives non-null values.
                        mList.add(UrgentContactVM(it.Name ?: "", it.Phone ?: ""))
                    }
                    mAdapter.updateData(mList)
                }, {

                })
    }
}
