/*
 * Shows and edits one child's profile tied to a device: the name, sex, avatar, face photo, ID card
 * number, school/class and extra details. Each UI-facing property has a setter that updates its
 * view and copies the value into the `student` binding object, so `student` always holds what will
 * be saved. On start the screen either loads an existing student from the API or resets the
 * fields, depending on `code`. Sub-screens return through `onActivityResult`, which routes each
 * result into those setters. `commitBabyInfoClick` validates the fields and then sends `student`
 * through `save`.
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
import android.widget.Button
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.hjq.permissions.needPermission
import com.ralrafen.Matisse
import com.ralrafen.MimeTypeManager
import com.ralrafen.entity.CaptureStrategy
import com.ralrafen.utils.MediaStoreCompat
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.showToast
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.GlideEngine
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.renderActionString
import com.zx.xiaohui.model.DeviceBing
import com.zx.xiaohui.model.StudentResponse
import com.zx.xiaohui.model.getID
import com.zx.xiaohui.model.getPicture
import com.zyyoona7.wheel.WheelView
import java.io.File
import kotlinx.android.synthetic.main.activity_baby_info.*
import me.shaohui.bottomdialog.BottomDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most edit entry points first call `checkIsManagePermission()` and refuse with the same message
 * unless `code` is `REQUEST_ADD_DEVICE`. So adding a device is never blocked by that check.
 */
class BabyInfoActivity : BaseActivity() {
    var emergencyDialog: BottomDialog? = null
    var sexDialog: BottomDialog? = null

    /**
     * Last student loaded by `getData`. It stays null when adding, and `moreBabyInfoClick` then
     * falls back to sending only the imei.
     */
    var data: StudentResponse? = null
    var studentId: String? = null
    private var mediaStoreCompat: MediaStoreCompat? = null
    /**
     * Assigning this relabels the avatar button ("添加头像" when empty, "修改头像" otherwise), redraws the
     * circular avatar and writes `student.picture`. An empty value shows the default avatar
     * through Glide's error/placeholder.
     */
    private var studentPhoto: String = ""
        set(value) {
            field = value

            // The safe call matters because `getData` can assign this before or after the view is
            // ready.
            if (value.isEmpty()) {
                addtouxiangtv?.text = "添加头像"
            } else {
                addtouxiangtv?.text = "修改头像"
            }

            Glide.with(this)
                    .load(value)
                    .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                    .error(R.mipmap.touxiang2_baby)
                    .placeholder(R.mipmap.touxiang2_baby)
                    .into(babyInfoPhoto)

            student.picture = value
        }

    /**
     * Only updates the name view and does not touch `student`. `babyName` is the property that
     * also writes `student.studentName`.
     */
    var studentName: String = ""
        set(value) {
            field = value
            babyInfoName.text = value
        }

    /**
     * Redraws the face thumbnail and writes `student.facePicture`. `commitBabyInfoClick` refuses
     * to save while this is empty.
     */
    private var facePicture: String = ""
        set(value) {
            field = value

            Glide.with(this)
                    .load(value)
                    .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                    .error(R.mipmap.renlian)
                    .placeholder(R.mipmap.renlian)
                    .into(babyFaceInfo)

            student.facePicture = value
        }

    /**
     * Positional defaults for a new binding. The user ID comes from the logged-in user, or is
     * empty if it has none. `getData` or the setters overwrite the other fields before saving.
     */
    var student: DeviceBing = DeviceBing(
            "",
            "be16090fb479482781de31c1c57d3827",
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            1,
            "",
            0,
            App.instance.user.getID() ?: "",
            0.0,
            "",
            ""
    )

    /**
     * Set only from the school/class picker result, and it feeds `student.companyID`.
     */
    var companyId: String = ""
        set(value) {
            field = value

            student.companyID = value
        }

    var schoolName: String = ""
        set(value) {
            field = value

            babyInfoSchool.text = value
        }

    var className: String = ""
        set(value) {
            field = value
            babyInfoClass.text = value
        }

    /**
     * Writes both the label and `student.idCardNo`. An empty value makes `editStudentIDCardClick`
     * skip its warning dialog.
     */
    var idcard: String = ""
        set(value) {
            field = value

            babyInfoIdCard.text = value
            student.idCardNo = value
        }


    /**
     * Holds the wheel choice of the emergency dialog. It is display-only and is never copied into
     * `student`.
     */
    private var emergency: String = ""

    /**
     * Maps the label to the stored number: "男" → 1, "女" → 2, anything else → 0. For example,
     * scrolling the wheel to "女" sets `student.sex` to 2 right away.
     */
    private var sex: String = "男"
        set(value) {
            field = value
            babyInfoSex.text = value
            student.sex = if (value == "男") 1 else if (value == "女") 2 else 0
        }

    var babyName: String = ""
        set(value) {
            field = value
            babyInfoName.text = value
            student.studentName = value
        }

    // 505 and 516 load an existing student; 515 skips the manage-permission check
    var code = RequestCode.REQUEST_EDIT_CURRENTSTUDENT
    var deviceId: String? = null
    /**
     * Preference-backed value under the key "curStudent", with "" as its default.
     */
    var curStudent by Pref("curStudent", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_baby_info)

        babyInfoBack.setNavigationOnClickListener {
            finish()
        }

        relianclick.setOnClickListener {
            changeRenlian()
        }

        // Only the two edit codes read a `studentId`. For any other code it stays null and
        // `onAttachedToWindow` takes the reset path.
        code = intent.getIntExtra("code", RequestCode.REQUEST_EDIT_CURRENTSTUDENT)
        if (code == RequestCode.REQUEST_DEVICE_EDIT || code == RequestCode.REQUEST_EDIT_CURRENTSTUDENT) {
            studentId = intent.getStringExtra("studentId")
        }

        deviceId = intent.getStringExtra("deviceId")

        // Requires the `deviceId` extra. The same value is stored as both the shown device ID and
        // the IMEI of the binding.
        student.deviceShowID = deviceId!!
        student.IMEI = deviceId!!
    }

    /**
     * Loading waits until the window is attached, so that `showLoading` and the views can be used.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (code == RequestCode.REQUEST_DEVICE_EDIT || code == RequestCode.REQUEST_EDIT_CURRENTSTUDENT) {
            getData(studentId)
        } else {
            // The reset path calls each setter, so `student`'s sex and ID card number are also
            // reset to 1 and "".
            babyInfoPhoto.setImageResource(R.mipmap.touxiang2_baby)
            studentName = ""
            sex = "男"
            schoolName = ""
            className = ""
            idcard = ""
        }
    }

    /**
     * Registration is paired with `onStop`, so the loading events below are handled only while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Another screen can post these begin/end events to drive this screen's loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBabyClassBegin(event: ActivityMessageEvent.EditBabyClassBeginEvent) {
        showLoading("加载中")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBabyClassEnd(event: ActivityMessageEvent.EditBabyClassEndEvent) {
        loadSuccess()
    }

    /**
     * Fetches the student and maps it into both the views and `student`. Every field edited later
     * starts from the server's values.
     */
    private fun getData(studentId: String?) {
        showLoading("加载中")
        ApiClient.api.getStudent(studentId!!).dispatchDefault().subscribe({
            data = it

            Glide.with(this).load(it.getPicture())
                    .transform(GlideCircleTransformWithBorderUtils(this, 0, 0))
                    .placeholder(R.mipmap.touxiang2_baby)
                    .error(R.mipmap.touxiang2_baby).into(babyInfoPhoto)

            // The setters run before `student.apply`, and the apply block then overwrites
            // `student.sex` with the server's numeric value rather than the one derived from
            // `sexText`.
            babyName = it.studentName
            sex = it.sexText
            student.picture = it.picture ?: ""
            student.facePicture = it.facePicture ?: ""
            studentPhoto = it.picture ?: ""
            facePicture = it.facePicture ?: ""

            // Inside `apply`, names such as `studentName` and `sex` resolve to `student`'s own
            // fields, not the activity's properties of the same name.
            student.apply {
                studentName = it.studentName
                IMEI = it.IMEI ?: ""
                deviceShowID = it.deviceShowID
                birthday = it.birthday ?: ""
                city = it.city ?: ""
                province = it.province ?: ""
                district = it.district ?: ""
                companyID = it.companyID
                companyName = it.companyName
                height = it.height
                weight = it.weight
                homeAddress = it.homeAddress
                ID = it.ID
                idCardNo = it.idCardNo
                kindred = it.kindred
                sex = it.sex
                userID = it.userID
                type = it.type
                studentNumber = it.studentNumber ?: ""
            }

            idcard = it.idCardNo
            studentName = it.studentName
            schoolName = it.XQCompanyName
            // Joins the parent company and company names with a space, e.g. "一年级" and "二班" give
            // "一年级 二班".
            className = (it.parentCompanyName + " " + it.companyName)

            loadSuccess()
        }, {
            loadFail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }

    /**
     * Opens the height/weight/birthday screen prefilled from `data`. Its result is handled in the
     * `REQUEST_CONFIRM_MOREDETAIL` branch.
     */
    @Suppress("UNUSED_PARAMETER")
    fun moreBabyInfoClick(view: View) {

        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }

        var intent = Intent(this, MoreDetailActivity::class.java)

        if (data != null) {
            intent.putExtra("height", data!!.height)
            intent.putExtra("weight", data!!.weight)
            // The formatted `birthdayText` is sent only when a raw birthday exists. Otherwise the
            // date field starts empty.
            if (data!!.birthday.isNullOrEmpty()) intent.putExtra("fete", "")
            else intent.putExtra("fete", data!!.birthdayText)
            // A `deviceId` from the intent takes precedence over the loaded student's
            // `deviceShowID`.
            if (deviceId.isNullOrEmpty()) {
                if (data!!.deviceShowID.isEmpty()) intent.putExtra("imei", "")
                else intent.putExtra("imei", data!!.deviceShowID)
            } else {
                intent.putExtra("imei", deviceId)
            }
        } else {
            if (deviceId.isNullOrEmpty()) {
                intent.putExtra("imei", "")
            } else {
                intent.putExtra("imei", deviceId)
            }
        }

        startActivityForResult(intent, RequestCode.REQUEST_CONFIRM_MOREDETAIL)
    }

    /**
     * Passes the current photo URL so the avatar screen can show it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun changeAvatarClick(view: View) {

        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }

        val intent = Intent(this, TouXiangActivity::class.java)
        intent.putExtra("picture", studentPhoto)
        startActivityForResult(intent, RequestCode.REQUEST_AVATAR)
    }

    /**
     * Maps this screen's mode to the request code the picker must echo back. Only the edit modes
     * pass `studentId`, and an unknown mode sends 0, which no result branch handles.
     */
    @Suppress("UNUSED_PARAMETER")
    fun selectSchoolAndClass(view: View) {

        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }

        val intent = Intent(this, JoinClassActivity::class.java)
        val requestCode = when (code) {
            RequestCode.REQUEST_DEVICE_EDIT -> {
                intent.putExtra("studentId", studentId)
                RequestCode.REQUEST_EDIT_DEVICE_SELECT_SCHOOL
            }
            RequestCode.REQUEST_ADD_DEVICE -> {
                RequestCode.REQUEST_ADD_DEVICE_SELECT_SCHOOL
            }
            RequestCode.REQUEST_EDIT_CURRENTSTUDENT -> {
                intent.putExtra("studentId", studentId)
                RequestCode.REQUEST_EDIT_CURSTUDENT_SELECT_SCHOOL
            }
            else -> {
                0
            }
        }
        intent.putExtra("code", requestCode)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Each branch requires `RESULT_OK` and a specific request code. Cancelled results change
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, vdata: Intent?) {
        super.onActivityResult(requestCode, resultCode, vdata)

        when {
            resultCode == RESULT_OK && (requestCode == RequestCode.REQUEST_EDIT_DEVICE_SELECT_SCHOOL || requestCode == RequestCode.REQUEST_ADD_DEVICE_SELECT_SCHOOL || requestCode == RequestCode.REQUEST_EDIT_CURSTUDENT_SELECT_SCHOOL) -> {
                //加入学校
                schoolName = vdata!!.getStringExtra("school")!!
                // The three extras are treated as always present whenever the picker returns
                // `RESULT_OK`.
                className = vdata.getStringExtra("class")!!
                companyId = vdata.getStringExtra("companyId")!!
            }
            // Updates both `student` (what gets saved) and `data` (what `moreBabyInfoClick`
            // prefills), so reopening the details screen shows the new values.
            resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_CONFIRM_MOREDETAIL -> {
                val height = vdata!!.getIntExtra("height", 0)
                val weight = vdata.getDoubleExtra("weight", 0.0)
                val fete = vdata.getStringExtra("fete")

                student.height = height
                data?.apply {
                    this.height = height
                }

                student.weight = weight
                data?.apply {
                    this.weight = weight
                }

                student.birthday = fete ?: ""
                data?.apply {
                    this.birthday = fete ?: ""
                    this.birthdayText = fete ?: ""
                }
            }
            // Writes `student.picture` directly instead of through the `studentPhoto` setter, so
            // `studentPhoto` and the button label keep their earlier values.
            requestCode == RequestCode.REQUEST_AVATAR && resultCode == Activity.RESULT_OK -> {

                val hasAvatar = vdata!!.getBooleanExtra("hasAvatar", false)
                if (hasAvatar) {
                    val picture = vdata.getStringExtra("picture")
                    Glide.with(this).load(picture).transform(GlideCircleTransformWithBorderUtils(this))
                            .placeholder(R.mipmap.touxiang2_baby).error(R.mipmap.touxiang2_baby).into(babyInfoPhoto)
                    student.picture = picture ?: ""
                } else {
                    babyInfoPhoto.setImageResource(R.mipmap.touxiang2_baby)
                    // Without an avatar, the saved picture becomes the `baobao` string resource
                    // rather than an empty string.
                    student.picture = getString(R.string.baobao)
                }
            }
            resultCode == RESULT_OK && requestCode == RequestCode.REQUEST_EDIT_INFO -> {
                val value = vdata!!.getStringExtra("value")
                // The returned type selects which setter receives the text. Any other type is
                // ignored.
                when (vdata.getSerializableExtra("type")) {
                    EditInfoActivity.EditInfoType.BABYNAME -> {
                        babyName = value!!
                    }
                    EditInfoActivity.EditInfoType.IDCARD -> {
                        idcard = value!!
                    }
                }
            }
            // Request code 26 is the one passed to `forResult` in `changeRenlian`. Only the first
            // picked image is uploaded.
            resultCode == RESULT_OK && requestCode == 26 -> { //获取人脸图片
                val result: List<Uri> = Matisse.obtainResult(vdata!!)!!
                val capturePathUri = result[0]

                Log.d("capturePathUri", capturePathUri.toString())

                showLoading("上传人脸数据")

                // Gets an upload token first, then uploads the file from the URI's path with a
                // null key.
                ApiClient.api.getQiniuToken().dispatchDefault().subscribe({
                    App.instance.uploadManager.put(
                        File(capturePathUri.path),
                        null,
                        it,
                        { key, info, res ->
                            if (info.isOK) {
                                Log.i("qiniu", "Upload Success")
                                // UI work is posted to the main looper, because the upload
                                // callback's thread is not controlled here and the `facePicture`
                                // setter touches views.
                                Handler(Looper.getMainLooper()).post {
                                    loadSuccess("上传成功")
                                    val storedKey = res.getString("key")
                                    // The key returned by the upload response is trimmed and
                                    // appended to a fixed base address. The setter then displays
                                    // it and stores it in `student.facePicture`.
                                    facePicture = "https://media.example/" + storedKey.trim()
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail")
                                Handler(Looper.getMainLooper()).post {
                                    loadFail("上传失败")
                                }
                            }
                            Log.i("qiniu", key.toString() + ",\r\n $info,\r\n $res")
                        },
                        null
                    )
                }, {
                    Log.e("getQiniuToken", it.message ?: "")
                    loadFail("上传失败")
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
            }
        }
    }

    /**
     * Loads the contact names on every click and builds a new dialog from them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun selectEmergencyClick(view: View) {
        ApiClient.api.getUrgentContactsList().dispatchDefault().subscribe({
            val items = ArrayList<String>()
            it.forEach { item ->
                items.add(item.name)
            }
            emergencyDialog = BottomDialog.create(supportFragmentManager)
                    .setViewListener { dialogView ->

                        val wheelView = dialogView.findViewById<WheelView<String>>(R.id.emergenctWheelView)
                        val commitBtn = dialogView.findViewById<Button>(R.id.emergencyCommitBtn)

                        commitBtn.setOnClickListener {
                            // Scrolling already sets `emergency` through the listener below, so
                            // the selected item is read only if the wheel was never moved.
                            if (emergency.isEmpty()) {
                                emergency = wheelView.selectedItemData as String
                            }

                            emergencyName.text = emergency
                            emergencyDialog?.dismiss()
                        }
                        wheelView.onItemSelectedListener = WheelView.OnItemSelectedListener<String> { _, s, _ ->
                            emergency = s
                        }
                        wheelView.data = items

                        // Restores the previous choice when reopened, otherwise selects the first
                        // entry.
                        if (emergency.isNotEmpty()) {
                            wheelView.selectedItemPosition = items.indexOf(emergency)
                        } else {
                            wheelView.selectedItemPosition = 0
                        }
                    }
                    .setLayoutRes(R.layout.dialog_emergency)
                    .setCancelOutside(true)
                    .setDimAmount(0.2F)
                    .setTag("SelectEmergencyDialog")
                    .show()
        }, {

        })
    }

    /**
     * Reuses the emergency dialog layout and its view IDs with a fixed two-item list.
     */
    @Suppress("UNUSED_PARAMETER")
    fun selectSexClick(view: View) {
        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }

        sexDialog = BottomDialog.create(supportFragmentManager)
                .setViewListener { dialogView ->

                    val wheelView = dialogView.findViewById<WheelView<String>>(R.id.emergenctWheelView)
                    val commitBtn = dialogView.findViewById<Button>(R.id.emergencyCommitBtn)

                    commitBtn.setOnClickListener {
                        // `sex` starts as "男" and the wheel listener updates it (and
                        // `student.sex`) on every scroll. This fallback only runs if `sex` is
                        // empty.
                        if (sex.isEmpty()) {
                            sex = wheelView.selectedItemData as String
                        }

                        babyInfoSex.text = sex
                        sexDialog?.dismiss()
                    }
                    wheelView.onItemSelectedListener = WheelView.OnItemSelectedListener<String> { _, s, _ ->
                        sex = s
                    }
                    val items = arrayListOf("男", "女")
                    wheelView.data = items

                    if (sex.isNotEmpty()) {
                        wheelView.selectedItemPosition = items.indexOf(sex)
                    } else {
                        wheelView.selectedItemPosition = 0
                    }
                }
                .setLayoutRes(R.layout.dialog_emergency)
                .setCancelOutside(true)
                .setDimAmount(0.2F)
                .setTag("SelectSexDialog")
                .show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun inputBabyNameClick(view: View) {

        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }

        input(this, EditInfoActivity.EditInfoType.BABYNAME, babyName)
    }

    /**
     * Checks the name, then the face photo, then the ID number, and stops at the first one that is
     * missing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun commitBabyInfoClick(view: View) {
        if (babyName.isEmpty()) {
            fail("请填写宝贝名字")
            return
        }

        if (facePicture.isEmpty()) {
            fail("请录入人脸")
            return
        }

        if (idcard.isEmpty()) {
            fail("请填写身份证号")
            return
        }

        save {
            // The student list refresh is fired without waiting. The screen finishes right after,
            // so the list is stored later when the call returns.
            ApiClient.api.getStudentList(App.instance.user.getID() ?: "").dispatchDefault().subscribe({
                App.instance.originStudentList = it
            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    /**
     * Sends `student` as the binding and runs `callback` only after the request succeeds. On
     * failure it only shows the error and reports it.
     */
    fun save(callback: () -> Unit) {

        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            // When permission is refused the callback still runs, so the commit path finishes with
            // `RESULT_OK` even though nothing was sent.
            callback()
            return
        }

        showLoading("保存...")
        // Both branches send the same request with the same `student` object.
        if (code == RequestCode.REQUEST_DEVICE_EDIT || code == RequestCode.REQUEST_EDIT_CURRENTSTUDENT) {
            ApiClient.api.putDeviceBinding(student).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        } else {
            ApiClient.api.putDeviceBinding(student).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun editStudentIDCardClick(view: View) {
        if (App.instance.checkIsManagePermission() && code != RequestCode.REQUEST_ADD_DEVICE) {
            fail("您没有修改宝贝资料的权限")
            return
        }
        if (idcard != "") {
            // only one info dialog at a time, and none while a binding is in progress
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                val alertDialog = ImageAlertDialog()
                alertDialog.dialogType(ImageAlertDialog.DialogType.INFO)
                alertDialog.title("温馨提示")
                alertDialog.content("修改身份证号将导致不可预料的问题发生, 确定要修改吗?")
                alertDialog.okText("确认修改")
                alertDialog.then {
                    input(this@BabyInfoActivity, EditInfoActivity.EditInfoType.IDCARD, idcard)
                }
                alertDialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        } else {
            input(this, EditInfoActivity.EditInfoType.IDCARD, idcard)
        }
    }


    /**
     * Shows photo tips, then asks for storage permission, then opens the picker (single still
     * image, camera allowed, cropped, portrait). The result comes back as request 26.
     */
    fun changeRenlian() {
        val tips = SpannableString("1. 请在光线良好的环境中拍照, 不要【背光】\n2. 请选择使用清楚【正面、完整】的脸部图像")

        // only one info dialog at a time; also while binding, since saving needs the face photo
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null) {
            val alertDialog = ImageAlertDialog()
            alertDialog.dialogType(ImageAlertDialog.DialogType.INFO)
            alertDialog.title("温馨提示")
            alertDialog.content(tips.renderActionString())
            alertDialog.okText("继续")
            alertDialog.then {
                // The picker is started from the dialog's host activity, so its result is
                // delivered to this activity's `onActivityResult`.
                alertDialog.needPermission("android.permission.MANAGE_EXTERNAL_STORAGE", {
                    Matisse.from(alertDialog.activity)
                        .choose(MimeTypeManager.ofMotionlessImage(), false)
                        .capture(true)
                        .countable(false)
                        .isCrop(true)
                        .spanCount(3)
                        .maxSelectablePerMediaType(1, 1)
                        .maxSelectable(1)
                        .captureStrategy(CaptureStrategy(true, "com.zx.xiaohui.fileProvider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.8f)
                        .setStatusBarFuture { params, _ ->
                            ImmersionBar.with(params)?.statusBarDarkFont(true)
                        }
                        .imageEngine(GlideEngine())
                        .forResult(26)
                }, { denied ->
                    if (denied) {
                        // The toast only appears when the callback reports `denied` as true.
                        showToast("存储权限被禁用")
                    }
                })
            }
            alertDialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    /**
     * Same entry as the `relianclick` listener set in `onCreate`.
     */
    @Suppress("UNUSED_PARAMETER")
    fun changeRenlianClick(view: View) {
        changeRenlian()
    }

    /**
     * Creates the media store helper only once. It uses the same file provider authority as the
     * picker's capture strategy.
     */
    private fun createMediaStoreCompat() {
        if (mediaStoreCompat != null) {
            return
        }

        val captureStrategy = CaptureStrategy(true, "com.zx.xiaohui.fileProvider")

        mediaStoreCompat = MediaStoreCompat(this, null)
        mediaStoreCompat?.setCaptureStrategy(captureStrategy)
    }
}
