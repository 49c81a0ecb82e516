/*
 * Lists the members a device is shared with, alongside the current user's avatar, nickname and
 * manage icon. loadData maps each getDeviceShareList entry to a PermissionShareVM in the data list
 * that the adapter shares. It then flips the switcher between the list view and the empty view.
 * The list reloads when the window attaches and whenever adding a binding or editing a share
 * returns RESULT_OK.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.PermissionShareAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.PermissionShareVM
import com.zx.xiaohui.model.getNickName
import com.zx.xiaohui.model.getPicture
import kotlinx.android.synthetic.main.activity_permission_share.*

class PermissionShareActivity : BaseActivity() {
    var mAdapter: PermissionShareAdapter? = null
    // The adapter receives this same list, and loadData clears and refills it in place.
    var data = ArrayList<PermissionShareVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_share)

        permissionShareClick.setNavigationOnClickListener {
            finish()
        }

        mAdapter = PermissionShareAdapter(context = this@PermissionShareActivity,
                mList = data, layoutId = R.layout.recycler_view_item_permission_share, brId = 13)

        permissionShareRv.adapter = mAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadData()
    }

    private fun loadData() {
        App.instance.refreshPermission()

        mAdapter!!.startLoading()
        if (App.instance.user.getPicture().isNullOrEmpty()) {
            curUserAvatar.setImageResource(R.mipmap.touxiang2_dad)
        } else {
            Glide.with(this)
                    .load(Uri.parse(App.instance.user.getPicture()))
                    .into(curUserAvatar)
        }

        if (App.instance.checkIsManagePermission()) {
            curUserIsManage.setImageResource(android.R.color.transparent)
        } else {
            curUserIsManage.setImageResource(R.mipmap.guan)
        }
        curUserAppellative.text = App.instance.user.getNickName()

        mAdapter!!.startLoading()
        ApiClient.api.getDeviceShareList(App.instance.curDevice)
                .dispatchDefault()
                .subscribe({ r ->
                    data.clear()
                    // For each entry, managers get the guan icon and others a transparent one. A
                    // missing picture becomes "". A missing nickname falls back to the phone
                    // number, so an entry with an empty userNickName and phone "138…" is listed as
                    // "138…".
                    r.forEach { t ->
                        val manage = if (t.isManage) R.mipmap.guan else android.R.color.transparent
                        val avator = if (t.picture.isNullOrEmpty()) "" else t.picture
                        val name = if (t.userNickName.isNullOrEmpty()) t.phone else t.userNickName
                        data.add(PermissionShareVM(manage, avator, name, t.ID, t.isOwner))
                    }
                    mAdapter!!.updateData(data)

                    // showNext is called only when the current view does not match the result.
                    // Zero entries move away from permission_havedata, and one or more entries
                    // move back to it.
                    if (data.size <= 0) {
                        if (switcher.currentView == permission_havedata) {
                            switcher.showNext()
                        }
                    } else {
                        if (switcher.currentView != permission_havedata) {
                            switcher.showNext()
                        }
                    }

                }) { f ->
                    Log.e("getDeviceShareList", f.message.orEmpty())
                    // On failure, data keeps its previous contents.
                    loadFail()
                    PgyCrashManager.reportCaughtException(Exception(f))
                }

    }

    @Suppress("UNUSED_PARAMETER")
    fun addBindingClick(view: View) {
        // Only users with IsManage may open AddBindingActivity. Everyone else just gets an error
        // message.
        if (App.instance.permission.IsManage) {
            val intent = Intent(this, AddBindingActivity::class.java)
            startActivityForResult(intent, RequestCode.REQUEST_ADD_BINDING)
        } else {
            fail("您没有操作的权限")
        }
    }

    // Either child result with RESULT_OK triggers a full reload. Cancelled or unknown results
    // change nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RequestCode.REQUEST_ADD_BINDING && resultCode == Activity.RESULT_OK) {
            loadData()
        } else if (requestCode == RequestCode.REQUEST_EDIT_PERMISSIONSHARE && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

}
