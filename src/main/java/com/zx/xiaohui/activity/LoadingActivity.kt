/*
 * Startup screen that shows the app version and, on certain festival dates, a festival image, then
 * tries to log in with a saved token. Login runs as a chain: autologin fetches the user and sets
 * the user type, afterLoginSuccess registers push and, for non-teachers, picks the current student
 * and device, and then onLoginCompleted opens the main screen. Failures instead open the splash
 * screen through onLoginFailed. When either launched screen returns an accepted result code,
 * autologin runs again. The token, current device, current student and last user are
 * Pref-delegated properties read and written along this chain.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchAsync
import com.zx.xiaohui.helper.LunarCalender
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.VersionHelper
import com.zx.xiaohui.helper.citypickerview.CityPickerView
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.model.getDeviceId
import com.zx.xiaohui.model.getForReq
import com.zx.xiaohui.model.getID
import com.zx.xiaohui.model.getPhone
import com.zx.xiaohui.model.getStudentId
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.regPush
import java.util.Calendar

class LoadingActivity : BaseActivity() {
    /**
     * Set to true only by handleFestival, when today's festival name is one of the seven handled
     * names.
     */
    var isFestival = false
    /**
     * Read only by autologin; an empty value sends the user straight to the splash screen without
     * any request.
     */
    private var token by Pref("token", "")
    /**
     * Together with curStudent, names the remembered student and device pair; matching is tried
     * only when both are non-empty.
     */
    var curDevice by Pref("curDevice", "")
    var curStudent by Pref("curStudent", "")
    private var lastUser: String by Pref("lastUser", "")
    /**
     * Both launchers are registered in onCreate, before the delayed autologin can call
     * onLoginCompleted or onLoginFailed, which launch them.
     */
    private lateinit var mainActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var spalashActivityLauncher: ActivityResultLauncher<Intent>

    var isNotify: Boolean by Pref("isNotify", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        findViewById<TextView>(R.id.version_name).text = VersionHelper.getAppVersionName(this)
        handleFestival()

        CityPickerView.loadCityJson(this)


        // A RESULT_OK from the splash screen means the user logged in there, so the exit flag is
        // cleared and login is retried with the token now stored; other result codes leave the
        // loading screen as it is.
        this.spalashActivityLauncher =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resultCode = result.resultCode
                when (resultCode) {
                    //  登录
                    RESULT_OK -> {
                        App.instance.isExitAccount = false
                        autologin()
                    }
                }
            }

        // The main screen reports sign-out as RESULT_FIRST_USER and an identity switch as 1024;
        // both clear the exit flag and rerun autologin, and any other code does nothing.
        this.mainActivityLauncher =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val resultCode = result.resultCode
                when (resultCode) {
                    // 注销登录
                    RESULT_FIRST_USER -> {
                        App.instance.isExitAccount = false
                        Log.d("linxtoken1", "onActivityResult")
                        autologin()
                    }

                    // 切换身份
                    1024 -> {
                        App.instance.isExitAccount = false
                        autologin()
                    }
                }
            }
    }


    private fun handleFestival() {
        val ca = Calendar.getInstance()
        val y = ca.get(Calendar.YEAR) // 获取年份
        // Calendar.MONTH is zero-based, so one is added before the lookup; 1 October gives MONTH 9
        // and m = 10.
        val m = ca.get(Calendar.MONTH) + 1 // 获取月份
        val d = ca.get(Calendar.DATE) // 获取日
        val festival =
            LunarCalender().getFestival(y, m, d)
        // Any festival name outside this list, including no festival, keeps the default loading
        // view.
        if (arrayListOf("春节", "端午节", "除夕", "元旦", "教师节", "国庆节", "儿童节")
                .contains(festival)
        ) {
            isFestival = true
        }
        if (isFestival) {
            // Switches to the festival view, and the when below picks its image; each of the seven
            // listed names has a branch, with 春节 and 除夕 sharing one image.
            findViewById<ViewSwitcher>(R.id.loading_switcher).showNext()
            when (festival) {
                "元旦" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_new_year)
                "春节", "除夕" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_spring_festival)
                "儿童节" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_children_day)
                "国庆节" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_national_day)
                "教师节" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_teacher_day)
                "端午节" -> findViewById<ImageView>(R.id.festival_img).setImageResource(R.mipmap.loading_dragon_boat)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The login starts 500 ms after the window is attached, so the loading view is on screen
        // briefly first; onCreate has already registered both launchers by then.
        Handler(Looper.getMainLooper()).postDelayed({
            autologin()
        }, 500)
    }

    private fun onLoginCompleted() {
        // Posted to the UI thread so it can be called from any request callback.
        runOnUiThread {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            mainActivityLauncher.launch(intent)
        }
    }

    private fun onLoginFailed(msg: String = "") {
        // The msg argument is not used here; every failure path leads to the same splash launch.
        runOnUiThread {
            val intent = Intent(this@LoadingActivity, SpalashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            spalashActivityLauncher.launch(intent)
        }
    }

    /**
     * 根据用户ID获取学生信息
     */
    private fun afterLoginSuccess() {
        // 注册推送
        App.instance.user.regPush()

        // Teachers skip the student lookup and go straight to the main screen.
        if (!App.instance.curUserType.isTeacher()) {
            // A null user ID is sent as an empty string.
            ApiClient.api.getStudentList(App.instance.user.getID() ?: "").dispatchAsync()
                .subscribe({ it ->
                    if (it == null) {
                        // A null list is treated as a failed login.
                        onLoginFailed("fetchStudent:null")
                    } else {
                        // The full list is kept, including students with no device, before
                        // filtering.
                        App.instance.originStudentList = it
                        // Only students whose device info has an ID count as bound.
                        val lst = it.filter { it.deviceInfo?.ID != null }
                        // With no bound student, the saved pair is cleared and login still
                        // completes, with isBindDevice false.
                        if (lst.isEmpty()) {
                            App.instance.isBindDevice = false
                            curDevice = ""
                            curStudent = ""
                            onLoginCompleted()
                        } else {
                            App.instance.isBindDevice = true
                            if (curDevice.isNotEmpty() && curStudent.isNotEmpty()) {
                                val matched =
                                    lst.filter { it.ID == curStudent && it.getDeviceId() == curDevice }
                                // Only exactly one match refetches that student from the server.
                                // For example, a saved student A on device D1, when the list holds
                                // A only on D2, gives no match and falls to the else branch.
                                if (matched.size == 1) {
                                    ApiClient.api.getStudent(curStudent).dispatchAsync()
                                        .subscribe({ it ->
                                            App.instance.student = it!!
                                            onLoginCompleted()
                                        }, { err ->
                                            run {
                                                // A failed student fetch is treated as a failed
                                                // login and is also reported.
                                                onLoginFailed("getStudent:${err.message ?: ""}")
                                                Log.e(
                                                    "App.getStudent",
                                                    err?.message ?: ""
                                                )
                                                PgyCrashManager.reportCaughtException(
                                                    Exception(
                                                        err
                                                    )
                                                );
                                            }
                                        })
                                } else {
                                    Log.d("fetchStudent", "[不匹配]取第一个已有设备绑定的学生作为当前学生")
                                    // Falls back to the first bound student and overwrites the
                                    // saved pair, so the next login can match it directly.
                                    curDevice = lst[0].getDeviceId()
                                    curStudent = lst[0].getStudentId()
                                    App.instance.student = lst[0]
                                    onLoginCompleted()
                                }

                            } else {
                                // With no saved pair, the first bound student becomes current and
                                // is saved.
                                Log.d("fetchStudent", "取第一个已有设备绑定的学生作为当前学生")
                                curDevice = lst[0].getDeviceId()
                                curStudent = lst[0].getStudentId()
                                App.instance.student = lst[0]
                                onLoginCompleted()
                            }
                        }
                    }
                }, { err ->
                    onLoginFailed("fetchStudent:${err.message ?: ""}")
                    Log.d("fetchStudent", err.message ?: "")
                    // A failed list request sends the user to the splash screen and reports the
                    // error.
                    PgyCrashManager.reportCaughtException(Exception(err));
                })
        } else {
            onLoginCompleted()
        }

    }

    /**
     * Called from onAttachedToWindow and from both launcher callbacks, so each return from the
     * main or splash screen repeats the full login chain.
     */
    private fun autologin() {
        if (token.isNotEmpty()) {
            // 获取用户信息
            ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq()).dispatchAsync()
                .subscribe({ resp ->
                    if (resp?.ID != "") {
                        // The user is assigned through a post to the UI thread, while the lines
                        // after it keep running in this callback.
                        runOnUiThread { App.instance.user = resp }
                        lastUser = resp.getPhone() ?: ""
                        // 成功获取用户信息
                        val ut = UserType.fromInt(resp!!.userType!!)
                        // All, Admin and Super are refused by throwing, so afterLoginSuccess is
                        // not reached for them.
                        if (ut == UserType.All || ut == UserType.Admin || ut == UserType.Super) {
                            throw Throwable("不允许登录的用户类型")
                        } else {
                            // A dual parent-and-teacher user keeps the current curUserType and
                            // only sets the multi flag; any other allowed type replaces
                            // curUserType.
                            runOnUiThread {
                                // 家长或教师身份
                                if (ut == UserType.ParentAndTeacher)
                                // 双身份
                                    App.instance.isMultiUserType = true
                                else {
                                    // 普通身份
                                    App.instance.curUserType = ut
                                    App.instance.isMultiUserType = false
                                }
                            }
                        }
                        // afterLoginSuccess reads App.instance.curUserType to decide between the
                        // teacher and student paths.
                        afterLoginSuccess()
                    } else {
                        // An empty user ID counts as a failed login.
                        onLoginFailed("fetchUser ID null")
                    }
                }, { err ->
                    run {
                        onLoginFailed("fetchUser:${err.message ?: ""} $token")
                        err.printStackTrace()
                        PgyCrashManager.reportCaughtException(Exception(err));
                    }
                })
        } else {
            // An empty token skips the network entirely and opens the splash screen.
            onLoginFailed("token 为空")
        }
    }
}
