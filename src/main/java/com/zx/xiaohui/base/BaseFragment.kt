/*
 * Mirrors BaseActivity's loading and feedback helpers for fragments, so fragment code shows and
 * closes its own HUD the same way. The HUD is created in onAttach from the host and is rebuilt on
 * every attach. isResume is true only between onResume and onPause. One extra loadFail overload
 * takes a Throwable, prints its stack trace and reports its message.
 */
package com.zx.xiaohui.base

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zx.xiaohui.R
import com.zx.xiaohui.helper.svprogresshud.SVProgressHUD

abstract class BaseFragment : Fragment() {
    lateinit var svp: SVProgressHUD
    var isResume = false

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    /**
     * The HUD is built from the activity field, which is assigned only when the host is a
     * BaseActivity, so this relies on such a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            activity = context
        }
        svp = SVProgressHUD(activity)
    }

    lateinit var activity: BaseActivity
    private var executeTime = 0L

    open fun showLoading(loadingText: String = "加载中") {
        executeTime = System.currentTimeMillis()
        svp.showWithStatus(
            loadingText,
            SVProgressHUD.SVProgressHUDMaskType.ClearCancel
        )
    }

    open fun showLoading(@StringRes loadingTextId: Int = R.string.loading) {
        showLoading(getString(loadingTextId))
    }

    open fun loadSuccess(@StringRes id: Int) {
        loadSuccess(getString(id))
    }

    /**
     * Empty text only closes the HUD; any other text goes through success, which closes it and
     * shows a toast.
     */
    open fun loadSuccess(msg: String = "") {
        Log.d("load", "${System.currentTimeMillis() - executeTime}ms")
        if (msg != "") {
            success(msg)

        } else {
            svp.dismissImmediately()

        }

    }

    open fun loadFail(@StringRes id: Int) {
        loadFail(getString(id))
    }

    open fun loadFail(msg: String? = "") {
        Log.d("load", "${System.currentTimeMillis() - executeTime}ms")
        if (msg != "") {
            fail(msg)
        } else {
            svp.dismissImmediately()
        }
    }

    /**
     * A Throwable with a null message still passes the empty-string test, so fail(null) dismisses
     * the HUD and logs a generic failure without a toast.
     */
    open fun loadFail(it: Throwable?) {
        it!!.printStackTrace()
        Log.d("load", "${System.currentTimeMillis() - executeTime}ms")
        if (it.message != "") {
            fail(it.message)
        } else {
            svp.dismissImmediately()
        }
    }

    open fun success(@StringRes id: Int) {
        success(getString(id))
    }

    open fun success(msg: String? = "") {
        svp.dismissImmediately()
        if (!msg.isNullOrEmpty()) {
            Log.i("success", msg)
            showToast(msg)
        } else {
            Log.i("success", "成功")
        }
    }

    open fun info(msg: String? = "") {
        svp.dismissImmediately()
        if (!msg.isNullOrEmpty()) {
            Log.i("info", msg)
            showToast(msg)
        } else {
            Log.i("info", "消息")
        }
    }

    open fun fail(@StringRes id: Int) {
        fail(getString(id))
    }

    open fun fail(msg: String? = "") {
        svp.dismissImmediately()
        if (!msg.isNullOrEmpty()) {
            Log.e("fail", msg)
            showToast(msg)
        } else {
            Log.e("fail", "失败")
        }
    }
}
