/*
 * The activity shows and edits the current user's profile: avatar, nickname, phone, school name
 * and face photo. getData fills both the views and the private fields through the set* helpers.
 * Each editor writes its result back into those same fields: the avatar screen through the
 * launcher, the text editor and the face picker through onActivityResult. save then sends the
 * fields in one request and finishes on success. The alarm checkboxes follow
 * App.instance.isClassTeacher, not the server reply.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.hjq.permissions.needPermission
import com.ralrafen.Matisse
import com.ralrafen.MimeTypeManager
import com.ralrafen.entity.CaptureStrategy
import com.pgyersdk.crash.PgyCrashManager
import com.qiniu.android.http.ResponseInfo
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.EditInfoActivity.EditInfoType
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.helper.CircleImageView
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.GlideEngine
import com.zx.xiaohui.helper.renderActionString
import com.zx.xiaohui.model.UserEditPicAndPhoneRequest
import com.zx.xiaohui.model.getForReq
import org.json.JSONObject
import java.io.File

class JiaoShiGeRenActivity : BaseActivity() {

    /**
     * These fields hold what save sends, so an edit only persists if it goes through a setter;
     * they stay empty until getData succeeds.
     */
    private var userPhoto = ""
    private var userName = ""
    private var userPhone = ""
    private var companyId = ""
    private var userId = ""
    private var companyName = ""
    private var facePicture = ""

    /**
     * It is assigned in onCreate, before any click can call launch on it.
     */
    lateinit var changeUserPhotoLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jiao_shi_ge_ren)

        findViewById<Toolbar>(R.id.userInfoBack)
                .setNavigationOnClickListener { finish() }
        // The launcher is registered in onCreate because registerForActivityResult must be called
        // before the activity is started.
        changeUserPhotoLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // data!! throws if the avatar screen returns RESULT_OK without an Intent; when
                // hasAvatar is false, the R.string.baba resource replaces any picture extra.
                val picture = if (it.data!!.getBooleanExtra("hasAvatar", false)) {
                    it.data!!.getStringExtra("picture") ?: ""
                } else {
                    getString(R.string.baba)
                }
                setUserPhoto(picture)
            }
        }
    }

    fun changeUserInfoClick(view: View) {
        save {
            finish()
        }
    }

    /**
     * Loading waits until the window is attached, after onCreate has set the layout, so the
     * setters' findViewById calls find their views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getData()
    }

    /**
     * An empty path shows the 添加头像 label and any other path shows 修改头像; the image is URI-decoded
     * before loading, and the placeholder also covers load errors.
     */
    private fun setUserPhoto(path: String) {
        userPhoto = path
        if (path.isEmpty()) {
            findViewById<TextView>(R.id.addtouxiangtv)?.text = "添加头像"
        }else{
            findViewById<TextView>(R.id.addtouxiangtv)?.text = "修改头像"
        }
        Glide.with(this)
                .load(Uri.decode(path))
                .transform(GlideCircleTransformWithBorderUtils(this))
                .placeholder(R.mipmap.touxiang2_dad)
                .error(R.mipmap.touxiang2_dad)
                .into(findViewById<ImageView>(R.id.userInfoPhoto))
    }

    private fun setUserName(name: String) {
        userName = name
        findViewById<TextView>(R.id.userInfoName).text = name
    }

    private fun setUserPhone(phone: String) {
        userPhone = phone
        findViewById<TextView>(R.id.userInfoPhone).text = phone
    }

    private fun setCompanyName(name: String) {
        companyName = name
        findViewById<TextView>(R.id.schoolNametv).text = companyName
    }

    /**
     * The loading indicator is cleared by loadSuccess or loadFail in the matching subscribe
     * branch; errors are also reported to the crash manager.
     */
    fun getData() {
        showLoading("加载中..")
        ApiClient.api.GetUserInfo(App.instance.curUserType.getForReq())
                .dispatchDefault()
                .subscribe({
                    loadSuccess()
                    // Null fields in the reply become empty strings, so later saves never send
                    // null for these values.
                    setUserPhoto(it?.picture ?: "")
                    setUserName(it?.nickName ?: "")
                    setUserPhone(it?.phone ?: "")
                    companyId = it?.companyID ?: ""
                    setCompanyName(it?.companyName ?: "")
                    setFacePicture(it?.facePicture ?: "")
                    userId = it?.ID ?: ""
                    // Class teachers get the in-alarm box checked and the out-alarm box cleared,
                    // and everyone else the reverse; these checkboxes are not part of save.
                    if (App.instance.isClassTeacher) {
                        findViewById<CheckBox>(R.id.inAlarmcb)?.isChecked = true
                        findViewById<CheckBox>(R.id.outAlarmcb)?.isChecked = false
                    } else {
                        findViewById<CheckBox>(R.id.inAlarmcb)?.isChecked = false
                        findViewById<CheckBox>(R.id.outAlarmcb)?.isChecked = true
                    }
                }, {
                    loadFail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
    }

    /**
     * Unlike the avatar, this URL is loaded without URI decoding, and the border transform gets
     * explicit zero arguments.
     */
    private fun setFacePicture(url: String) {
        facePicture = url
        Glide.with(this).load(url)
                .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                .error(R.mipmap.renlian)
                .placeholder(R.mipmap.renlian)
                .into(findViewById<CircleImageView>(R.id.userFacePhoto))
    }

    /**
     * Two request codes are handled here: REQUEST_EDIT_INFO from the text editor and 26 from the
     * Matisse picker opened in changeJiaoShiRenLianClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 521: result of the nickname / phone editor
        if (resultCode == RESULT_OK && requestCode == RequestCode.REQUEST_EDIT_INFO) {
            // The editor must return both extras; a matching type with a null value makes value!!
            // throw, and any other type is ignored.
            val value = data!!.getStringExtra("value")
            val type = data.getSerializableExtra("type")
            if (type == EditInfoActivity.EditInfoType.EDITNICKNAME) {
                setUserName(value!!)
            } else if (type == EditInfoActivity.EditInfoType.PHONE) {
                setUserPhone(value!!)
            }
        // 26: face photo picked with Matisse, uploaded to qiniu
        } else if (resultCode == RESULT_OK && requestCode == 26) {

            // Only the first selected URI is used, and maxSelectable(1) in the picker allows just
            // one; the file is opened from the URI's path.
            val capturePathUri = Matisse.obtainResult(data!!)!![0]
            Log.d("capturePathUri", "$capturePathUri")
            showLoading("上传人脸数据")
            // A fresh upload token is fetched before each upload; a token failure ends the flow
            // with 上传失败, and nothing is uploaded.
            ApiClient.api.getQiniuToken()
                    .dispatchDefault()
                    .subscribe({ token ->
                        App.instance.uploadManager.put(File(capturePathUri.path), null, token, { key: String?, info: ResponseInfo, response: JSONObject? ->
                            if (info.isOK) {
                                Log.i("qiniu", "Upload Success")
                                // UI work is posted to the main looper, so loadSuccess, loadFail
                                // and Glide run there whatever thread the upload callback uses.
                                Handler(Looper.getMainLooper()).post {
                                    loadSuccess("上传成功")
                                    val value = response!!.getString("key")
                                    setFacePicture("https://images.example/" + value.trim())
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail")
                                Handler(Looper.getMainLooper()).post {
                                    loadFail("上传失败")
                                }
                            }
                            Log.i("qiniu", "$key,\r\n $info,\r\n $response")
                        }, null)
                    }, {
                        Log.e("getQiniuToken", it.message ?: "")
                        loadFail("上传失败")
                        PgyCrashManager.reportCaughtException(Exception(it))
                    })
        }
    }

    /**
     * Every field is sent in one request, whether it changed or not; the user type from getForReq
     * is sent as its string form.
     */
    private fun save(callback: () -> Unit) {
        showLoading("保存中...")
        ApiClient.api.putUserInfo(
                UserEditPicAndPhoneRequest(userName, userPhone, userPhoto, App.instance.curUserType.getForReq().toString(),
                        facePicture)
        ).dispatchDefault().subscribe({
            loadSuccess("保存成功")
            // The callback runs only on success, so a failed save leaves the activity open with
            // the edits still held.
            callback()
        }, {
            loadFail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }

    /**
     * The current avatar is passed in as the picture extra, and the result comes back through
     * changeUserPhotoLauncher.
     */
    fun changeUserPhotoClick(view: View) {
        val intent = Intent(this, TouXiangActivity::class.java)
        intent.putExtra("picture", userPhoto)
        changeUserPhotoLauncher.launch(intent)
    }

    /**
     * The current nickname is passed as the starting value; onActivityResult handles the edited
     * value under REQUEST_EDIT_INFO.
     */
    fun changeUserNameClick(view: View) {
        input(this, EditInfoType.EDITNICKNAME, userName)
    }

    fun changeUserPhoneClick(view: View) {
        input(this, EditInfoType.PHONE, userPhone)
    }

    fun changeJiaoShiRenLianClick(view: View) {
        val tips = SpannableString("1. 请在光线良好的环境中拍照, 不要【背光】\n" +
                "2. 请选择使用清楚【正面、完整】的脸部图像")
        // No second dialog opens while one with this tag is already shown or while
        // App.instance.isDoingBinding is set.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") != null || App.instance.isDoingBinding) {
            return
        }
        val dialog = ImageAlertDialog()
        dialog.dialogType(ImageAlertDialog.DialogType.INFO)
        dialog.title("温馨提示")
        dialog.content(tips.renderActionString())
        dialog.okText("继续")
        dialog.then {
            // The picker opens only once the permission callback fires; on the other branch a
            // toast appears only when its flag is true.
            dialog.needPermission("android.permission.MANAGE_EXTERNAL_STORAGE", {
                // forResult(26) must match the request code checked in onActivityResult; cropping
                // and capture through the file provider are enabled, and portrait orientation is
                // enforced.
                Matisse.from(dialog.activity)
                        .choose(MimeTypeManager.ofMotionlessImage(), false)
                        .capture(true)
                        .countable(false)
                        .isCrop(true)
                        .spanCount(3)
                        .maxSelectablePerMediaType(1, 1)
                        .maxSelectable(1)
                        .captureStrategy(
                                CaptureStrategy(true, "com.zx.xiaohui.fileProvider")
                        )
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.8f)
                        .setStatusBarFuture { activity, view ->
                            ImmersionBar.with(activity)?.statusBarDarkFont(true)
                        }
                        .imageEngine(GlideEngine())
                        .forResult(26)
            }, {
                if (it) {
                    showToast("存储权限被禁用")
                }
            })
        }
        dialog.show(supportFragmentManager, "BaseActivity.showInfo")
    }
}
