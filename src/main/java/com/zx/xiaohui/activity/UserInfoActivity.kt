/*
 * Loads the current user's profile from the API, shows the name, phone and circular avatar, and
 * lets each be changed before saving. Name and phone are properties whose setters also write their
 * TextViews, so assigning them updates the screen; the avatar goes through setUserPhoto. Values
 * returned from TouXiangActivity and from the edit results only change local state. Nothing is
 * sent until changeUserInfoClick calls save, which puts all three values back and finishes on
 * success.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.model.UserEditPicAndPhoneRequest
import com.zx.xiaohui.model.getForReq

/**
 * 用户信息
 */
class UserInfoActivity : BaseActivity() {
    /**
     * Raw value as received and as sent by save; setUserPhoto decodes it only for display.
     */
    private var userPhoto: String = ""
    var userName: String = ""
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.userInfoName).text = value
        }
    var userPhone: String = ""
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.userInfoPhone).text = value
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        val toolbar = findViewById<Toolbar>(R.id.userInfoBack)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getData()
    }

    /**
     * The request is keyed by the current user type; null fields in the response become empty
     * strings.
     */
    fun getData() {
        showLoading("加载中..")

        ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq()).dispatchDefault()
            .subscribe({
                loadSuccess()
                setUserPhoto(it?.picture ?: "")
                userName = it?.nickName ?: ""
                userPhone = it?.phone ?: ""

                this.findViewById<TextView>(R.id.userInfoName).text = it?.nickName ?: ""
                this.findViewById<TextView>(R.id.userInfoPhone).text = it?.phone ?: ""

            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(java.lang.Exception(it))
            })


    }

    /**
     * Uri.decode turns percent-escapes in the url back into characters before loading; an empty or
     * failing url leaves the placeholder drawable.
     */
    private fun setUserPhoto(value: String) {
        userPhoto = value
        Glide
            .with(this)
            .load(Uri.decode(value))
            .transform(GlideCircleTransformWithBorderUtils(this, 0, QijinColor.mainNormal))
            .placeholder(R.mipmap.touxiang2_dad)
            .error(R.mipmap.touxiang2_dad)
            .into(
                findViewById<ImageView>(R.id.userInfoPhoto)
            )
    }

    fun changeUserPhotoClick(view: View) {
        Intent(this@UserInfoActivity, TouXiangActivity::class.java).run {
            // Passing the current photo lets TouXiangActivity tell whether an avatar already
            // exists.
            putExtra("picture", userPhoto)
            startActivityForResult(this, RequestCode.REQUEST_AVATAR)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.REQUEST_AVATAR && resultCode == RESULT_OK) {
            val hasAvatar = data!!.getBooleanExtra("hasAvatar", false)
            // With no avatar chosen, the photo falls back to the string resource rather than
            // staying empty, and that is the value save later sends.
            setUserPhoto(if (hasAvatar) data.getStringExtra("picture") ?: "" else getString(R.string.baba))
        } else if (resultCode == RESULT_OK && requestCode == RequestCode.REQUEST_EDIT_INFO) {
            val value = data!!.getStringExtra("value")
            // type is compared with the EditInfoType constants; any other value leaves both name
            // and phone unchanged.
            val type = data.getSerializableExtra("type")
            if (type == EditInfoActivity.EditInfoType.EDITNICKNAME) {
                userName = value!!
            } else if (type == EditInfoActivity.EditInfoType.PHONE) {
                userPhone = value!!
            }
        }

    }

    /**
     * Sends name, phone and photo together with the user type as text and an empty last field.
     * callback runs only on success, so a failed save keeps the screen open.
     */
    private fun save(callback: () -> Unit) {
        showLoading("保存中...")
        (
            ApiClient.api.putUserInfo(
                UserEditPicAndPhoneRequest(
                    userName,
                    userPhone,
                    userPhoto,
                    App.instance.curUserType.getForReq().toString(),
                    ""
                )
            )
        ).dispatchDefault()
            .subscribe(
                {
                    loadSuccess("保存成功")
                    callback()
                },
                {
                    loadFail(it.message)
                    PgyCrashManager.reportCaughtException(java.lang.Exception(it))
                }
            )
    }

    fun changeUserNameClick(view: View) {
        input(
            this, EditInfoActivity.EditInfoType.EDITNICKNAME, userName
        )
    }

    fun changeUserPhoneClick(view: View) {
        input(
            this, EditInfoActivity.EditInfoType.PHONE, userPhone
        )
    }

    fun changeUserInfoClick(view: View) {
        // This is the only exit that sends edits to the API; the toolbar in onCreate finishes
        // without saving.
        save { finish() }
    }


}
