/*
 * Shows a teacher's past homework for one class, subject and date in a pull-to-refresh list. On
 * view creation it wires the class, subject and date pickers and loads the teacher's classes. The
 * first class and its first subject become the default selection. Changing the class, subject or
 * date, a swipe, onResume and a sticky refresh event all call loadLishiZuoYe. That method sends
 * selClassId, selSubjectId and selDate in seconds, rebuilds mList and hands it to the adapter.
 */
package com.zx.xiaohui.fragment.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.HomeWorkHistoryAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.HomeWorkLishiVM
import com.zx.xiaohui.model.teacher.Subjects

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_li_shi_zuo_ye.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiShiZuoYeFragment : BaseFragment(), OnDateSetListener {

    var selClass: ClassResponse? = null
    /**
     * Holds the subjectType of the chosen subject, not its index in subjectList.
     */
    var selSubjectId: Int = 0
    /**
     * Reused across loads: cleared, refilled and passed again to the adapter.
     */
    var mList: ArrayList<HomeWorkLishiVM> = ArrayList()
    lateinit var mAdapter: HomeWorkHistoryAdapter
    var classList = ArrayList<ClassResponse>()
    /**
     * Stays empty until the class list arrives, so an earlier load sends an empty class id.
     */
    var selClassId: String = ""
    /**
     * The loads in flight, dropped with the view so that no reply reaches a gone view.
     */
    val subscriptions = CompositeDisposable()

    /**
     * The initial value skips the setter, so the label is only written on a later assignment,
     * which needs the view to exist.
     */
    var selDate: Date = Date()
        set(value) {
            field = value
            date_Lishi.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(value)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_li_shi_zuo_ye, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned again so the setter writes today's date into date_Lishi now that the view
        // exists.
        selDate= Date()
        // 21 is the data binding variable id of the item layout
        mAdapter = HomeWorkHistoryAdapter(this, mList, R.layout.recycler_view_item_lishizuoye, 21)

        mAdapter.setView(rvLishiZuoYe)

        select_class_lishi?.setOnClickListener {
            if (classList.size <= 0) {
                fail("加载班级失败")
                return@setOnClickListener
            }
            val classNames = classList.map { it.classShow }
            var selIndex = 0
            // The preselected row is 0 before any class is chosen, the row whose classId matches,
            // or -1 if none does.
            if (selClassId != "") {
                selIndex = -1
                for (x in 0 until classList.size) {
                    if (classList[x].classId == selClassId) {
                        selIndex = x
                        break
                    }
                }
            }
            // Picking a class resets the subject to that class's first subject before reloading.
            BottomDialogHelper.showSelectClass(activity.supportFragmentManager, classNames, selIndex) {
                selClass = classList[it]
                classNameLiShi.text = selClass!!.classShow
                selClassId = selClass!!.classId
                //更新学科显示
                selSubjectId = selClass!!.subjectList!!.first().subjectType
                subjectNameLiShi.text = selClass!!.subjectList!!.first().subjectName

                loadLishiZuoYe()
            }
        }

        select_subject_lishi?.setOnClickListener {
            // This needs a class to be selected already.
            if (selClass == null) {
                fail("加载班级失败")
                return@setOnClickListener
            }
            val subjectNames = selClass!!.subjectList!!.map { it.subjectName }
            var selIndex = 0
            // If no subject of the class has the stored subjectType, the dialog gets -1.
            if (selSubjectId >= 0) {
                selIndex = -1
                for (x in 0 until selClass!!.subjectList!!.size) {
                    if (selClass!!.subjectList!![x].subjectType == selSubjectId) {
                        selIndex = x
                        break
                    }
                }
            }
            BottomDialogHelper.showSelectClass(activity.supportFragmentManager, subjectNames, selIndex) {
                selClass!!.subjectList!![it].also {
                    selSubjectId = it.subjectType
                    subjectNameLiShi.text = it.subjectName
                }
                loadLishiZuoYe()
            }
        }

        select_date_lishi.setOnClickListener {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            calendar.time = selDate
            // The date window runs from seven days before the current selDate to now, computed in
            // GMT+8. With today selected the earliest day is a week ago. After picking a day three
            // days back, the next window starts ten days back.
            calendar.add(Calendar.DAY_OF_MONTH, -7)
            val fromDate = calendar.time

            BottomDialogHelper.showSelectDate(this.selDate, fromDate, Date())
                .setCallBack(this).build()
                .show(activity.supportFragmentManager, "")
        }

        swipe.setColorSchemeResources(R.color.mainblue)
        // The spinner is stopped in the success handler of loadLishiZuoYe.
        swipe?.setOnRefreshListener { loadLishiZuoYe() }

        loadClassList()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first, which can come before the class list has
        // loaded.
        loadLishiZuoYe()
    }

    private fun loadClassList() {
        subscriptions.add(ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({ it ->
            if (it != null) {
                // A null reply keeps the previous classList.
                classList = it
            }

            // This needs at least one class, and its subject list must be non-empty. first()
            // throws on an empty list, which is shown as a failure.
            selClass = classList.first()
            classNameLiShi.text = classList.first().classShow
            selClassId = classList.first().classId
            subjectNameLiShi.text = classList.first().subjectList!!.first().subjectName
            selSubjectId = classList.first().subjectList!!.first().subjectType

            date_Lishi.text = DateTimeHelper.getTimeFmt("yyyy-MM-dd")

            loadLishiZuoYe()
        }, {
            fail("加载班级失败")
        }))
    }

    fun loadLishiZuoYe() {
        subscriptions.add(ApiClient.teacherApi
            .getStudentHomeworkList(selClassId, selSubjectId, selDate.time / 1000)
            .dispatchDefault().subscribe({
                // Clearing first makes each load replace the list rather than append to it.
                mList.clear()
                it!!.map {
                    // Audio and link flags are always false here. The content is shortened by
                    // StringHelper.
                    HomeWorkLishiVM(Subjects.fromInt(it.subjects).drawable, it.title, it.haveImg, hasAudioDrawable = false, hasLinkDrawable = false, id = it.id, firstLine = it.homeworkTitle, secondLine = StringHelper.toShortContent(it.homeworkContent))
                }.forEach {
                    mList.add(it)
                }

                if (swipe.isRefreshing) {
                    swipe.isRefreshing = false
                }

                mAdapter.updateData(mList)

            }, {
                // The error is shown and also reported, wrapped in an Exception.
                fail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            }))
    }

    /**
     * Only confirming the picker reloads. onDateSet below stores the date without a load.
     */
    override fun onSure(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)

        loadLishiZuoYe()
    }

    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
        selDate = Date(millseconds)
    }


    /**
     * Sticky, so an event posted while the fragment was stopped is delivered when onStart
     * registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshZuoYeList(event: ActivityMessageEvent.RefreshZuoYeListEvent) {
        // Removing the event stops it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(event)
        this.loadLishiZuoYe()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes requests still in flight, so their callbacks do not touch views of the
        // destroyed layout. clear() leaves the composite usable for the next view.
        subscriptions.clear()
    }
}
