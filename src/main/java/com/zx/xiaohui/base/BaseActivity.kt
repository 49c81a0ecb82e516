/*
 * Gives every activity a shared setup and a set of feedback helpers built around one progress HUD.
 * onCreate has to run before any helper, because it creates the HUD, sets window flags and
 * status-bar styling, and registers the activity with App. Callers bracket work with showLoading,
 * which stamps a start time, and then loadSuccess or loadFail, which log the elapsed milliseconds
 * and route to success or fail. Those dismiss the HUD and show a toast only when there is text.
 */
package com.zx.xiaohui.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.umeng.message.PushAgent
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.helper.svprogresshud.SVProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity() {
    lateinit var svp: SVProgressHUD
    /**
     * Runs on the main thread; subclasses launch UI coroutines here, and onDestroy cancels it so
     * they stop with the activity.
     */
    var mainScope: CoroutineScope = MainScope()
    /**
     * Start of the current load in epoch milliseconds; it begins at 0, so a loadSuccess without a
     * prior showLoading logs the whole epoch time as the duration.
     */
    private var executeTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        svp = SVProgressHUD(this)
        // Both branches also wake the screen and keep it on; the lock screen stays in front. Only
        // the first flag differs by API level.
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_TRANSLUCENT_STATUS exists from API 19, so on those devices content runs under
            // the status bar that ImmersionBar below makes transparent.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        ImmersionBar.with(this)?.apply {
            transparentStatusBar()
            autoStatusBarDarkModeEnable(true, 0.0f)
            autoNavigationBarDarkModeEnable(true, 0.0f);
            this.navigationBarDarkIcon(true)
            statusBarAlpha(0f)
            statusBarDarkFont(true)
            flymeOSStatusBarFontColor(R.color.mainblack)
        }
        App.instance.addActivity(this)
        PushAgent.getInstance(App.instance.applicationContext).onAppStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    open fun showLoading(loadingText: String = "加载中") {
        executeTime = System.currentTimeMillis()
        svp.showWithStatus(
                loadingText,
                SVProgressHUD.SVProgressHUDMaskType.ClearCancel
        )
    }

    open fun showProgress(){
        svp.showWithProgress("开始升级", SVProgressHUD.SVProgressHUDMaskType.Clear)
    }

    open fun updateProgress(pg:Int){
        // Dismisses only on a call made after the bar already reached its maximum: with max 100,
        // updateProgress(100) fills the bar and shows 100%, and the next call closes the HUD.
        if(svp.progressBar.max != svp.progressBar.progress) {
            svp.progressBar.progress = pg
            svp.setText("下载中 ${pg}%")
        }else{
            svp.dismiss()
        }
    }

    open fun showLoading(@StringRes loadingTextId: Int = R.string.loading) {
        showLoading(getString(loadingTextId))
    }

    open fun loadSuccess(@StringRes id: Int) {
        loadSuccess(getString(id))
    }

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

    /**
     * Null differs from the empty string here, so loadFail(null) goes to fail, which dismisses and
     * logs a generic failure with no toast.
     */
    open fun loadFail(msg: String? = "") {
        Log.d("load", "${System.currentTimeMillis() - executeTime}ms")
        if (msg != "") {
            fail(msg)
        } else {
            svp.dismissImmediately()
        }
    }

    open fun success(@StringRes id: Int) {
        success(getString(id))
    }

    /**
     * The HUD is always dismissed; a toast appears only for non-empty text, otherwise there is
     * just a generic log line.
     */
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
