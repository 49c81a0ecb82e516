/*
 * Builds the teacher's personal page. onCreateView inflates the layout. onViewCreated then wires
 * the feedback, settings and avatar entries to their activities and the integral entry to an info
 * dialog. Each onResume calls getData, which fetches the user for the current user type. On
 * success setUserInfo fills the nickname and avatar, the user is stored on App.instance, and the
 * school name and class-teacher badge are set from App.instance.selectClass. Errors are only sent
 * to the crash manager.
 */
package com.zx.xiaohui.fragment.teacher

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.FeedBackActivity
import com.zx.xiaohui.activity.JiaoShiGeRenActivity
import com.zx.xiaohui.activity.SettingActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.CircleImageView
import com.zx.xiaohui.model.UserResponse
import com.zx.xiaohui.model.getForReq

class MeTeacherFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<LinearLayout>(R.id.yijianfankui)?.setOnClickListener {                  //跳转到意见反馈
            startActivity(Intent(activity, FeedBackActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.myIntegral)?.setOnClickListener {
            // The integral entry does not navigate. It only opens an informational dialog whose
            // confirm action is an empty lambda, shown with an empty tag.
            ImageAlertDialog().title("温馨提示").dialogType(ImageAlertDialog.DialogType.INFO)
                .content("功能正在紧张开发中，敬请期待…")
                .okText("确认").then { }
                .show(parentFragmentManager, "")
        }
        requireView().findViewById<LinearLayout>(R.id.setting)?.setOnClickListener {                       //跳转到设置页
            startActivity(
                Intent(
                    activity,
                    SettingActivity::class.java
                )
            )
        }

        requireView().findViewById<CircleImageView>(R.id.meTeacherAvatar)?.setOnClickListener {       //教师个人信息
            // The page re-fetches the profile in onResume, so edits made in that activity show
            // once this fragment resumes.
            startActivityForResult(Intent(activity, JiaoShiGeRenActivity::class.java), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on first display and on every return to the fragment, so the name, avatar and
        // class details are reloaded each time.
        getData()
    }

    private fun setUserInfo(u: UserResponse?) {
        // A reply that arrives after the view was destroyed has nothing to fill.
        if (view == null) return
        if (u != null) {
            // A null or empty nickname falls back to the phone number. For example, nickName ""
            // with a phone set displays the phone.
            val nickName = if (u.nickName.isNullOrEmpty()) u.phone else u.nickName
            view?.findViewById<TextView>(R.id.tv_nickname)?.text=nickName
            Glide.with(this).load(Uri.decode(u.picture))
                .placeholder(R.mipmap.touxiang2_dad).error(R.mipmap.touxiang2_dad)
            // Only an empty string picks the bundled default avatar. Any other value, null
            // included, goes through Uri.decode and is loaded by Glide into the same view.
            if (u.picture =="")
                view?.findViewById<CircleImageView>(R.id.meTeacherAvatar)?.setImageResource(R.mipmap.touxiang2_dad)
            else {
                Log.d("MeTeacher", u.picture ?: "")
                Glide.with(this@MeTeacherFragment).load(Uri.decode(u.picture))
                    .into(requireView().findViewById<ImageView>(R.id.meTeacherAvatar))
            }
        } else {
            // Without a user object, both fields get fixed fallbacks: the default avatar and the
            // text "未知".
            view?.findViewById<CircleImageView>(R.id.meTeacherAvatar)?.setImageResource(R.mipmap.touxiang2_dad)
            view?.findViewById<TextView>(R.id.tv_nickname)?.text = "未知"
        }
    }

    @SuppressLint("CheckResult")
    fun getData() {

        // The user is fetched for the current user type. On success the view is filled first, and
        // then the same object is stored on App.instance.
        ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq()).dispatchDefault()
            .subscribe({
                this.setUserInfo(it)
                App.instance.setUserInfo(it)
                // With no selected class, the badge is hidden, though INVISIBLE keeps its space.
                // The school name is blanked, and the early return skips the class branch.
                if (App.instance.selectClass == null) {
                    view?.findViewById<TextView>(R.id.tv_isbanzhuren)?.setVisibility(View.INVISIBLE)
                    view?.findViewById<TextView>(R.id.tv_schoolName)?.setText("")
                    return@subscribe
                }
                view?.findViewById<TextView>(R.id.tv_schoolName)?.setText(App.instance.selectClass?.schoolName)
                // The badge is visible only when the selected class flags this teacher as its
                // class teacher.
                if (App.instance.selectClass!!.isClassTeacher) {
                    view?.findViewById<TextView>(R.id.tv_isbanzhuren)?.setVisibility(View.VISIBLE)
                } else {
                    view?.findViewById<TextView>(R.id.tv_isbanzhuren)?.setVisibility(View.INVISIBLE)
                }
            }, {
                // Failures are only reported to the crash manager, so the page keeps whatever it
                // showed before.
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

    /**
     * The inflated layout is the view that onViewCreated, setUserInfo and getData query by id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_me_teacher, container, false)
    }

}
