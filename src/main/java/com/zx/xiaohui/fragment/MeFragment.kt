/*
 * Shows the signed-in user's profile page: a header with nickname, consecutive login days and
 * avatar, and a column of rows that open other screens or show notices. onViewCreated fills the
 * header from the user cached on App.instance and wires each row's click. onResume then asks the
 * server for the user through getData, which redraws the header and stores the reply back on
 * App.instance. The student and class rows first check App.instance.curStudent and, when it is
 * empty, offer a dialog that leads to adding a device. Returning from a screen started for a
 * result triggers App.instance.fetchUser.
 */
package com.zx.xiaohui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.maps.TextureMapView
import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AddDeviceActivity
import com.zx.xiaohui.activity.BabyInfoActivity
import com.zx.xiaohui.activity.FeedBackActivity
import com.zx.xiaohui.activity.JoinClassActivity
import com.zx.xiaohui.activity.MessageActivity
import com.zx.xiaohui.activity.SettingActivity
import com.zx.xiaohui.activity.UserInfoActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.CircleImageView
import com.zx.xiaohui.model.UserResponse
import com.zx.xiaohui.model.getDeviceShowId
import com.zx.xiaohui.model.getForReq

class MeFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Draws the header at once from the cached user so it is not blank while the request
        // started in onResume is under way; a null user gives the placeholder texts.
        setUserInfo(App.instance.user)

        view.findViewById<LinearLayout?>(R.id.babyInfo)?.setOnClickListener {
            // An empty curStudent means no student is bound, so the student screen is not opened
            // and a single dialog points the user to adding a device instead.
            if (App.instance.curStudent.isEmpty()) {
                // The tag lookup keeps repeated taps from stacking more copies of the dialog, and
                // no dialog appears while a binding is already in progress.
                if (requireFragmentManager().findFragmentByTag("BaseFragment.showInfo") == null
                    && !App.instance.isDoingBinding
                ) {
                    ImageAlertDialog().run {
                        dialogType(ImageAlertDialog.DialogType.NOTBIND)
                        title("未绑定学生")
                        content("当前未绑定设备，请先进行设备绑定！")
                        okText("立即绑定")
                        then {
                            startActivity(Intent(activity, AddDeviceActivity::class.java))
                        }
                        // The tag passed to show is the same one the lookup above searches for,
                        // which is what makes that check work.
                        show(this@MeFragment.requireFragmentManager(), "BaseFragment.showInfo")
                    }
                }
                return@setOnClickListener
            }
            val intent = Intent(activity, BabyInfoActivity::class.java)
            // The same request code goes in as an extra and as the result code; onActivityResult
            // refreshes the user whatever comes back.
            intent.putExtra("code", RequestCode.REQUEST_EDIT_CURRENTSTUDENT)
            intent.putExtra("deviceId", App.instance.student.getDeviceShowId())
            intent.putExtra("studentId", App.instance.curStudent)
            startActivityForResult(intent, RequestCode.REQUEST_EDIT_CURRENTSTUDENT)
        }
        view.findViewById<LinearLayout?>(R.id.joinClass)?.setOnClickListener {
            if (App.instance.curStudent.isEmpty()) {
                if (requireFragmentManager().findFragmentByTag("BaseFragment.showInfo") == null
                    && !App.instance.isDoingBinding
                ) {
                    ImageAlertDialog().run {
                        dialogType(ImageAlertDialog.DialogType.NOTBIND)
                        title("未绑定学生")
                        content("当前未绑定设备，请先进行设备绑定！")
                        okText("立即绑定")
                        then {
                            startActivity(Intent(activity, AddDeviceActivity::class.java))
                        }
                        show(this@MeFragment.requireFragmentManager(), "BaseFragment.showInfo")
                    }
                }
                return@setOnClickListener
            }
            // When checkIsManagePermission returns true, only a notice dialog with an empty action
            // is shown; otherwise the join-class screen opens.
            if (App.instance.checkIsManagePermission()) {
                if (requireFragmentManager().findFragmentByTag("BaseFragment.showInfo") == null
                    && !App.instance.isDoingBinding
                ) {
                    ImageAlertDialog().run {
                        title("温馨提示")
                        content("您没有修改宝贝资料的权限")
                        dialogType(ImageAlertDialog.DialogType.INFO)
                        then {

                        }
                        show(this@MeFragment.requireFragmentManager(), "BaseFragment.showInfo")
                    }
                }
            } else {
                // isLoading is set and cleared around startActivity within this one call, so it
                // holds only while this block runs.
                if (isLoading) return@setOnClickListener
                isLoading = true
                val intent = Intent(activity, JoinClassActivity::class.java)
                intent.putExtra("studentId", App.instance.curStudent)
                intent.putExtra("code", RequestCode.REQUEST_EDIT_CURSTUDENT_SELECT_SCHOOL)
                startActivity(intent)
                isLoading = false
            }
        }
        view.findViewById<LinearLayout?>(R.id.messageManage)?.setOnClickListener {
            startActivity(
                Intent(
                    activity,
                    MessageActivity::class.java
                )
            )
        }
        view.findViewById<LinearLayout?>(R.id.health)?.setOnClickListener {
            // These rows open no screen; each shows an info dialog with an empty tag and no lookup
            // first, so every tap shows another one.
            ImageAlertDialog()
                .title("温馨提示")
                .dialogType(ImageAlertDialog.DialogType.INFO)
                .content("功能正在紧张开发中，敬请期待…")
                .okText("确认").then { }
                .show(parentFragmentManager, "")
        }
        view.findViewById<LinearLayout?>(R.id.feedback)?.setOnClickListener {
            startActivity(Intent(activity, FeedBackActivity::class.java))
        }
        view.findViewById<LinearLayout?>(R.id.setting)?.setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        view.findViewById<LinearLayout?>(R.id.mypacket)?.setOnClickListener {
            ImageAlertDialog()
                .title("温馨提示")
                .dialogType(ImageAlertDialog.DialogType.INFO)
                .content("功能正在紧张开发中，敬请期待…")
                .okText("确认").then { }
                .show(parentFragmentManager, "")
        }
        view.findViewById<LinearLayout?>(R.id.myIntegral)?.setOnClickListener {
            ImageAlertDialog()
                .title("温馨提示")
                .dialogType(ImageAlertDialog.DialogType.INFO)
                .content("功能正在紧张开发中，敬请期待…")
                .okText("确认").then { }
                .show(parentFragmentManager, "")
        }
        view.findViewById<CircleImageView?>(R.id.meAvatar)?.setOnClickListener {
            startActivity(Intent(activity, UserInfoActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any request code and result, a cancelled one included, so returning from a
        // screen started for a result always refreshes the cached user.
        App.instance.fetchUser()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume event to a map view found by id; if the layout has no footprintmap
        // view the safe call does nothing.
        view?.findViewById<TextureMapView?>(R.id.footprintmap)?.onResume()
        // Each resume fetches the user again, so changes made on other screens show when the user
        // comes back.
        getData()
    }

    private fun setUserInfo(u: UserResponse?) {
        // A reply that arrives after the view was destroyed has nothing to fill.
        if (view == null) return
        // Name choice: nickName if non-empty, else phone if non-empty, else the placeholder; for
        // example nickName null with a phone set shows the phone.
        var nickname = "未知"
        u?.let {
            if ((u.nickName ?: "").isNotEmpty()) {
                nickname = u.nickName ?: ""
            } else if ((u.phone ?: "").isNotEmpty()) {
                nickname = u.phone ?: ""
            }
            view?.findViewById<TextView?>(R.id.tv_nickname)?.text = nickname
            // The view exists here: setUserInfo returns at once without it.
            view!!.findViewById<TextView>(R.id.tv_logintimes).text =
                "已连续登录${u.continuousLoginDay}天"
            setPhoto(u.picture)
        } ?: run {
            setPhoto(null)
            view?.findViewById<TextView?>(R.id.tv_nickname)?.text = "未知"
            view?.findViewById<TextView?>(R.id.tv_logintimes)?.text = "无"
        }
    }

    /**
     * Null or empty falls back to the bundled avatar.
     */
    private fun setPhoto(picture: String?) {
        if (picture.isNullOrEmpty()) {
            view?.findViewById<CircleImageView?>(R.id.meAvatar)
                ?.setImageResource(R.mipmap.touxiang2_dad)
        } else {
            // Uri.decode turns percent-escapes in the stored address back into characters before
            // loading; Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(Uri.decode(picture))
                .into(view!!.findViewById<ImageView>(R.id.meAvatar))
        }
    }

    fun getData() {
        // Once the account has been exited no request is sent, and the header keeps what it last
        // showed.
        if (App.instance.isExitAccount) return
        ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq())
            .dispatchDefault().subscribe({
                setUserInfo(it)
                App.instance.setUserInfo(it)
            }, {
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

    /**
     * Guards the join-class row against re-entry while its click handler runs.
     */
    var isLoading = false
}
