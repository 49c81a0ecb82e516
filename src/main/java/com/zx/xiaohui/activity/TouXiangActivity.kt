/*
 * Lets the user pick an avatar from bundled pictures or from the gallery, and hands the choice
 * back to the caller as a result. The caller's current picture arrives in the "picture" extra and
 * sets avatarUrl and hasAvatar, which onAttachedToWindow uses for the first display. A bundled
 * pick sets both fields at once. A gallery pick is shown locally, then uploaded with a token
 * fetched from the API, and the fields change only when the upload callback or the token error
 * arrives. Leaving through the toolbar or the back key goes through save, so the caller gets the
 * pair as it stands at that moment.
 */
package com.zx.xiaohui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.hjq.permissions.needPermission
import com.ralrafen.Matisse
import com.ralrafen.MimeTypeManager
import com.ralrafen.entity.CaptureStrategy
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.GlideEngine
import java.io.File

class TouXiangActivity : BaseActivity() {
    /**
     * True when avatarUrl should be shown; false shows the default drawable and tells the caller
     * that no avatar was chosen.
     */
    private var hasAvatar: Boolean = false
    private var avatarUrl: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tou_xiang)
        //返回
        val toolbar = findViewById<Toolbar>(R.id.touxiangToolBar)
        toolbar.setNavigationOnClickListener {
            save {
                finish()
            }
        }
        avatarUrl = intent.getStringExtra("picture")
        hasAvatar = !avatarUrl.isNullOrEmpty()
    }

    override fun onBackPressed() {
        save {
            super.onBackPressed()
        }
    }

    /**
     * Stores hasAvatar and avatarUrl as the OK result before running callback, so the result is
     * set before finish or the back handling closes the screen. It does not wait for an upload
     * still in flight, so values from an unfinished upload are not included.
     */
    fun save(callback: () -> Unit) {
        val intent = Intent()
        intent.putExtra("hasAvatar", hasAvatar)
        intent.putExtra("picture", avatarUrl)
        setResult(RESULT_OK, intent)
        callback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Bundled picture: the url is the tag string returned by TouXiangBuiltInActivity, so no
        // upload is needed and both fields change at once.
        if (requestCode == RequestCode.REQUEST_SELECT_TOUXIANG && resultCode == RESULT_OK) {
            val url = data?.getStringExtra("picture").toString()
            //显示头像
            Glide.with(this)
                .load(url)
                .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                .into(this.findViewById(R.id.imgAvatarShow))
            hasAvatar = true
            avatarUrl = url
            findViewById<ImageView>(R.id.imgAvatarShow).setBackgroundResource(android.R.color.transparent)
        } else if (requestCode == 26 && resultCode == RESULT_OK) {
            val uri = Matisse.obtainResult(data!!)!![0]
            //显示头像
            Glide.with(this)
                .load(uri)
                .transform(GlideCircleTransformWithBorderUtils(this))
                .into(this.findViewById(R.id.imgAvatarShow))
            findViewById<ImageView>(R.id.imgAvatarShow).setBackgroundResource(android.R.color.transparent)
            //获取token
            showLoading("上传头像")
            // hasAvatar and avatarUrl keep their old values until the upload reports back; the
            // image set above is only a local preview.
            ApiClient.api.getQiniuToken().dispatchDefault()
                .subscribe({ token ->
                    App.instance.uploadManager.put(
                        File(uri.path),
                        null,
                        token,
                        { key, info, res ->
                            if (info.isOK) {
                                Log.i("qiniu", "Upload Success")
                                loadSuccess("上传成功")
                                // The stored url is the fixed prefix plus the response key,
                                // trimmed of surrounding whitespace.
                                val data = res.getString("key")
                                avatarUrl = "https://cdn.example/" + data.trim()
                                Glide.with(this)
                                    .load(avatarUrl)
                                    .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                                    .into(this.findViewById(R.id.imgAvatarShow))
                                hasAvatar = true
                            } else {
                                Log.i("qiniu", "Upload Fail")
                                loadFail("上传失败")
                                // A failed upload clears hasAvatar, so save reports no avatar and
                                // the preview is replaced by the default drawable.
                                hasAvatar = false
                                Glide.with(this)
                                    .load(R.mipmap.touxiang2_baby)
                                    .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                                    .into(this.findViewById(R.id.imgAvatarShow))
                            }
                            Log.i("qiniu", "$key,\r\n $info,\r\n $res")
                        }, null
                    )
                }, {
                    Log.e("getQiniuToken", it.message.toString())
                    loadFail("上传失败")
                    PgyCrashManager.reportCaughtException(java.lang.Exception(it))
                    // A token failure clears hasAvatar but leaves avatarUrl and the local preview
                    // unchanged.
                    hasAvatar = false
                })
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after onCreate has set hasAvatar from the intent extra, so an empty or missing
        // extra shows the default drawable.
        if (hasAvatar) {
            Glide.with(this)
                .load(avatarUrl)
                .transform(GlideCircleTransformWithBorderUtils(this))
                .into(this.findViewById(R.id.imgAvatarShow))
        } else {
            Glide.with(this)
                .load(R.mipmap.touxiang2_baby)
                .transform(GlideCircleTransformWithBorderUtils(this))
                .into(this.findViewById(R.id.imgAvatarShow))
        }

    }

    /**
     * The bundled choice comes back to onActivityResult under REQUEST_SELECT_TOUXIANG.
     */
    fun builtinselectClick(view: View) {
        startActivityForResult(
            Intent(
                this@TouXiangActivity,
                TouXiangBuiltInActivity::class.java
            ), RequestCode.REQUEST_SELECT_TOUXIANG
        )
    }

    fun photoselectClick(view: View) {

        // The first lambda runs once the storage permission is granted; the second receives a flag
        // and shows a toast only when that flag is true.
        needPermission(
            this,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            {//用户允许的操作
                // Picks a single still image, either from the gallery or from the camera, with
                // circle cropping; the chosen uri returns to onActivityResult under request code
                // 26.
                Matisse.from(this@TouXiangActivity)
                    .choose(MimeTypeManager.ofMotionlessImage(), false) // 选择 mime 的类型
                    .capture(true) // 是否提供拍照功能
                    .countable(false) // true:选中后显示数字;false:选中后显示对号
                    .isCrop(true) // 是否开启裁剪
                    .isCircleCrop(true) // 是否开启圆形裁剪
                    .spanCount(3) // 每行显示个数
                    .maxSelectablePerMediaType(1, 1) // 第一个参数：选择图片文件的最大数(选择视频的最大数为第二个参数)
                    .maxSelectable(1) // 最大选择数量为1
                    .captureStrategy(CaptureStrategy(true, "com.zx.xiaohui.fileProvider")) // 参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 限制为竖屏
                    .thumbnailScale(0.8f) // 缩略图的比例
                    .setStatusBarFuture { activity, _ ->
                        val immersionBar = ImmersionBar.with(activity)
                        immersionBar?.statusBarDarkFont(true)
                    }
                    .imageEngine(GlideEngine()) // 使用的图片加载引擎
                    .forResult(26) // 设置作为标记的请求码

            },
            {//永久设置拒绝
                if (it) {
                    showToast("存储权限被禁用")
                }

            })
    }


}
