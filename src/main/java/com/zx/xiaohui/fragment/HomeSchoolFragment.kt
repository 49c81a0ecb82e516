/*
 * Shows a home-school summary screen: a Monday-to-Sunday strip for the current week, the school
 * and class names, the newest notice title, and a red or green mark for each weekday from
 * getAttRedGreenPoint. onViewCreated fills the strip from DateTimeHelper, stores the week's dates
 * in myWeekList and checks today's button. Tapping a day opens AttRecordActivity or
 * TeacherAttRecordActivity for that date through gotoAtt. Refreshing is driven by events: onStart
 * registers with EventBus, onResume posts a sticky StudentChangeEvent, and onStudentChangeEvent
 * reloads the notice and, for non-teachers, the student and the week's marks. App.instance
 * supplies the user type, the bound-device flag, the selected class and the student, all shared
 * with other screens.
 */
package com.zx.xiaohui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AttRecordActivity
import com.zx.xiaohui.activity.TeacherAttRecordActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.getCompanyName
import com.zx.xiaohui.model.getParentCompanyName
import com.zx.xiaohui.model.getXQCompanyName
import com.zx.xiaohui.model.isTeacher
import me.shihao.library.XRadioGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Holds no view references, so every view access goes through requireView(). Each lookup therefore
 * needs the fragment's view to exist when it runs. requireView() throws IllegalStateException
 * before onCreateView returns a view and after that view is destroyed.
 */
class HomeSchoolFragment : BaseFragment() {
    /**
     * Id of the current student, read and written through the Pref delegate under key
     * "curStudent", with an empty-string default. onStudentChangeEvent passes it to getStudent and
     * also as the student option of getAttRedGreenPoint.
     */
    var curStudent by Pref("curStudent", "")

    /**
     * Assigning a value writes it straight into schoolNametv. The initial "" is a plain
     * initialiser and does not run the setter, so the TextView keeps its layout text until the
     * first assignment.
     */
    var schoolName: String = ""
        set(value) {
            field = value
            requireView().findViewById<TextView>(R.id.schoolNametv).text = value
        }
    /**
     * Works like schoolName but writes to classNametv. Because the setter calls requireView(),
     * assignments are valid only while the view exists.
     */
    var className: String = ""
        set(value) {
            field = value
            requireView().findViewById<TextView>(R.id.classNametv).text = value
        }

    /**
     * Dates of the current week, filled in onViewCreated. Through gotoAtt, index 0 is read by the
     * Monday button and index 6 by the Sunday button, so the list must reach index 6 before any
     * tap.
     */
    var myWeekList: ArrayList<Date> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, so the view is not added to container here; the
        // fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_home_school, container, false)
    }

    /**
     * Opens the record screen for the day at index in myWeekList and passes that Date as extra
     * "eCurDate"; Date is Serializable, so it goes through the Serializable overload of putExtra.
     * Teachers get TeacherAttRecordActivity with the selected class id added. Everyone else gets
     * AttRecordActivity with only the date.
     */
    private fun gotoAtt(index: Int) {
        if (App.instance.curUserType.isTeacher()) {
            // A teacher with no selected class has no class id to send, so fail is called with a
            // message and no screen opens.
            if (App.instance.selectClass == null) {
                fail("用户不属于任何班级")
                return
            }
            val intent = Intent(activity, TeacherAttRecordActivity::class.java)
            intent.putExtra("classId", App.instance.selectClass!!.classId)
            intent.putExtra("eCurDate", myWeekList[index])
            startActivity(intent)
        } else {
            val intent = Intent(activity, AttRecordActivity::class.java)
            intent.putExtra("eCurDate", myWeekList[index])
            startActivity(intent)
        }
    }

    /**
     * Wires the seven day buttons, the colour listener, the week labels and today's check, then
     * fills in the school and class names. The order matters. The XRadioGroup listener is attached
     * before today's button is checked, so that check in code also recolours today's labels.
     * myWeekList is filled here, before the user can tap, so gotoAtt finds the dates in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button opens the record screen for its index, from Monday 0 through Sunday 6. These
        // are click listeners, so checking a button from code, as done below for today, does not
        // start an activity. The safe calls mean a button missing from the layout just gets no
        // listener.
        requireView().findViewById<RadioButton>(R.id.hsmonday)?.setOnClickListener {
            gotoAtt(0)
        }
        requireView().findViewById<RadioButton>(R.id.hstuesday)?.setOnClickListener {
            gotoAtt(1)
        }
        requireView().findViewById<RadioButton>(R.id.hswednesday)?.setOnClickListener {
            gotoAtt(2)
        }
        requireView().findViewById<RadioButton>(R.id.hsthursday)?.setOnClickListener {
            gotoAtt(3)
        }
        requireView().findViewById<RadioButton>(R.id.hsfriday)?.setOnClickListener {
            gotoAtt(4)
        }
        requireView().findViewById<RadioButton>(R.id.hssaturday)?.setOnClickListener {
            gotoAtt(5)
        }
        requireView().findViewById<RadioButton>(R.id.hssunday)?.setOnClickListener {
            gotoAtt(6)
        }
        // Recolours the week strip on every check change. The checked day's date and weekday
        // labels turn QijinColor.mainWhite and the other twelve labels turn mainBlack. Any id
        // outside the seven day buttons sends all fourteen labels to mainBlack.
        requireView().findViewById<XRadioGroup>(R.id.xgroup)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                when (checkedId) {
                    // Each branch sets all fourteen labels, not just those of the old and new day,
                    // so the result does not depend on which day was checked before. For example,
                    // moving from Wednesday to Friday turns friday_date and friday_week white and
                    // turns Wednesday's pair black along with the rest.
                    R.id.hsmonday -> {
                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hstuesday -> {
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hswednesday -> {
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hsthursday -> {
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hsfriday -> {
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hssaturday -> {
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)

                    }
                    R.id.hssunday -> {
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainWhite)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainWhite)

                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)

                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.monday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.monday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.tuesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.wednesday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.thursday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.friday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.saturday_week).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_date).setTextColor(QijinColor.mainBlack)
                        requireView().findViewById<TextView>(R.id.sunday_week).setTextColor(QijinColor.mainBlack)
                    }
                }
            }

        // The list from getWeekDayDate replaces myWeekList rather than being added to it, so a
        // re-created view starts from this week's dates.
        myWeekList.clear()
        myWeekList = DateTimeHelper.getWeekDayDate(Date())
        // Date labels for the same week, read by position 0 to 6 in Monday-to-Sunday order to
        // match the buttons. The weekday names beside them are fixed text.
        val week = DateTimeHelper.getWeekDay(Date())
        requireView().findViewById<TextView>(R.id.monday_date).text = week[0]
        requireView().findViewById<TextView>(R.id.monday_week).text = "周一"
        requireView().findViewById<TextView>(R.id.tuesday_date).text = week[1]
        requireView().findViewById<TextView>(R.id.tuesday_week).text = "周二"
        requireView().findViewById<TextView>(R.id.wednesday_date).text = week[2]
        requireView().findViewById<TextView>(R.id.wednesday_week).text = "周三"
        requireView().findViewById<TextView>(R.id.thursday_date).text = week[3]
        requireView().findViewById<TextView>(R.id.thursday_week).text = "周四"
        requireView().findViewById<TextView>(R.id.friday_date).text = week[4]
        requireView().findViewById<TextView>(R.id.friday_week).text = "周五"
        requireView().findViewById<TextView>(R.id.saturday_date).text = week[5]
        requireView().findViewById<TextView>(R.id.saturday_week).text = "周六"
        requireView().findViewById<TextView>(R.id.sunday_date).text = week[6]
        requireView().findViewById<TextView>(R.id.sunday_week).text = "周日"

        // 1 = Monday ... 7 = Sunday
        when (DateTimeHelper.getWeekOfDate(Date())) {
            // Checking today's button here fires the XRadioGroup listener set above, which
            // highlights today's labels. For example, when getWeekOfDate returns 3, hswednesday is
            // checked and wednesday_date and wednesday_week turn white.
            1 -> requireView().findViewById<RadioButton>(R.id.hsmonday).isChecked =
                true
            2 -> requireView().findViewById<RadioButton>(R.id.hstuesday).isChecked =
                true
            3 -> requireView().findViewById<RadioButton>(R.id.hswednesday).isChecked =
                true
            4 -> requireView().findViewById<RadioButton>(R.id.hsthursday).isChecked =
                true
            5 -> requireView().findViewById<RadioButton>(R.id.hsfriday).isChecked =
                true
            6 -> requireView().findViewById<RadioButton>(R.id.hssaturday).isChecked =
                true
            7 -> requireView().findViewById<RadioButton>(R.id.hssunday).isChecked =
                true
            else -> {
                // Any value outside 1 to 7 leaves no day checked.
                requireView().findViewById<RadioButton>(R.id.hsmonday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hstuesday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hswednesday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hsthursday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hsfriday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hssaturday).isChecked = false
                requireView().findViewById<RadioButton>(R.id.hssunday).isChecked = false
            }
        }

        // Without a bound device, the school and class names are never assigned, so their
        // TextViews keep whatever the layout shows.
        if (!App.instance.isBindDevice) {
            return
        }
        // Non-teachers get their names from App.instance.student. Teachers get them from the
        // selected class, and both texts are set to empty when no class is selected.
        if (!App.instance.curUserType.isTeacher()) {
            schoolName = getXQCompanyName(App.instance.student)
            // A null parent name becomes "", so the result then starts with the separating space.
            // For example, a null parent with company name "A" gives " A".
            className =
                (getParentCompanyName(App.instance.student) ?: "") + " " + getCompanyName(App.instance.student)
        } else {
            if (App.instance.selectClass != null) {
                schoolName = App.instance.selectClass!!.schoolName
                className = App.instance.selectClass!!.classShow
            } else {
                schoolName = ""
                className = ""
            }
        }
    }

    /**
     * Sticky subscriber in MAIN mode, so it is delivered on the main thread. Because it is sticky,
     * an event posted before register() is delivered while onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStudentChangeEvent(event: ActivityMessageEvent.StudentChangeEvent) {
        // Removing the sticky copy stops EventBus from delivering the same event again at the next
        // onStart, so each post triggers one reload; onResume posts a fresh event every time.
        EventBus.getDefault().removeStickyEvent(event)
        // The notice title is refreshed for every user type. The rest of this handler runs only
        // for non-teachers.
        getSchoolNewsOne()
        if (!App.instance.curUserType.isTeacher()) {
            // The requests are chained: the week's marks are fetched only after getStudent
            // succeeds. If getStudent fails, the names and marks stay as they were.
            ApiClient.api.getStudent(curStudent).dispatchDefault()
                .subscribe({
                    // Stores the fetched student in App.instance, so the names set below and other
                    // screens read the new value.
                    App.instance.student = it

                    schoolName = getXQCompanyName(App.instance.student)
                    className =
                        (getParentCompanyName(App.instance.student) ?: "") + " " + getCompanyName(App.instance.student)


                    // Start and end of the current week from DateTimeHelper. The range sent to the
                    // server covers only that week.
                    val beginDayOfWeek = DateTimeHelper.getBeginDayOfWeek(Date())
                    val endDayOfWeek = DateTimeHelper.getEndDayOfWeek(Date())

                    // Converts milliseconds to whole epoch seconds by integer division, dropping
                    // the remainder. For example, 1_700_000_000_999 ms becomes 1_700_000_000 s.
                    val beginSecond = beginDayOfWeek.time / 1000

                    val endSecond = endDayOfWeek.time / 1000


                    // The request takes both a student id and a class id. Teachers query by the
                    // selected class and other users by curStudent; the id not used is sent as an
                    // empty string.
                    var optionStudentId = ""
                    var optionClassId = ""
                    if (App.instance.curUserType.isTeacher()) {
                        optionStudentId = ""
                        optionClassId = (App.instance.selectClass?.classId).toString()
                    } else {
                        optionStudentId = curStudent
                        optionClassId = ""
                    }
                    ApiClient.api.getAttRedGreenPoint(
                        optionStudentId,
                        optionClassId,
                        beginSecond,
                        endSecond
                    ).dispatchDefault()
                        .subscribe({
                            // All seven mark images are cleared with resource 0 before the reply
                            // is applied. A day missing from this reply then shows no mark, rather
                            // than one left over from an earlier refresh.
                            requireView().findViewById<ImageView>(R.id.sundayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.mondayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.tuesdayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.wednesdayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.thursdayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.fridayis)
                                .setImageResource(0)
                            requireView().findViewById<ImageView>(R.id.saturdayis)
                                .setImageResource(0)

                            // Each entry is placed by the weekday of its date. Normal entries show
                            // homeschool_green and the rest show homeschool_red. If two entries
                            // fall on the same weekday, the later one sets the image. A weekday
                            // number outside 1 to 7 matches no branch and is skipped.
                            it.forEach {
                                // The reply's date is read as epoch seconds and multiplied back to
                                // milliseconds. For example, 1_700_000_000 becomes
                                // 1_700_000_000_000 ms.
                                val date = Date(it.date * 1000)
                                // 1 = Monday ... 7 = Sunday
                                when (DateTimeHelper.getWeekOfDate(date)) {
                                    7 -> {
                                        requireView().findViewById<ImageView>(R.id.sundayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    1 -> {
                                        requireView().findViewById<ImageView>(R.id.mondayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    2 -> {
                                        requireView().findViewById<ImageView>(R.id.tuesdayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    3 -> {
                                        requireView().findViewById<ImageView>(R.id.wednesdayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    4 -> {
                                        requireView().findViewById<ImageView>(R.id.thursdayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    5 -> {
                                        requireView().findViewById<ImageView>(R.id.fridayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                    6 -> {
                                        requireView().findViewById<ImageView>(R.id.saturdayis)
                                            .setImageResource(
                                                if (it.normal) {
                                                    R.drawable.homeschool_green
                                                } else {
                                                    R.drawable.homeschool_red
                                                }
                                            )
                                    }
                                }
                            }
                        }, {
                            // errors are ignored here
                        })
                }, {
                    // When getStudent fails, the error is logged (with an empty message if it has
                    // none) and reported to PgyCrashManager wrapped in an Exception. The mark
                    // request is not made in this case.
                    Log.e("getStudent", it.message ?: "")
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
        }
    }

    /**
     * Registers in onStart, which runs before onResume posts the sticky event, so the fragment is
     * already subscribed when the post happens and receives it at once.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters in onStop, pairing with the registration in onStart. While the fragment is
        // stopped, no StudentChangeEvent reaches the handler. A sticky event posted during that
        // time is delivered at the next onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Posting on every resume means each return to the screen reloads the notice through
        // onStudentChangeEvent. For non-teachers it also reloads the student and the week's marks.
        EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
        // Teachers see these four tile labels replaced with teacher wording, while other users
        // keep the layout's text. The names are refreshed from the selected class when there is
        // one; otherwise they stay as set earlier.
        if (App.instance.curUserType.isTeacher()) {
            requireView().findViewById<TextView>(R.id.homework_tv).text = "布置作业"
            requireView().findViewById<TextView>(R.id.chengji_tv).text = "成绩公布"
            requireView().findViewById<TextView>(R.id.kechengbiao_tv).text = "课程修改"
            requireView().findViewById<TextView>(R.id.qingjia_tv).text = "学生请假"
            if (App.instance.selectClass != null) {
                schoolName = App.instance.selectClass!!.schoolName
                className = App.instance.selectClass!!.classShow
            }
        }
    }

    /**
     * Fetches the notice list with argument 1 and shows the first title in schoolNewsOne. A null
     * or empty list leaves the previous title in place.
     */
    private fun getSchoolNewsOne() {
        ApiClient.api.getStudentTypeNoticeList(1).dispatchDefault().subscribe({
            if (it?.isNotEmpty() == true) {
                requireView().findViewById<TextView>(R.id.schoolNewsOne)?.text =
                    it[0].title
            }
        }, {
            // Errors are only reported to PgyCrashManager, wrapped in an Exception, and the notice
            // text is not changed.
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }
}
