/*
 * Lets a teacher write a class notice, pick a class and a date-time, then either create the notice
 * or resubmit an edited one. onViewCreated loads the teacher's class list and wires three click
 * handlers: class picker, date picker and publish button. A sticky LoadGongGaoEvent switches the
 * form into edit mode by setting modifyId and prefilling it from the server; EventBus delivery
 * only happens between onStart and onStop. selClassId is the shared selection: the class picker,
 * the edit loader and loadClassList all write it, and loadClassList resolves it back to a
 * ClassResponse for display.
 */
package com.zx.xiaohui.fragment.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.toEditable
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.teacher.ClassNoticeRequest
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.EditClassNoticeRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaBuGongGaoFragment : BaseFragment(), OnDateSetListener {
    var selClass: ClassResponse? = null
    /**
     * The setter also writes the value into the select_date label with minute precision, so it
     * must only be assigned once the view exists, since view!! throws otherwise.
     */
    var selDate: Date = Date()
        set(value) {
            field = value
            view!!.findViewById<TextView>(R.id.select_date).text =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(value)
        }

    var classList = ArrayList<ClassResponse>()
    /**
     * An empty string means no class has been chosen; loadClassList then falls back to the class
     * in App.instance.selectClass.
     */
    var selClassId = ""

    // Id of the notice being edited, -1 when a new notice is created
    var modifyId = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fa_bu_gong_gao, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadClassList()

        this.view?.findViewById<LinearLayout>(R.id.select_class)?.setOnClickListener {
            // While editing, the class is locked: the handler reports a failure and returns
            // without opening the picker.
            if (modifyId != -1) {
                fail("修改中, 不能更换班级")
                return@setOnClickListener
            }
            val list = this.classList.map { it.classShow }
            // Preselected index is 0 when nothing is chosen, otherwise the index of the matching
            // classId; it stays -1 if no class in the list matches.
            var sel = -1
            if (this.selClassId == "") {
                sel = 0
            } else {
                for ((i, c) in this.classList.withIndex()) {
                    if (c.classId == this.selClassId) {
                        sel = i
                        break
                    }
                }
            }
            BottomDialogHelper.showSelectClass(this.activity.supportFragmentManager, list, sel) {
                val c = this.classList[it]
                this.view!!.findViewById<TextView>(R.id.className).text = c.classShow
                this.selClassId = c.classId
            }
        }

        view!!.findViewById<LinearLayout>(R.id.select_date_layout)!!.setOnClickListener {
            // The allowed range runs from 7 days before now to 7 days after, computed on a GMT+8
            // calendar; add(DATE) rolls month and year boundaries over as needed.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            calendar.time = Date()
            calendar.add(Calendar.DATE, -7)
            val minDate = calendar.time

            calendar.time = Date()
            calendar.add(Calendar.DATE, 7)
            val maxDate = calendar.time
            BottomDialogHelper.showSelectDate(
                this.selDate,
                minDate,
                maxDate
            )
                .setType(Type.ALL)
                .setCallBack(this)
                .build()
                .show(this.activity.supportFragmentManager, "")
        }

        this.view?.findViewById<Button>(R.id.fabugonggaobtn)?.setOnClickListener {
            if (modifyId != -1) {
                // Edit path: both the success and the error branch reset modifyId to -1, so the
                // next press creates a new notice instead of editing again.
                ApiClient.teacherApi.putClassNotice(
                    EditClassNoticeRequest(
                        modifyId,
                        selClassId,
                        this.view!!.findViewById<EditText>(R.id.et0).text.toString(),
                        selDate.getTime() / 1000L,
                        "班级公告"
                    )
                )
                    .dispatchDefault()
                    .subscribe({
                        modifyId = -1
                        success("公告已重新发布")
                        this.loadClassList()
                        this.view!!.findViewById<EditText>(R.id.et0).text =
                            "".toEditable()
                        // Posted as sticky so a subscriber that registers later still receives the
                        // refresh request.
                        EventBus.getDefault().postSticky(ActivityMessageEvent.RefreshGongGaoEvent())
                    }) {
                        modifyId = -1
                        fail(it.message)
                    }
            } else {
                // Create path leaves modifyId untouched and posts no refresh event.
                ApiClient.teacherApi.postCreateClassNotice(
                    ClassNoticeRequest(
                        this.selClassId,
                        this.view!!.findViewById<EditText>(R.id.et0).text.toString(),
                        selDate.getTime() / 1000L,
                        "班级公告"
                    )
                )
                    .dispatchDefault()
                    .subscribe({
                        this.loadClassList()
                        this.view!!.findViewById<EditText>(R.id.et0).text =
                            "".toEditable()
                        success("公告已发布")
                    }) {
                        fail(it.message)
                    }
            }
        }
    }

    private fun loadClassNoticeForEdit(id: Int) {
        ApiClient.teacherApi.getClassNotice(id)
            .dispatchDefault()
            .subscribe({
                // The notice's companyID is stored as the class id before reloading, so
                // loadClassList selects and displays that class.
                this.selClassId = it!!.companyID.toString()
                this.loadClassList()
                // The date is reset to the current time rather than taken from the loaded notice.
                this.selDate = Date()
                this.view!!.findViewById<EditText>(R.id.et0).text = (it.content ?: "").toEditable()
            }, {
                fail(it.message)
            })
    }

    /**
     * sticky = true delivers an event posted before onStart registered this fragment; removing it
     * stops it from being delivered again on the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loadClassNotice(event: ActivityMessageEvent.LoadGongGaoEvent) {
        this.modifyId = event.id
        EventBus.getDefault().removeStickyEvent(event)
        this.loadClassNoticeForEdit(this.modifyId)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * A null response keeps the previous list. first throws when no class matches the chosen id,
     * and the empty error handler shows nothing on failure.
     */
    fun loadClassList() {
        ApiClient.teacherApi.getTeacherClassList()
            .dispatchDefault()
            .subscribe({
                if (it != null) {
                    this.classList = it
                }
                if (this.selClassId != "") {
                    this.selClass = this.classList.first { it.classId == this.selClassId }
                } else {
                    this.selClass = this.classList.first { it.classId == App.instance.selectClass!!.classId }
                }
                val tv = this.view!!.findViewById<TextView>(R.id.className)
                tv.text = this.selClass!!.classShow
                // Copies the resolved class id back, so selClassId is always set after a
                // successful load, even when it came from the App fallback.
                this.selClassId = this.selClass!!.classId
            }) {}

    }

    /**
     * Both picker callbacks assign selDate, whose setter refreshes the date label.
     */
    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {
        this.selDate = Date(millseconds)
    }

    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        this.selDate = Date(millseconds)
    }

}
