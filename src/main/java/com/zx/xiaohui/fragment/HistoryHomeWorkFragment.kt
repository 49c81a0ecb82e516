/*
 * Shows one school week of homework for the current student: five weekday buttons with their date
 * numbers, a dot for each day that has homework, and a list of that day's homework. On view
 * creation it labels the days, checks today's button, requests the week's dots and loads the list
 * for today into the shared adapter. Tapping a day reloads the list for that day's timestamp, and
 * tapping a list item opens HomeWorkActivity for that item. The end timestamp, fixed when the
 * fragment is built, anchors both the dot range and the per-day timestamps.
 */
package com.zx.xiaohui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.HomeWorkActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QJBaseAdapter
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.model.HomeWorkVM
import com.zx.xiaohui.model.getCompanyId
import com.zx.xiaohui.model.teacher.Subjects
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_history_home_work.*
import java.util.Date

class HistoryHomeWorkFragment : BaseFragment() {
    /**
     * Seconds since the epoch, from getEndDayOfWeek for the moment of construction. The day
     * buttons count back from it in whole days, with Friday using it unchanged, and the dot
     * request covers the seven days up to it.
     */
    var end = 0L
    /**
     * Default time for loadHistoryHomework. It stays 0 until onViewCreated sets it from
     * DateTimeHelper.today(), so it must be assigned before the first argument-less load.
     */
    var curDate = 0L
    /**
     * Backing list shared with the adapter. Each successful list reply clears and refills it, so
     * it only ever holds the last loaded day.
     */
    var data = arrayListOf<HomeWorkVM>()
    /**
     * Null until onViewCreated creates it. The !! uses later in the file rely on that having run
     * first.
     */
    var mAdapter: QJBaseAdapter<HomeWorkVM>? = null
    // The day markers' load, dropped with the view so that no reply reaches a gone view.
    val subscriptions = CompositeDisposable()
    init {
        // Runs once per fragment instance and is never recomputed, so a fragment kept past the end
        // of the week still points at the old week.
        val target = DateTimeHelper.getEndDayOfWeek(Date())
        end = target.time / 1000
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history_home_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the checked day's number and label white and the other four black. Any other id,
        // including nothing checked, leaves all five black. This listener is set before the
        // initial check below, so that check already applies the colours.
        hwgroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.hwmonday -> {
                    hwmondayNum.setTextColor(QijinColor.mainWhite)
                    hwmondayText.setTextColor(QijinColor.mainWhite)
                    hwtuesdayNum.setTextColor(QijinColor.mainBlack)
                    hwtuesdayText.setTextColor(QijinColor.mainBlack)
                    hwwednesdayNum.setTextColor(QijinColor.mainBlack)
                    hwwednesdayText.setTextColor(QijinColor.mainBlack)
                    hwthursdayNum.setTextColor(QijinColor.mainBlack)
                    hwthursdayText.setTextColor(QijinColor.mainBlack)
                    hwfridayNum.setTextColor(QijinColor.mainBlack)
                    hwfridayText.setTextColor(QijinColor.mainBlack)
                }
                R.id.hwtuesday -> {
                    hwmondayNum.setTextColor(QijinColor.mainBlack)
                    hwmondayText.setTextColor(QijinColor.mainBlack)
                    hwtuesdayNum.setTextColor(QijinColor.mainWhite)
                    hwtuesdayText.setTextColor(QijinColor.mainWhite)
                    hwwednesdayNum.setTextColor(QijinColor.mainBlack)
                    hwwednesdayText.setTextColor(QijinColor.mainBlack)
                    hwthursdayNum.setTextColor(QijinColor.mainBlack)
                    hwthursdayText.setTextColor(QijinColor.mainBlack)
                    hwfridayNum.setTextColor(QijinColor.mainBlack)
                    hwfridayText.setTextColor(QijinColor.mainBlack)
                }
                R.id.hwwednesday -> {
                    hwmondayNum.setTextColor(QijinColor.mainBlack)
                    hwmondayText.setTextColor(QijinColor.mainBlack)
                    hwtuesdayNum.setTextColor(QijinColor.mainBlack)
                    hwtuesdayText.setTextColor(QijinColor.mainBlack)
                    hwwednesdayNum.setTextColor(QijinColor.mainWhite)
                    hwwednesdayText.setTextColor(QijinColor.mainWhite)
                    hwthursdayNum.setTextColor(QijinColor.mainBlack)
                    hwthursdayText.setTextColor(QijinColor.mainBlack)
                    hwfridayNum.setTextColor(QijinColor.mainBlack)
                    hwfridayText.setTextColor(QijinColor.mainBlack)
                }
                R.id.hwthursday -> {
                    hwmondayNum.setTextColor(QijinColor.mainBlack)
                    hwmondayText.setTextColor(QijinColor.mainBlack)
                    hwtuesdayNum.setTextColor(QijinColor.mainBlack)
                    hwtuesdayText.setTextColor(QijinColor.mainBlack)
                    hwwednesdayNum.setTextColor(QijinColor.mainBlack)
                    hwwednesdayText.setTextColor(QijinColor.mainBlack)
                    hwthursdayNum.setTextColor(QijinColor.mainWhite)
                    hwthursdayText.setTextColor(QijinColor.mainWhite)
                    hwfridayNum.setTextColor(QijinColor.mainBlack)
                    hwfridayText.setTextColor(QijinColor.mainBlack)
                }
                R.id.hwfriday -> {
                    hwmondayNum.setTextColor(QijinColor.mainBlack)
                    hwmondayText.setTextColor(QijinColor.mainBlack)
                    hwtuesdayNum.setTextColor(QijinColor.mainBlack)
                    hwtuesdayText.setTextColor(QijinColor.mainBlack)
                    hwwednesdayNum.setTextColor(QijinColor.mainBlack)
                    hwwednesdayText.setTextColor(QijinColor.mainBlack)
                    hwthursdayNum.setTextColor(QijinColor.mainBlack)
                    hwthursdayText.setTextColor(QijinColor.mainBlack)
                    hwfridayNum.setTextColor(QijinColor.mainWhite)
                    hwfridayText.setTextColor(QijinColor.mainWhite)
                }
                else -> {
                    hwmondayNum.setTextColor(QijinColor.mainBlack)
                    hwmondayText.setTextColor(QijinColor.mainBlack)
                    hwtuesdayNum.setTextColor(QijinColor.mainBlack)
                    hwtuesdayText.setTextColor(QijinColor.mainBlack)
                    hwwednesdayNum.setTextColor(QijinColor.mainBlack)
                    hwwednesdayText.setTextColor(QijinColor.mainBlack)
                    hwthursdayNum.setTextColor(QijinColor.mainBlack)
                    hwthursdayText.setTextColor(QijinColor.mainBlack)
                    hwfridayNum.setTextColor(QijinColor.mainBlack)
                    hwfridayText.setTextColor(QijinColor.mainBlack)
                }
            }
        }
        // Entries 0 to 4 of the returned list are shown as the Monday to Friday date numbers
        // beside fixed weekday labels.
        val weekDay = DateTimeHelper.getWeekDay(Date())
        hwmondayNum.text = weekDay[0]
        hwmondayText.text = "周一"
        hwtuesdayNum.text = weekDay[1]
        hwtuesdayText.text = "周二"
        hwwednesdayNum.text = weekDay[2]
        hwwednesdayText.text = "周三"
        hwthursdayNum.text = weekDay[3]
        hwthursdayText.text = "周四"
        hwfridayNum.text = weekDay[4]
        hwfridayText.text = "周五"
        // A value of 1 to 5 checks the matching button. Any other value unchecks all five, so no
        // day is highlighted.
        when (DateTimeHelper.getWeekOfDate(Date()) ) {
            1 -> {
                hwmonday.isChecked = true
            }
            2 -> {
                hwtuesday.isChecked = true
            }
            3 -> {
                hwwednesday.isChecked = true
            }
            4 -> {
                hwthursday.isChecked = true
            }
            5 -> {
                hwfriday.isChecked = true
            }
            else -> {
                hwmonday.isChecked = false
                hwtuesday.isChecked = false
                hwwednesday.isChecked = false
                hwthursday.isChecked = false
                hwfriday.isChecked = false
            }
        }
        // Fires the dot request for the whole week.
        getStudentHomewordNumber()
        // Has to come before loadHistoryHomework() below, which reads curDate as its default
        // argument.
        curDate = DateTimeHelper.today()
        // The adapter is given the same data list that loadHistoryHomework refills.
        mAdapter = QJBaseAdapter(this, data, R.layout.recycler_view_item_homework, 5)
        this.mAdapter!!.setView(historyHomeworkRv)
        // Passes the tapped item's id to HomeWorkActivity under the "homeworkId" key.
        mAdapter!!.setItemClickListener {
            val intent = Intent(requireActivity(), HomeWorkActivity::class.java)
            intent.putExtra("homeworkId", it.id)
            requireActivity().startActivity(intent)//跳转到作业详情activity
        }
        loadHistoryHomework()
        // Monday is end minus 345600, which is 4 × 86400. Each later day adds one day of 86400
        // seconds, so Friday uses end itself.
        hwmonday.setOnClickListener {
            loadHistoryHomework(end - 345600)
        }
        hwtuesday.setOnClickListener {
            loadHistoryHomework(end - 259200)
        }
        hwwednesday.setOnClickListener {
            loadHistoryHomework(end - 172800)
        }
        hwthursday.setOnClickListener {
            loadHistoryHomework(end - 86400)
        }
        hwfriday.setOnClickListener {
            loadHistoryHomework(end)
        }
    }

    /**
     * Puts the adapter into its loading state, asks the server for the homework list at the given
     * time for the student's company, and maps each reply entry into a HomeWorkVM.
     */
    private fun loadHistoryHomework(time: Long = curDate) {
        this.mAdapter!!.startLoading()
        ApiClient.api.getStudentHomeworkList(App.instance.student.getCompanyId(), time)
            .dispatchDefault()
            .subscribe({
                // Clears the list before refilling it so entries from an earlier day never stay.
                // An empty reply leaves the list empty.
                data.clear()
                // The loop variable shadows the reply list. Each entry supplies the subject, image
                // and link flags, id, title and content.
                for (it in it) {
                    data.add(HomeWorkVM(
                        Subjects.fromInt(it.subjects).drawable,
                        "${Subjects.fromInt(it.subjects)}作业",
                        it.haveImg,
                        false,
                        it.haveUrl,
                        it.id,
                        it.homeworkTitle,
                        it.homeworkContent
                    ))
                }
                // Hands the refilled shared list back to the adapter so it redraws.
                this.mAdapter!!.updateData(data)
            }, {
                // On an error the list keeps whatever it showed before, and only a fixed failure
                // message is shown.
                fail("加载失败")
            })
    }


    /**
     * Asks for the per-day homework flags between end − 604800 (7 × 86400) and end. With end =
     * 1000000 that is 395200 to 1000000.
     */
    private fun getStudentHomewordNumber(){
        subscriptions.add(ApiClient.api.getStudentHomeworkNumber(App.instance.student.getCompanyId(),
        end - 86400 * 7, end).dispatchDefault().subscribe({
            // A null or empty reply changes no dots. Dots are only ever switched to green here,
            // never back.
            if (!it.isNullOrEmpty()){
                for (it in it){
                    // Days without homework keep the dot image they already had.
                    if (it.haveHomework){
                        // Only dayOfWeek values 1 to 5 have a dot. Any other value is skipped.
                        when(it.dayOfWeek){
                            1 -> { hwmondayPoint.setImageResource(R.drawable.homeschool_green)}
                            2 -> { hwtuesdayPoint.setImageResource(R.drawable.homeschool_green)}
                            3 -> { hwwednesdayPoint.setImageResource(R.drawable.homeschool_green)}
                            4 -> { hwthursdayPoint.setImageResource(R.drawable.homeschool_green)}
                            5 -> { hwfridayPoint.setImageResource(R.drawable.homeschool_green)}
                        }
                    }
                }
            }
        }, {
            // Passes the error's own message on to fail. This differs from the fixed text used for
            // list failures.
            fail(it.message)
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the pending dot request but keeps the container usable, so a recreated
        // view can add a new one.
        subscriptions.clear()
    }

}
