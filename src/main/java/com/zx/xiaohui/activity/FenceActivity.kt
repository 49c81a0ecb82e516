/*
 * Lists the current student's electronic fences and reloads them when the window attaches. It also
 * reloads whenever the add or edit fence screen returns RESULT_OK. While the response is mapped,
 * each fence gets a background drawable taken in turn from a three-step cycle driven by the index
 * field. The index is reset after every load, so each list starts the cycle at the same place.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.FenceAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.model.Fence
import kotlinx.android.synthetic.main.activity_fence.*

class FenceActivity : BaseActivity() {

    var fences = arrayListOf<Fence>()
    var mAdapter: FenceAdapter? = null
    // Counter that getBackGroundDrawable reads and then increments; starting at 1 makes the first
    // fence fall into the else branch.
    var index: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fence)
        fenceBack.setOnClickListener { finish() }
        mAdapter = FenceAdapter(this, fences, R.layout.recycler_view_item_fence, 4)
        mAdapter!!.setView(fenceListRv)
        mAdapter!!.setEmptyView(layoutInflater.inflate(R.layout.fence_empty, fenceListRv, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadFence()
    }


    // Cycles the fence background by position: school, home, other, ...
    private fun getBackGroundDrawable() = when ((index++) % 3) {
        // With index starting at 1, three fences get 1%3=1 school, 2%3=2 home and 3%3=0 other,
        // which leaves index at 4.
        0 -> R.drawable.shape_fence_other
        2 -> R.drawable.shape_fence_home
        else -> R.drawable.shape_fence_school
    }

    fun loadFence() {
        mAdapter!!.startLoading()
        ApiClient.api.getPublicElectronicFenceList(App.instance.curStudent)
            .dispatchDefault().subscribe({
                fences.clear()
                fences.addAll(it!!.map {
                    Fence(
                        it.ID,
                        it.fenceName,
                        getBackGroundDrawable()
                    )
                })
                // Reset so the next reload starts again at school instead of carrying on from
                // where this list stopped.
                index = 1
                mAdapter?.updateData(fences)
            }, { loadFail("加载失败:${it.message}");PgyCrashManager.reportCaughtException(Exception(it)) })
    }

    fun addFenceClick(view: View) {
        val i = Intent(this, AddFenceActivity::class.java)
        // The request code is also passed as the code extra so the add screen can read it.
        i.putExtra("code", RequestCode.REQUEST_FENCE_ADD)
        startActivityForResult(i, RequestCode.REQUEST_FENCE_ADD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_FENCE_ADD) {
            loadFence()
        } else if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_EDIT_FENCE) {
            loadFence()
        }
    }

}
