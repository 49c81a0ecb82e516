/*
 * Runs a settings screen: a notification switch backed by a Pref delegate, cache size display and
 * clearing, role switching, logout, account deletion, an update check, and links to the about,
 * feedback and web pages. Every dialog here uses the fragment tag "BaseActivity.showInfo" and is
 * shown only when no fragment with that tag exists and App.instance.isDoingBinding is false, so
 * these dialogs do not stack. Logout, a confirmed role switch and the screen started with request
 * code 3838 each end by posting a sticky EventBus event and finishing this activity. The cache
 * size is computed in mainScope coroutines when the window attaches and again after clearing.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.pgyersdk.update.DownloadFileListener
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.UpdateManagerListener
import com.pgyersdk.update.javabean.AppBean
import com.suke.widget.SwitchButton
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.AppMarketUtils
import com.zx.xiaohui.helper.CacheHelper
import com.zx.xiaohui.helper.DeviceUtil
import com.zx.xiaohui.helper.NotificationsUtils
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.VersionHelper
import com.zx.xiaohui.showWeb
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

class SettingActivity : BaseActivity() {

    /**
     * Each read and write goes through the Pref delegate under key "isNotify", with true as the
     * default, rather than through a field in this class.
     */
    var isNotify: Boolean by Pref("isNotify", true)

    /**
     * Only versionUpdateClick reads this, and nothing in this class assigns it, so the brand check
     * there decides the path.
     */
    var isForce: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<Toolbar>(R.id.settingBack)
            .setNavigationOnClickListener {
                finish()
            }
        // The saved state is applied before the listener is attached, so setting it does not
        // trigger the dialogs below.
        findViewById<SwitchButton>(R.id.setting_notify_switch).isChecked = isNotify
        findViewById<SwitchButton>(R.id.setting_notify_switch).setOnCheckedChangeListener { button, isChecked ->
            if (!isChecked) {
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    val dialog = ImageAlertDialog()
                    dialog.title("温馨提示").content("关闭消息通知后将无法接收到宝贝的报警，进出围栏报警，是否确定?").okText("确定")
                        .then { isNotify = isChecked }.cancel {
                            // On cancel, isNotify becomes true and the switch is re-checked. That
                            // fires this listener again with isChecked true, which runs the else
                            // branch below.
                            isNotify = !isChecked
                            button.isChecked = isNotify
                        }.show(supportFragmentManager, "BaseActivity.showInfo")
                }
            } else {
                // Turning the switch on is stored at once. The extra prompt appears only when
                // notifications are disabled at the system level, and its OK button hands off to
                // NotificationsUtils.requestNotify.
                isNotify = isChecked
                if (!NotificationsUtils.isNotificationEnabled(this)) {
                    if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                        val dialog = ImageAlertDialog()
                        dialog.title("设置通知提示").content("为了能及时接收到智慧校徽相关消息, 请在接下来的页面设置启用通知")
                            .okText("前往设置").then { NotificationsUtils.requestNotify(this@SettingActivity) }
                            .show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            }
        }
    }

    fun logoutClick(view: View) {
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
            val dialog = ImageAlertDialog()
            dialog.title("温馨提示").content("确定要退出当前账号吗?").okText("确定")
                .then {
                    // The event is posted sticky, so a subscriber that registers after this post
                    // still receives it. This activity finishes right after posting.
                    EventBus.getDefault()
                        .postSticky(ActivityMessageEvent.LogoutEvent())
                    super.finish()
                }
                .show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The version label and cache size are filled in on window attach rather than in onCreate.
        findViewById<TextView>(R.id.versionStr).text = VersionHelper.getAppVersionName(this)
        mainScope.launch {
            findViewById<TextView>(R.id.cacheSize).text = "扫描缓存中"
            // Calling async and then await at once makes the coroutine wait here. A null size is
            // turned into an empty string, which setCacheSize shows as-is.
            val size = async { CacheHelper.getTotalCacheSize(this@SettingActivity) }.await()
            setCacheSize(size ?: "")
        }
    }

    private fun setCacheSize(size: String) {
        // This is an exact string match. Only "0.0B" becomes the "no cleanup needed" text, and any
        // other formatting of an empty cache is shown unchanged.
        if (size == "0.0B") {
            findViewById<TextView>(R.id.cacheSize).text = "无需清理"
        } else {
            findViewById<TextView>(R.id.cacheSize).text = size
        }
    }

    fun cleanClick(view: View) {
        // The loading view is shown, the cache is cleared, and then it is rescanned, so the label
        // shows the size that remains after clearing.
        mainScope.launch {
            showLoading("清理中...")
            val clean = async { CacheHelper.clearAllCache(this@SettingActivity) }
            clean.await()
            val size = async { CacheHelper.getTotalCacheSize(this@SettingActivity) }.await()
            setCacheSize(size ?: "")
            loadSuccess()
        }
    }

    fun switchRoleClick(view: View) {
        // Only users flagged isMultiUserType can open the role screen; its result is handled in
        // onActivityResult.
        if (App.instance.isMultiUserType) {
            startActivityForResult(
                Intent(this, QieHuanShenFenActivity::class.java),
                RequestCode.REQUEST_SWITCH_ROLE
            )
        } else {
            fail("您没有更多身份可切换")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the role screen posts SwitchEvent, and RESULT_OK for request code 3838
        // (delAccountClick) posts LogoutEvent. Any other result, including a cancel, leaves this
        // screen open.
        if (requestCode == RequestCode.REQUEST_SWITCH_ROLE && resultCode == RESULT_OK) {
            EventBus.getDefault()
                .postSticky(ActivityMessageEvent.SwitchEvent())
            super.finish()
        } else if (requestCode == 3838 && resultCode == RESULT_OK) {
            EventBus.getDefault()
                .postSticky(ActivityMessageEvent.LogoutEvent())
            super.finish()
        }
    }

    fun settingDevelopingClick1(view: View) {
        startActivity(Intent(this, FeedBackActivity::class.java))
    }

    fun versionUpdateClick(view: View) {
        // While isForce is false, users on the five listed device brands are sent to an app
        // market. The lambda runs when no market app can handle the request.
        if (!isForce && (DeviceUtil.isXiaomi() || DeviceUtil.isHuawei() || DeviceUtil.isMeizu() ||
                    DeviceUtil.isOPPO() || DeviceUtil.isVIVO())
        ) {
            AppMarketUtils.gotoMarket(this) {
                fail("无可用应用商城app或未安装应用商城")
            }
        } else {

            // The builder only sets things up. register() starts the check, and the outcome comes
            // back through the listener callbacks below.
            PgyUpdateManager.Builder().setForced(true)
                .setUserCanRetry(false)
                .setDeleteHistroyApk(false)
                .setUpdateManagerListener(object : UpdateManagerListener {
                    override fun onNoUpdateAvailable() {
                        Log.d("pgyer", "there is no new version")
                        fail("当前已经是最新版本!")
                    }

                    // The dialog shows the new version name and release note. The download starts
                    // only on OK, after the progress view is shown.
                    override fun onUpdateAvailable(appBean: AppBean) {
                        Log.d("pgyer", "there is new version can update" + "new versionCode is " + appBean.versionCode)
                        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                            val dialog = ImageAlertDialog()
                            dialog.title("发现新版本")
                                .content("已发布新版本" + appBean.versionName + "\n更新日志:\n" + appBean.releaseNote + "\n是否立即更新?")
                                .dialogType(ImageAlertDialog.DialogType.INFO).okText("下载并升级")
                                .then {
                                    showProgress()
                                    // 下载完成后，文件自动安装
                                    PgyUpdateManager.downLoadApk(appBean.downloadURL)
                                }
                                .show(supportFragmentManager, "BaseActivity.showInfo")
                        }
                    }

                    override fun checkUpdateFailed(e: Exception) {
                        Log.e("pgyer", "check update failed ", e)
                        fail(e.message)
                    }
                })
                .setDownloadFileListener(object : DownloadFileListener {
                    override fun downloadFailed() {
                        //下载失败
                        Log.e("pgyer", "download apk failed")
                        fail("下载更新文件失败")
                    }

                    // The first vararg value is forwarded to updateProgress as the download
                    // progress.
                    override fun onProgressUpdate(vararg args: Int?) {
                        Log.e("pgyer", "update download apk progress" + args)
                        updateProgress(args[0]!!)
                    }

                    override fun downloadSuccessful(file: File?) {
                        Log.e("pgyer", "download apk failed")
                        // The downloaded file is passed straight to the installer.
                        PgyUpdateManager.installApk(file)

                    }
                })
                .register()
        }
    }

    fun aboutxiaohuiClick(view: View) {
        showAbout()
    }

    fun privacyClick(view: View) {
        // The page opens inside the app through showWeb, with the second argument as its title.
        showWeb(
            "https://app.example/privacy.htm",
            "隐私政策"
        )
    }

    fun userLicenseClick(view: View) {
        showWeb(
            "https://app.example/license.htm",
            "用户许可协议"
        )
    }

    /**
     * Request code 3838 ties this screen to the LogoutEvent branch in onActivityResult.
     */
    fun delAccountClick(view: View) {
        startActivityForResult(
            Intent(
                this,
                DelAccountActivity::class.java
            ), 3838
        )
    }

}
