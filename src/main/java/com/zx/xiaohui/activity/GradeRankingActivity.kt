/*
 * Shows a grade ranking list for the current student. onCreate sets up the layout, makes the
 * toolbar's back button finish the screen, builds the adapter over gradeList and then requests the
 * ranking. The response becomes one row of type 0 for the student's own entry, followed by one row
 * of type 1 for each rankingList entry, and the adapter is then refreshed. A failed request goes
 * to loadFail.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.RankAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.model.RankingVM2

class GradeRankingActivity : BaseActivity() {
    /**
     * Comes from the Extra delegate under key "id" with "" as default, and getData still
     * substitutes "" if it is null.
     */
    private val gradeId by Extra("id", "")

    lateinit var mAdapter: RankAdapter
    /**
     * The adapter is built over this list, and getData clears and refills it on each response.
     */
    var gradeList: ArrayList<RankingVM2> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grade_ranking)
        findViewById<Toolbar>(R.id.rankingGradeToolbar).setNavigationOnClickListener { finish() }
        // initView must run before getData, because getData uses the lateinit mAdapter, which
        // throws if it is read before it is set.
        initView()
        getData()
    }

    private fun initView() {
        mAdapter = RankAdapter(this, gradeList, R.layout.recycler_view_item_grade_ranking, 15)
        mAdapter.setView(findViewById<RecyclerView>(R.id.graderv))
    }

    public fun getData() {
        mAdapter.startLoading()
        ApiClient.api.getStudentGradeRankList(gradeId ?: "", App.instance.curStudent).dispatchDefault().subscribe({ it ->
            gradeList.clear()
            // A null response leaves the list empty, so the adapter gets no rows. For example, a
            // response with ranking null and two rankingList entries yields three rows: the own
            // row showing "-" and then two type 1 rows.
            it?.let {
                gradeList.add(
                    RankingVM2(
                        0,
                        it.gradeId,
                        it.ranking ?: "-",
                        it.studentHeadImgPath,
                        it.studentName,
                        "总分 ${it.score}"
                    )
                )

                // map is used only for its side effect, and its result list is dropped. The rows
                // keep rankingList order after the leading own row.
                it.rankingList.map {
                    gradeList.add(
                        RankingVM2(
                            1,
                            it.gradeId,
                            it.ranking ?: "-",
                            it.studentHeadImgPath,
                            it.studentName,
                            "总分 ${it.score}"
                        )
                    )
                }
            }
            // Passes the same list instance the adapter was built with.
            mAdapter.updateData(gradeList)
        },
            {
                loadFail(it.message)
            })
    }
}
