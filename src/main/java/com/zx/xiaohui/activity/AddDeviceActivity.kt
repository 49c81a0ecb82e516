/*
 * Collects a device number, typed or read from a QR code scanned by CaptureActivity, and checks it
 * with getDeviceIsBind before handing it to BabyInfoActivity. Both child screens are started for a
 * result and handled in onActivityResult. A RESULT_OK from BabyInfoActivity posts
 * DeviceModifyEvent, returns RESULT_OK to this screen's caller and closes this screen as well.
 */
package com.zx.xiaohui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.hjq.permissions.needPermission
import com.pgyersdk.crash.PgyCrashManager
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.ActivityMessageEvent

import kotlinx.android.synthetic.main.activity_add_device.*

import org.greenrobot.eventbus.EventBus

/**
 * 添加设备
 */
class AddDeviceActivity : BaseActivity() {
    /**
     * Launch mode from the "code" extra; REQUEST_ADD_DEVICE_COMPLETE is the one value that stops
     * back navigation from posting DeviceModifyEvent.
     */
    var code: Int = 0
    var permissionShareId : String ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_device)
        addDeviceToolBar.setNavigationOnClickListener {
            if(code!=RequestCode.REQUEST_ADD_DEVICE_COMPLETE){
                EventBus.getDefault().post(ActivityMessageEvent.DeviceModifyEvent())
            }
            finish()
        }
        code = intent.getIntExtra("code", 0)
        // A missing "code" extra reads as 0 and sets the app-wide isDoingBinding flag; any nonzero
        // code leaves that flag unchanged.
        if (code == 0) {
            App.instance.isDoingBinding = true
        }
        permissionShareId = intent.getStringExtra("permissionShareId")
    }


    fun addDeviceNextClick(view: View) {
        val deviceId = addDevicetv.text
        // Only emptiness is checked, so whitespace-only input is still sent to the server.
        if (deviceId.isEmpty()) {
            fail("请扫码添加设备或手工输入设备编号")
            return
        }
        showLoading("验证设备编号...")
        // The success callback reads the text field again instead of reusing deviceId, so
        // BabyInfoActivity gets whatever the field holds when the response arrives.
        ApiClient.api.getDeviceIsBind(addDevicetv.text.toString())
            .dispatchDefault()
            .subscribe({
                val intent = Intent(this, BabyInfoActivity::class.java)
                intent.putExtra("deviceId", addDevicetv.text.toString())
                intent.putExtra("code", RequestCode.REQUEST_ADD_DEVICE)
                // REQUEST_ADD_DEVICE is sent both as the "code" extra and as the request code, so
                // the second branch of onActivityResult handles the return.
                startActivityForResult(intent, RequestCode.REQUEST_ADD_DEVICE)
                loadSuccess()
            }, {
                fail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })


    }

    fun scanDeviceQrCodeClick(view: View) {
        needPermission(
            Manifest.permission.CAMERA,
            {
                val intent = Intent(this@AddDeviceActivity, CaptureActivity::class.java)
                val config = ZxingConfig().apply {
                    setPlayBeep(true)
                    setShake(true)
                    // Barcode decoding is switched off and the scan frame is not full screen.
                    setDecodeBarCode(false)
                    setReactColor(R.color.colorAccent)
                    setFrameLineColor(R.color.colorAccent)
                    setScanLineColor(R.color.colorAccent)
                    setFullScreenScan(false)
                }
                intent.putExtra("zxingConfig", config)
                startActivityForResult(intent, RequestCode.REQUEST_CODE_SCAN)
            },
            { deny ->
                if (deny)
                    // The toast appears only when deny is true; a false value does nothing.
                    showToast("相机权限被禁用")
            })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == RequestCode.REQUEST_CODE_SCAN && resultCode == RESULT_OK -> {
                // A null data Intent is ignored; a missing "codedContent" clears the field to an
                // empty string.
                data?.also {
                    val result = it.getStringExtra("codedContent")
                    addDevicetv.setText(result ?: "")
                }
            }
            requestCode == RequestCode.REQUEST_ADD_DEVICE && resultCode == Activity.RESULT_OK -> {
                EventBus.getDefault().post(ActivityMessageEvent.DeviceModifyEvent())
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
