/*
 * Lists leave records for one of the teacher's classes on a chosen day. onViewCreated sets today's
 * date, creates the adapter over the shared list and calls loadClassList. That call fetches the
 * classes, selects the first one and triggers loadLeaveList. The class picker and the date
 * picker's onSure callback both change the class id or date and call loadLeaveList again.
 * loadLeaveList clears the list, refills it with records mapped to LeaveVM and passes it to the
 * adapter.
 */
package com.zx.xiaohui.fragment.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.LeaveAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.BindingUtil
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.LeaveVM

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class QingJiaJiLuFragment : BaseFragment(), OnDateSetListener {
    lateinit var mAdapter: LeaveAdapter
    /**
     * selClass is set only by loadClassList. A pick in the class dialog updates selClassId and the
     * label but leaves selClass unchanged.
     */
    var selClass: ClassResponse? = null
    var classList = ArrayList<ClassResponse>()
    var selClassId = ""
    /**
     * The initializer bypasses the setter. Every later assignment rewrites the date label through
     * requireView(), so it may only happen while the view exists, as in onViewCreated and onSure.
     */
    private var selDate = Date()
        private set(value) {
            field = value
            requireView().findViewById<TextView>(R.id.date_jilu)
                .text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(value)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_qing_jia_ji_lu, container, false)
    }

    fun loadClassList() {
        ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({
            // A null response keeps the previous class list; the first class becomes the default
            // selection, and without a class nothing is selected or loaded.
            if (it != null) classList = it
            selClass = classList.firstOrNull() ?: return@subscribe
            requireView().findViewById<TextView>(R.id.className).text =
                selClass!!.classShow
            // This id is what loadLeaveList sends, so records load as soon as a class is known.
            selClassId = selClass!!.classId
            loadLeaveList()
        }, { fail(it.message) })
    }

    /**
     * This is the backing list handed to the adapter, and loadLeaveList clears and refills this
     * same object.
     */
    var list = ArrayList<LeaveVM>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning through the setter puts today's date into the label, which the field
        // initializer alone does not do.
        selDate = Date()
        // The adapter must exist before loadClassList runs, because its success path ends in
        // loadLeaveList, which calls mAdapter.updateData.
        mAdapter = LeaveAdapter(this, list, R.layout.recycler_view_item_qingjia_shenhe, 7)
        mAdapter.setView(requireView().findViewById<RecyclerView>(R.id.rv_leave_shenpi))
        loadClassList()
        requireView().findViewById<LinearLayout>(R.id.select_class_jilu)?.setOnClickListener {
            // Dialog labels are grade name plus class name, in classList order, so the returned
            // index points straight back into classList. The header label uses classShow instead.
            val classNames = classList.map { it.gradeName + it.className }
            // with no class chosen yet the first entry is preselected
            val curIndex =
                if (selClassId == "") 0 else classList.indexOfFirst { it.classId == selClassId }
            BottomDialogHelper.showSelectClass(
                activity.supportFragmentManager,
                classNames,
                curIndex
            ) { index: Int ->
                requireView().findViewById<TextView>(R.id.className).text =
                    classList[index].classShow
                selClassId = classList[index].classId
                loadLeaveList()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.select_date_jilu)?.setOnClickListener {
            // earliest selectable date is seven days before the current selection
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            calendar.time = selDate
            calendar.add(Calendar.DATE, -7)
            val startDate = calendar.time
            BottomDialogHelper.showSelectDate(selDate, startDate, Date()).setCallBack(this).build()
                .show(activity.supportFragmentManager, "")
        }
    }

    /**
     * Requests records for selClassId on the day selDate, sent as a Unix timestamp, with the
     * literal "3" passed unchanged. Each successful reply replaces everything previously in list.
     */
    fun loadLeaveList() {
            ApiClient.teacherApi.getLeaveList(
                "3",
                selClassId,
                DateTimeHelper.unixTimeStamp(selDate)
            )
            .dispatchDefault()
            .subscribe({
                list.clear()
                it.forEach {
                    // The time span is built as the start, a hyphen and then the end, each in
                    // yyyy-MM-dd HH:mm form.
                    var time = "${DateTimeHelper.unixToString(it.startDate!!, "yyyy-MM-dd HH:mm")}-"
                    time += DateTimeHelper.unixToString(it.endDate!!, "yyyy-MM-dd HH:mm")
                    // Every field read with !! must be present in each record for the mapping to
                    // complete.
                    list.add(
                        LeaveVM(
                            it.ID!!,
                            it.studentHeadImg!!,
                            BindingUtil.Companion.ImageWithSex(it.studentHeadImg, it.studentSex == "男"),
                            it.studentName!!,
                            it.parentCompanyName!! + it.companyName!!,
                            time,
                            it.content!!,
                            it.status!!
                        )
                    )
                }
                mAdapter.updateData(list)
            }, { fail(it.message) })

    }

    /**
     * Only the label changes here. selDate and the records stay as they were until onSure.
     */
    override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
        requireView().findViewById<TextView>(R.id.date_jilu)
            .text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millseconds)
    }

    override fun onSure(timePickerView: TimePickerDialog, millseconds: Long) {
        // Committing the date goes through the setter, which also updates the label. The fragment
        // then reloads the records for the same class.
        selDate = Date(millseconds)
        requireView().findViewById<TextView>(R.id.date_jilu)
            .text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millseconds)
        loadLeaveList()
    }

}
