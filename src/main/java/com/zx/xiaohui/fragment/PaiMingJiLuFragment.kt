/*
 * Shows a ranking list: once the layout is inflated, a RankingAdapter is built over the ranking
 * list and attached to the schoolGradeRv view.
 */
package com.zx.xiaohui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.RankingAdapter
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.model.RankingVM

class PaiMingJiLuFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pai_ming_ji_lu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made on each view creation and replaces any earlier one in mAdapter;
        // ranking is passed as it stands, empty unless filled before this runs.
        mAdapter = RankingAdapter(this, ranking, R.layout.recycler_view_item_ranking, 14)
        mAdapter!!.setView(requireView().findViewById(R.id.schoolGradeRv))
    }

    private fun loadRanking() {

    }

    var mAdapter: RankingAdapter? = null
    var ranking = arrayListOf<RankingVM>()
}
