/*
 * Builds and sends a homework post: the teacher picks a class, a subject and a publish date, types
 * a title and body, and attaches up to five uploaded images. Images are picked in another screen,
 * uploaded with a token fetched from the API, and their URLs go into imageListVMs, where slot 0 is
 * always a placeholder. A sticky event with an id switches the screen into edit mode: the stored
 * homework is loaded, its class and subject are chosen again once the class list arrives, and the
 * next submit updates it instead of creating one. After a send succeeds the form is reset and a
 * sticky refresh event is posted.
 */
package com.zx.xiaohui.fragment.teacher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrafen.Matisse
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.HomeworkImageUploadAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.teacher.CUserStudentHomeworkRequest
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.ContentListItem
import com.zx.xiaohui.model.teacher.HomeWorkUploadImage

import io.reactivex.disposables.CompositeDisposable

import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaBuZuoYeFragment : BaseFragment(), OnDateSetListener {
    lateinit var mAdapter: HomeworkImageUploadAdapter
    /**
     * Index 0 is a placeholder that is never deleted or sent; real images live at index 1 and up.
     */
    var imageListVMs: ArrayList<HomeWorkUploadImage> = arrayListOf(HomeWorkUploadImage(0, ""))


    var classList: ArrayList<ClassResponse> = ArrayList()
    /**
     * selClassId and selSubjectId can be set before the class list arrives; loadClassList then
     * resolves selClass from them.
     */
    var selClass: ClassResponse? = null
    var selSubjectId: Int = -1
    var selClassId: String = ""
    /**
     * The initializer writes the field directly and skips this setter, so the date text is only
     * filled once onViewCreated assigns it again.
     */
    var selDate: Date = Date()
        set(value) {
            field = value
            // Needs a live view, because requireView throws once the view is gone.
            requireView().findViewById<TextView>(R.id.publishtime_tv).text =
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(value)
        }
    /**
     * -1 means a new homework; any other value is the id being edited.
     */
    var modifyId: Int = -1
    /**
     * The class list loads, dropped with the view so that no reply reaches a gone view.
     */
    val subscriptions = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fa_bu_zuo_ye, container, false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goes through the setter so the date label shows today as soon as the view exists.
        selDate = Date()
        mAdapter = HomeworkImageUploadAdapter(
            this,
            imageListVMs,
            R.layout.recycler_view_item_uploaded_img,
            19
        )

        mAdapter.setView(requireView().findViewById<RecyclerView>(R.id.rv_homework_img_list))
        requireView().findViewById<Button>(R.id.btn_fabuzuoye).setOnClickListener {
            fabuzuoyeClick()
        }

        requireView().findViewById<LinearLayout?>(R.id.select_class)?.setOnClickListener {
            // The class is fixed while editing, because the update keeps the class the homework
            // was loaded with.
            if (modifyId != -1) {
                fail("修改中, 不能更换班级")
                return@setOnClickListener
            }
            if (classList.size <= 0) {
                fail("加载班级失败")
                return@setOnClickListener
            }
            BottomDialogHelper.showSelectClass(activity.supportFragmentManager,
                classList.map { it -> "${it.gradeName}${it.className}" }.toList(),
                if (selClassId == "") 0 else classList.indexOfFirst { it.classId == selClassId }
            ) {
                val model = classList[it]
                requireView().findViewById<TextView>(R.id.className).text = model.classShow
                selClassId = model.classId
                selClass = model
                // Picking a class resets the subject to that class's first subject, since the old
                // subject may not belong to it.
                selSubjectId = model.subjectList!!.first().subjectType
                requireView().findViewById<TextView>(R.id.subjectName).text =
                    model.subjectList!!.first().subjectName
            }

        }
        requireView().findViewById<LinearLayout?>(R.id.select_subject)?.setOnClickListener {
            if (selClass == null) {
                fail("加载班级失败")
                return@setOnClickListener
            }
            BottomDialogHelper.showSelectClass(activity.supportFragmentManager,
                selClass!!.subjectList!!.map { it -> it.subjectName }.toList(),
                if (selSubjectId < 0) 0 else selClass!!.subjectList!!.indexOfFirst { it.subjectType == selSubjectId }

            ) {
                val subject = selClass!!.subjectList!![it]
                selSubjectId = subject.subjectType
                requireView().findViewById<TextView>(R.id.subjectName).text = subject.subjectName
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.select_publishtime)?.setOnClickListener {
            // Works out the date seven days before selDate on a GMT+8 calendar, e.g. day 10 gives
            // day 3; that is passed with selDate to the picker, and the pick comes back through
            // onSure or onDateSet.
            val cl = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            cl.time = selDate
            cl.add(Calendar.DAY_OF_MONTH, -7)
            BottomDialogHelper.showSelectDate(
                selDate,
                cl.time,
                selDate
            ).setCallBack(this).build()
                .show(activity.supportFragmentManager, "")

        }

        // Runs on every view creation, so a recreated view fetches the class list again.
        loadClassList()
    }

    /**
     * Index 0 is ignored so the placeholder slot stays in place.
     */
    fun delImage(index: Int) {
        if (index == 0) {
            return
        }
        imageListVMs.removeAt(index)
        mAdapter.updateData(imageListVMs)
    }


    fun appendImage(url: String) {
        // Six entries means the placeholder plus five images, so a sixth image is refused.
        if (imageListVMs.size >= 6) {
            fail("最多上传5张图片");
            return
        }
        // The new entry's index is the list size before the add, so with the placeholder and two
        // images the next one gets 3.
        var model = HomeWorkUploadImage(imageListVMs.size, url)
        imageListVMs.add(model)
        mAdapter.updateData(imageListVMs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with an OK result is handled; anything else is left to the
        // superclass.
        if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            var obtainResult = Matisse.obtainResult(data!!)
            // Only the first picked image is uploaded.
            val imageUri = obtainResult!![0]
            showLoading("上传图片")
            ApiClient.api.getQiniuToken().dispatchDefault()
                .subscribe({
                    var afd =
                        activity.contentResolver.openFileDescriptor(imageUri, "r")!!;
                    var buf = ByteArray(afd.getStatSize().toInt())
                    var fis: FileInputStream? = FileInputStream(afd.getFileDescriptor());
                    fis?.read(buf)
                    // A null key is passed; the stored key is read back from the upload reply, and
                    // the token is the one the API call just returned.
                    App.instance.uploadManager.put(
                        buf,
                        null,
                        it,
                        { key, info, res ->
                            if (info.isOK) {
                                Log.i("qiniu", "Upload Success")
                                // Both outcomes post to the main looper, so the loading dialog and
                                // the adapter are touched on the UI thread.
                                Handler(Looper.getMainLooper()).post {
                                    loadSuccess("上传成功")
                                    // The image URL is the reply's key with surrounding spaces
                                    // trimmed, added behind a fixed prefix.
                                    appendImage("https://files.example/${res.getString("key").trim()}")
                                }
                            } else {
                                Log.i("qiniu", "Upload Fail")
                                Handler(Looper.getMainLooper()).post {
                                    loadFail("上传失败")
                                }
                            }
                            Log.i("qiniu", "$key,\r\n $info,\r\n $res")
                        }, null
                    )
                }, {
                    Log.e("getQiniuToken", it.message ?: "")
                    loadFail("上传失败")
                    PgyCrashManager.reportCaughtException(Exception(it));
                })
        }
    }

    /**
     * Sticky delivery means an edit request posted before this fragment registers still arrives
     * when onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loadZuoYe(msg: ActivityMessageEvent.LoadZuoYeEvent) {
        modifyId = msg.id
        // The sticky copy is removed so the next registration does not reload the same homework.
        EventBus.getDefault().removeStickyEvent(msg)
        loadZuoYeByID(modifyId)
    }

    override fun onStart() {
        super.onStart()
        // Registered and unregistered with start and stop, so events only reach a visible
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
    }

    private fun loadZuoYeByID(id: Int) {
        ApiClient.teacherApi.getStudentHomeworkDetail(id).dispatchDefault()
            .subscribe({
                // Class and subject are stored before loadClassList so it selects them rather than
                // the defaults.
                selClassId = it.companyID
                selSubjectId = it.subjects
                // publishTime is in seconds; times 1000 gives the milliseconds Date expects, e.g.
                // 12 becomes 12000.
                selDate = Date(it.publishTime * 1000)
                loadClassList()
                // A fresh list with only the placeholder replaces the old one; appendImage then
                // adds each stored image, still capped at five.
                imageListVMs = arrayListOf(HomeWorkUploadImage(0, ""))
                it.images.forEach { it ->
                    appendImage(it)
                }
                //作业标题跟作业内容
                view?.findViewById<EditText>(R.id.homework_title_tv)?.setText(it.homeworkTitle)
                view?.findViewById<EditText>(R.id.homework_content_tv)
                    ?.setText(it.homeworkContent)


            }, {
            })
    }

    private fun loadClassList() {
        subscriptions.add(ApiClient.teacherApi.getTeacherClassList().dispatchDefault()
            .subscribe(
                {
                    if (it != null) {
                        // A null reply keeps the previous list instead of clearing it.
                        classList = it
                    }
                    if (classList.size <= 0) {
                        fail("加载班级失败")
                        return@subscribe
                    }
                    // With a class id already chosen, that class is kept; otherwise the first
                    // class is taken.
                    if (selClassId != "") {
                        selClass = classList.first { it.classId == selClassId }
                    } else {
                        selClass = classList.first()
                    }
                    requireView().findViewById<TextView>(R.id.className).text = selClass!!.classShow
                    selClassId = selClass!!.classId
                    // The same rule holds for the subject: a set id is kept, otherwise the class's
                    // first subject is used.
                    if (selSubjectId != -1) {
                        requireView().findViewById<TextView>(R.id.subjectName).text =
                            selClass!!.subjectList!!.first { it.subjectType == selSubjectId }.subjectName
                        selSubjectId =
                            selClass!!.subjectList!!.first { it.subjectType == selSubjectId }.subjectType
                    } else {
                        requireView().findViewById<TextView>(R.id.subjectName).text =
                            selClass!!.subjectList!!.first().subjectName
                        selSubjectId = selClass!!.subjectList!!.first().subjectType
                    }


                    // Refreshes the image list, which loadZuoYeByID may have replaced while this
                    // request was running.
                    mAdapter.updateData(imageListVMs)
                },
                {
                    fail("加载班级失败")
                }))
    }

    /**
     * Checks run in order: class list loaded, subject chosen, then title and body both filled; the
     * first failure shows a message and stops.
     */
    private fun fabuzuoyeClick() {
        if (classList.size <= 0) {
            fail("加载班级失败")
            return
        }
        if (selSubjectId == -1) {
            fail("科目选择失败")
            return
        }
        if (requireView().findViewById<EditText>(R.id.homework_title_tv).text.toString().isEmpty()
            ||
            requireView().findViewById<EditText>(R.id.homework_content_tv).text.toString()
                .isEmpty()
        ) {
            fail("请填写作业标题和作业内容")
            return
        }
        showLoading("发布中...")
        val param: CUserStudentHomeworkRequest
        // Both branches build the same request; only the edit branch also passes modifyId as the
        // id.
        if (modifyId != -1) {
            param = CUserStudentHomeworkRequest(
                arrayListOf(
                    ContentListItem(
                        requireView().findViewById<EditText>(R.id.homework_content_tv).text.toString(),
                        2,
                        requireView().findViewById<EditText>(R.id.homework_title_tv).text.toString()
                    )
                ),
                selClassId,
                "",
                requireView().findViewById<EditText>(R.id.homework_title_tv).text.toString(),
                PublishTime = selDate.time / 1000,
                Id = modifyId,
                selSubjectId
            )

        } else {
            param = CUserStudentHomeworkRequest(
                arrayListOf(
                    ContentListItem(
                        requireView().findViewById<EditText>(R.id.homework_content_tv).text.toString(),
                        2,
                        requireView().findViewById<EditText>(R.id.homework_title_tv).text.toString()
                    )
                ),
                selClassId,
                "",
                requireView().findViewById<EditText>(R.id.homework_title_tv).text.toString(),
                PublishTime = selDate.time / 1000,
                Subjects = selSubjectId

            )
        }
        // Each real image is appended as a type 1 item; index 0, the placeholder, is skipped.
        if (imageListVMs.size > 1) {
            imageListVMs.forEachIndexed { index, homeWorkUploadImage ->
                if (index != 0) {
                    param.contentList!!.add(
                        ContentListItem(
                            homeWorkUploadImage.imageUrl,
                            1,
                            "作业图片"
                        )
                    )
                }
            }
        }
        if (modifyId != -1) {
            ApiClient.teacherApi.putStudentHomeworkDetail(param).dispatchDefault()
                .subscribe(
                    {
                        // Edit mode ends on success, so the next submit creates a new homework.
                        modifyId = -1
                        requireView().findViewById<EditText>(R.id.homework_title_tv)
                            .setText("")
                        requireView().findViewById<EditText>(R.id.homework_content_tv)
                            .setText("")
                        imageListVMs.clear()
                        // A new list with only the placeholder is created, leaving the form empty
                        // for another post.
                        imageListVMs =
                            arrayListOf(HomeWorkUploadImage(0, ""))
                        mAdapter.updateData(imageListVMs)
                        loadSuccess("作业已重新发布!")
                        // Sticky, so a list screen that registers later still gets the refresh.
                        EventBus.getDefault()
                            .postSticky(ActivityMessageEvent.RefreshZuoYeListEvent())
                    },
                    {
                        // A failed update keeps modifyId, so the next submit updates again.
                        loadFail("发布失败:${it.message}");
                    }
                )
        } else {
            ApiClient.teacherApi.postStudentHomeworkDetail(param).dispatchDefault()
                .subscribe(
                    {
                        requireView().findViewById<EditText>(R.id.homework_title_tv)
                            .setText("")
                        requireView().findViewById<EditText>(R.id.homework_content_tv)
                            .setText("")
                        imageListVMs.clear()
                        imageListVMs =
                            arrayListOf(HomeWorkUploadImage(0, ""))
                        mAdapter.updateData(imageListVMs)
                        loadSuccess("作业发布成功!")
                        EventBus.getDefault()
                            .postSticky(ActivityMessageEvent.RefreshZuoYeListEvent())
                    },
                    {
                        loadFail("发布失败:${it.message}");
                    }
                )
        }

    }

    /**
     * Both picker callbacks store the chosen time; the selDate setter updates the date label.
     */
    override fun onSure(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)
    }

    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)
    }
}
