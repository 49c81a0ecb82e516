/*
 * Shows the signed-in user's students and their devices as a list, marks the one whose device id
 * matches the stored `curDevice` preference, and selects it automatically when it is the only
 * entry. Data comes from the cached `App.instance.originStudentList`, or from
 * `ApiClient.api.getStudentList` when the cache is empty, when a reload is forced, or on
 * pull-to-refresh. Each fetch replaces the cache and then calls `refreshStudentList`, which
 * rebuilds `multiDevices` and hands it to the adapter. The adapter must exist before any load, so
 * `onCreate` builds it and loading starts from `onAttachedToWindow`.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.MultiDeviceAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.MultiDevice
import com.zx.xiaohui.model.getDeviceId
import com.zx.xiaohui.model.getDeviceShowId
import com.zx.xiaohui.model.getID
import kotlinx.android.synthetic.main.activity_multi_device.*
import org.greenrobot.eventbus.EventBus

class MultiDeviceActivity : BaseActivity() {
    var multiDevices = ArrayList<MultiDevice>()
    var mAdapter: MultiDeviceAdapter? = null

    /**
     * Both are backed by the `Pref` delegate under the keys shown, so assigning them writes to
     * that store; `curDevice` is what `refreshStudentList` matches against.
     */
    var curDevice:String by Pref("curDevice", "")
    var curStudent:String by Pref("curStudent", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_device)
        multiDeviceToolBar.setNavigationOnClickListener {
            // Back navigation is refused only while the swipe spinner is showing, so a
            // pull-to-refresh can finish before the screen closes.
            if (swipe.isRefreshing){
                fail("正在下载数据, 请稍候...")
            }else{
                finish()
            }
        }
        mAdapter = MultiDeviceAdapter(this, multiDevices, R.layout.recycler_view_item_device, 10)
        mAdapter!!.setView(multidevicerv)
        mAdapter!!.setEmptyView(layoutInflater.inflate(R.layout.device_empty, multidevicerv, false))

        swipe.setColorSchemeResources(R.color.mainblue)
        swipe.setOnRefreshListener {
            // Pull-to-refresh always goes to the network and ignores the cache; the spinner is
            // cleared on both success and failure.
            ApiClient.api.getStudentList(App.instance.user.getID())
                    .dispatchDefault()
                    .subscribe({ studentResponse ->
                        App.instance.originStudentList = studentResponse
                        refreshStudentList()
                        swipe.isRefreshing = false
                    }) { throwable ->
                        swipe.isRefreshing = false
                        loadFail(throwable.message)
                        PgyCrashManager.reportCaughtException(Exception(throwable))
                    }
        }

    }

    fun refreshStudentList() {
        // multiDevices is cleared before rebuilding, so repeated refreshes never duplicate
        // entries.
        multiDevices.clear()
        val list = App.instance.originStudentList
        var count = 0
        for (response in list) {
            var isCurrent = false
            var img = 0

            // A match marks the entry as current and makes that response the app-wide student; an
            // unmatched entry keeps `img` 0 and `isCurrent` false.
            if (response.getDeviceId() == curDevice){
                isCurrent = true;
                img = R.mipmap.multidevice_curdevice;
                App.instance.student = response;
            }
            count++;
            if(response.picture.isNullOrEmpty()){
                multiDevices.add(MultiDevice(response.getDeviceId(), response.ID, "android.resource://$packageName/${R.mipmap.touxiang2_baby}", img,response.studentName, response.getDeviceShowId() ?: "",isCurrent))
            }else{
                multiDevices.add(MultiDevice(response.getDeviceId(), response.ID, response.picture, img,response.studentName, response.getDeviceShowId() ?: "",isCurrent))
            }
        }
        // `count` equals the list size. With exactly one student that is not already current, it
        // becomes current: the prefs, the global student and the bound flag are updated, and
        // sticky events let other screens pick up the change even if they subscribe later. With
        // two or more students, nothing is auto-selected.
        if (count == 1 && !multiDevices[0].isChecked){
            curDevice = multiDevices[0].deviceId ?: ""
            curStudent = multiDevices[0].studentId ?: ""
            App.instance.student = App.instance.originStudentList[0]
            multiDevices[0].checkedImg = R.mipmap.multidevice_curdevice
            multiDevices[0].isChecked = true

            App.instance.isBindDevice = true
            EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
            EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
        }

        mAdapter!!.updateData(multiDevices)
    }

    /**
     * With `force` false, a non-empty cache is reused without a request. For example, the first
     * open with an empty cache fetches from the network, and a later open redraws from the cache.
     */
    fun loadStudentList(force: Boolean = false){
        if (!force && App.instance.originStudentList.isNotEmpty()){
            refreshStudentList()
        }else{
            // The adapter's loading state is shown only on the network path, because the cached
            // path redraws at once.
            mAdapter!!.startLoading()
            ApiClient.api.getStudentList(App.instance.user.getID())
                    .dispatchDefault()
                    .subscribe({ studentResponse ->
                        App.instance.originStudentList = studentResponse
                        refreshStudentList()
                    }) { throwable ->
                        loadFail(throwable.message)
                        PgyCrashManager.reportCaughtException(Exception(throwable))
                    }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadStudentList()
    }

    fun addDeviceClick(view: View){
        var intent = Intent(this, AddDeviceActivity::class.java)
        intent.apply {
            // The request code is sent both as the `code` extra and as the result request code.
            putExtra("code", RequestCode.REQUEST_ADD_DEVICE_COMPLETE)
        }
        startActivityForResult(intent, RequestCode.REQUEST_ADD_DEVICE_COMPLETE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful edit or add forces a refetch, so the cache cannot hide the change; other
        // request codes and non-OK results are ignored.
        if (requestCode == RequestCode.REQUEST_DEVICE_EDIT && resultCode == Activity.RESULT_OK){
            loadStudentList(true)
        }else if (requestCode == RequestCode.REQUEST_ADD_DEVICE_COMPLETE && resultCode == Activity.RESULT_OK){
            loadStudentList(true)
        }
    }

}
