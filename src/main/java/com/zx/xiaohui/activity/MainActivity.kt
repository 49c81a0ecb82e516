/*
 * Serves as the main screen after login: it builds a three-tab pager and, for parent accounts
 * only, a navigation drawer of device features, then reacts to EventBus messages about logout,
 * fence crossings, alarms, leave requests, notices and school attendance. Each sticky handler
 * removes its event first and then shows at most one alert dialog, identified by the shared tag
 * "BaseActivity.showInfo". Parent-side handlers also change the globally selected student and
 * device in App.instance and post sticky change events so other screens can follow. Whether the
 * user is a teacher, read from App.instance.curUserType, picks the fragments, dialog texts and
 * destination activities throughout. Location polling starts once permissions are granted and
 * stops in onDestroy.
 */
package com.zx.xiaohui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.Glide
import com.hjq.permissions.needPermission
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QJFragmentAdapter
import com.zx.xiaohui.fragment.FootPrintFragment
import com.zx.xiaohui.fragment.HomeSchoolFragment
import com.zx.xiaohui.fragment.MeFragment
import com.zx.xiaohui.fragment.teacher.FootPrintTeacherFragment
import com.zx.xiaohui.fragment.teacher.MeTeacherFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.RxTimer
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.helper.renderActionString
import com.zx.xiaohui.model.MessageType
import com.zx.xiaohui.model.MessageTypeTeacher
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.model.getDeviceId
import com.zx.xiaohui.model.getNickName
import com.zx.xiaohui.model.getPicture
import com.zx.xiaohui.model.getStudentId
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.regPush
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Also implements OnDateSetListener, whose two callbacks are left empty; registration with
 * EventBus is tied to onStart and onStop, so events arrive only while the activity is visible, and
 * sticky ones still waiting are delivered on the next register.
 */
class MainActivity : BaseActivity(), OnDateSetListener {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no press yet,
     * so the first press always falls in the hint branch.
     */
    private var exitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Builds the pager and drawer right away, because both depend on the user type already
        // stored in App.instance.
        initViews()
    }

    /**
     * Two back presses within 2000 ms exit the whole app. For example, with exitTime 0 a press at
     * 10000 gives 10000 > 2000, so the hint shows and exitTime becomes 10000; a press at 11500
     * gives 1500, so App.instance.exit() runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    info("连续点击两次返回退出程序")
                    exitTime = System.currentTimeMillis()
                } else {
                    App.instance.exit()
                }
                // Consumes the key-down event so the default back handling never closes this
                // activity; other keys and key-up events reach super.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Registering here redelivers any sticky event posted while the activity was stopped,
        // which is why every sticky handler below removes its event before acting.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /// 注销
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLogout(event: ActivityMessageEvent.LogoutEvent) {
        // The flag is set before logout so that whatever reads it during or after logout sees an
        // intentional sign-out.
        App.instance.isExitAccount = true
        // Removing the sticky event stops it from firing again the next time this activity
        // registers in onStart.
        EventBus.getDefault().removeStickyEvent(event)
        App.instance.logout()
        // RESULT_FIRST_USER (value 1) is the result code returned to the launching activity for a
        // logout; onSwitch uses 1024 instead so the caller can tell the two apart.
        this.setResult(Activity.RESULT_FIRST_USER)
        this.finish()
    }

    /// 其他地方登录
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onOtherLocationLogin(event: ActivityMessageEvent.OtherLocationLoginEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        App.instance.logout()
        this.setResult(Activity.RESULT_FIRST_USER)
        // After this activity closes, a new sticky OtherLocationLoginEvent1 is posted with the
        // same message; being sticky, it still reaches a subscriber that registers later.
        super.finish()
        EventBus.getDefault().postSticky(ActivityMessageEvent.OtherLocationLoginEvent1(event.msg))
    }

    /// 切换身份事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSwitch(event: ActivityMessageEvent.SwitchEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // Result code 1024 marks an identity switch for the activity that started this one, unlike
        // the RESULT_FIRST_USER code used for logout.
        setResult(1024)
        finish()
    }

    /**
     * 围栏进出事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInoutFenceEvent(event: ActivityMessageEvent.InoutFenceEvent) {
        // Removed before any check, so an alert skipped because notifications are off or a dialog
        // is already shown is dropped, not kept for later.
        EventBus.getDefault().removeStickyEvent(event)
        // 状态值：1走出围栏，否则进入围栏
        if (App.instance.curUserType.isTeacher()) {
            // isNotify is the preference-backed switch declared near the end of the class; when
            // false, teachers get no fence alert at all.
            if (isNotify) {
                // One alert at a time: if a fragment already carries the tag, or a device binding
                // is under way, this alert is skipped.
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    ImageAlertDialog().let {
                        it.dialogType(ImageAlertDialog.DialogType.ALARM)
                        it.title("设备发出警报")
                        val content = SpannableString(
                            "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】您的学生" +
                                    "【${event.name}】已【${if (event.type != 1) "进入" else "离开"}】电子围栏" +
                                    "【${event.fenceName}】，请尽快确认情况。"
                        )
                        it.content(content.renderActionString())
                        it.okText("知道了")
                        // The teacher's "知道了" button only closes the dialog; the empty callback
                        // keeps the button's default behaviour.
                        it.then { }
                        it.show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            }
        } else {
            // 根据设备id找到实际上正确的设备id和学生id
            try {
                // single throws NoSuchElementException when no student has this device id; that
                // case is reported to the crash service and the current selection stays unchanged.
                val s = App.instance.originStudentList.single {
                    it.getDeviceId() == event.deviceId
                }
                // Switches the app's current device, student object, student id and bound flag
                // together so screens reading any of them agree.
                App.instance.curDevice = s.getDeviceId()
                App.instance.student = s
                App.instance.curStudent = s.getStudentId()
                App.instance.isBindDevice = true
                // Both change events are sticky, so screens that register later still pick up the
                // new student and device.
                EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
            } catch (e: NoSuchElementException) {
                PgyCrashManager.reportCaughtException(e)
            }
            // The student switch above runs whether or not notifications are enabled; only the
            // dialog depends on isNotify.
            if (isNotify) {
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    ImageAlertDialog().let {
                        it.dialogType(ImageAlertDialog.DialogType.ALARM)
                        it.title("设备发出警报")
                        val content = SpannableString(
                            "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】" +
                                    "您的宝贝【${event.name}】已【${if (event.type != 1) "进入" else "离开"}】电子围栏" +
                                    "【${event.fenceName}】，请尽快确认情况。"
                        )
                        it.content(content.renderActionString())
                        it.okText("紧急联系人")
                        it.know()
                        // For parents the button opens the emergency contact list, started from
                        // the dialog fragment itself.
                        it.then { _ ->
                            it.startActivity(Intent(it.activity, EmergencyContactActivity::class.java))
                        }
                        it.show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            }
        }
    }

    /**
     * 报警信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAlarmMessage(event: ActivityMessageEvent.AlarmEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // Falls back to an empty string so the teacher's detail screen always receives a non-null
        // studentId extra.
        val sId = if (event.studentId != null) event.studentId else ""
        if (isNotify) {
            // Unlike the fence handler, isNotify is checked before the user-type branch, so with
            // notifications off parents also skip the student switch.
            if (App.instance.curUserType.isTeacher()) {
                // 老师处理报警
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    ImageAlertDialog().let {
                        it.dialogType(ImageAlertDialog.DialogType.ALARM)
                        it.title("设备发出警报")
                        val content = SpannableString(
                            "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】" +
                                    "您的学生【${event.name}】在【${event.loc}】发送了一条警报，" +
                                    "请尽快确认情况。"
                        )
                        it.content(content.renderActionString())
                        it.okText("紧急联系人")
                        it.know()
                        it.then { _ ->
                            val intent = Intent(it.activity, XueShengInfoActivity::class.java)
                            intent.putExtra("studentId", sId)
                            it.startActivity(intent)
                        }
                        it.show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            } else {
                // 家长处理报警
                try {
                    // 根据设备id或学生id找到实际上正确的设备id和学生id
                    val s = App.instance.originStudentList.single {
                        // A parent's student is matched by device id or by student id, so an event
                        // carrying only one of them still selects the right student.
                        it.getDeviceId() == event.deviceId || it.getStudentId() == event.studentId
                    }
                    App.instance.curDevice = s.getDeviceId()
                    App.instance.student = s
                    App.instance.curStudent = s.getStudentId()
                    App.instance.isBindDevice = true
                    EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                    EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
                } catch (e: NoSuchElementException) {
                    // No matching student: the exception is reported and the dialog below is still
                    // shown for the previous selection.
                    PgyCrashManager.reportCaughtException(e)
                }
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    ImageAlertDialog().let {
                        it.dialogType(ImageAlertDialog.DialogType.ALARM)
                        it.title("设备发出警报")
                        val content = SpannableString(
                            "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】" +
                                    "您的宝贝【${event.name}】在【${event.loc}】发送了一条警报，" +
                                    "请尽快确认情况。"
                        )
                        it.content(content.renderActionString())
                        it.okText("紧急联系人")
                        it.know()
                        it.then { _ ->
                            it.startActivity(Intent(this@MainActivity, EmergencyContactActivity::class.java))
                        }
                        it.show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            }
        }
    }

    /**
     * 请假信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLeaveEventMessage(event: ActivityMessageEvent.LeaveEvent) {
        // Values the button callback needs are read into locals before the event is removed from
        // the sticky store.
        val leaveId = event.leaveId
        val classId = event.classId
        EventBus.getDefault().removeStickyEvent(event)
        // Leave alerts ignore isNotify; only the single-dialog and binding checks apply.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
            ImageAlertDialog().let {
                it.dialogType(ImageAlertDialog.DialogType.INFO)
                it.title("请假提醒")
                val content =
                    SpannableString(
                        "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】" +
                                "您任课的【${event.className}】【${event.name}】，有一条请假申请。"
                    )
                it.content(content.renderActionString())
                it.okText("查看")
                // Only teachers are taken anywhere; for parents the button callback does nothing.
                it.then { _ ->
                    if (App.instance.curUserType.isTeacher()) {
                        // 老师查看请假详情
                        val intent = Intent(this@MainActivity, XueShengQingJiaActivity::class.java)
                        // leaveId selects which request the teacher's leave screen opens.
                        intent.putExtra("leaveId", leaveId)
                        it.startActivity(intent)
                    }
                }
                it.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }
    }

    /**
     * 公告信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGongGaoEventMessage(event: ActivityMessageEvent.GongGaoEvent) {
        val type = event.type
        EventBus.getDefault().removeStickyEvent(event)
        // Notice alerts likewise ignore isNotify.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
            ImageAlertDialog().let {
                it.dialogType(ImageAlertDialog.DialogType.INFO)
                // Title, body and button label all come from the event, unlike the fixed texts of
                // the other alerts.
                it.title(event.title)
                val content = SpannableString(
                    event.content
                )
                it.content(content.renderActionString())
                it.then { _ ->
                    val intent = Intent(this@MainActivity, MessageDetailActivity::class.java)
                    // The button opens the class notice list in the type of the user's mode.
                    intent.putExtra("messageType", if (App.instance.curUserType.isTeacher()) MessageTypeTeacher.Class else MessageType.ClassNotice)
                    it.startActivity(intent)
                }
                it.okText(event.buttonStr)
                it.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }
    }

    /**
     * 进/离校事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAttEvent(event: ActivityMessageEvent.AttEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        // Only the wording changes by user type ("您的学生" versus "您的宝贝"); type 1 means leaving the
        // school, any other value entering.
        val content = if (App.instance.curUserType.isTeacher()) {
            SpannableString(
                "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】您的学生【${event.name}】" +
                        "【${if (event.type != 1) "已经进入" else "已经离开"}】【${event.schoolName}】。"
            )
        } else {
            SpannableString(
                "【${DateTimeHelper.unixToTimeStrMd(event.timestamp)}】您的宝贝【${event.name}】" +
                        "【${if (event.type != 1) "已经进入" else "已经离开"}】【${event.schoolName}】。"
            )
        }
        // Empty-string fallback so the teacher's student page gets a non-null extra.
        val sId = if (event.studentId != null) event.studentId else ""
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
            ImageAlertDialog().let {
                it.dialogType(ImageAlertDialog.DialogType.INFO)
                it.title("进校/离校提醒")
                it.content(content.renderActionString())
                it.okText("查看")
                // Teachers go to the student's detail page; parents first have the student
                // selected and then see the attendance record.
                it.then { _ ->
                    if (App.instance.curUserType.isTeacher()) {
                        // 跳到学生详情界面
                        val intent = Intent(this@MainActivity, XueShengInfoActivity::class.java)
                        intent.putExtra("studentId", sId)
                        startActivity(intent)
                    } else {
                        // The parent's student is looked up by student id only, and only when the
                        // button is tapped, not when the event arrives.
                        try {
                            // 根据学生id找到实际上正确的设备id和学生id
                            val s = App.instance.originStudentList.single {
                                it.getStudentId() == event.studentId
                            }
                            App.instance.curDevice = s.getDeviceId()
                            App.instance.student = s
                            App.instance.curStudent = s.getStudentId()
                            App.instance.isBindDevice = true
                            EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                            EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
                        } catch (e: NoSuchElementException) {
                            PgyCrashManager.reportCaughtException(e)
                        }
                        // isBindDevice is read after the lookup, so a value set by an earlier
                        // selection still opens the record when no student matched.
                        if (App.instance.isBindDevice) {
                            // 出勤记录
                            val intent = Intent(this@MainActivity, AttRecordActivity::class.java)
                            // Passes the current date so the attendance screen starts on today.
                            intent.putExtra("eCurDate", Date())
                            it.startActivity(intent)
                        }
                    }
                }
                it.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }
    }

    private fun initViews() {
        // Tab order is footprint, home-school and profile; the first and last pages have teacher
        // versions, and the titles are given with each fragment.
        val adapter = QJFragmentAdapter(supportFragmentManager)
        if (App.instance.curUserType.isTeacher()) {
            adapter.addFragment(FootPrintTeacherFragment(), "足迹")
        } else {
            adapter.addFragment(FootPrintFragment(), "足迹")
        }
        adapter.addFragment(HomeSchoolFragment(), "家校")
        if (App.instance.curUserType.isTeacher()) {
            adapter.addFragment(MeTeacherFragment(), "我的")
        } else {
            adapter.addFragment(MeFragment(), "我的")
        }
        mainViewPager.adapter = adapter
        // Links the tab bar to the pager so tabs and pages stay in step.
        mainTablayout.setupWithViewPager(mainViewPager)

        if (!App.instance.curUserType.isTeacher()) {
            // Parents cannot swipe the drawer open; it opens only through securityCenterClick.
            main_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            // Every item except emergency contacts first needs a selected student (curStudent not
            // empty); without one, most show the "not bound" dialog whose button opens
            // AddDeviceActivity, while the permission-share item opens ShouldBindDevice instead.
            main_left_drawer_layout.setNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.menu_duankailianjie -> {
                        // 断开连接
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            // With a student selected, the disconnect item goes straight to the
                            // reconnect screen without checking isBindDevice.
                            startActivity(Intent(this, ReconnectActivity::class.java))
                        }
                    }
                    R.id.menu_jinjilianxiren -> {
                        // 紧急联系人
                        startActivity(Intent(this, EmergencyContactActivity::class.java))
                    }
                    R.id.menu_kaoqinjilu -> {
                        // 考勤记录
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            // With a student selected but isBindDevice false, the item does
                            // nothing and the drawer simply closes.
                            if (App.instance.isBindDevice) {
                                startActivity(Intent(this, AttRecordActivity::class.java))
                            }
                        }
                    }
                    R.id.menu_lishijilu -> {
                        // 历史记录
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            // When checkHistoryTrajectoryPermission returns true, a failure
                            // message is shown instead of opening the history screen.
                            if (App.instance.checkHistoryTrajectoryPermission()) {
                                this.fail("您没有查看历史足迹的权限")
                            } else {
                                startActivity(Intent(this, HistoryFootV2Activity::class.java))
                            }

                        }
                    }
                    R.id.menu_quanxianfenxiang -> {
                        // 权限分享
                        if (App.instance.curStudent.isEmpty()) {
                            startActivity(Intent(this, ShouldBindDevice::class.java))
                        } else {
                            if (App.instance.isBindDevice) {
                                startActivity(Intent(this, PermissionShareActivity::class.java))
                            }
                        }
                    }
                    R.id.menu_shezhiweilan -> {
                        // 设置围栏
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            // Likewise, when checkIsFencePermission returns true the fence screen
                            // is replaced by a failure message.
                            if (App.instance.checkIsFencePermission()) {
                                this.fail("您没有查看围栏的权限")
                            } else {
                                startActivity(Intent(this, FenceActivity::class.java))
                            }
                        }
                    }
                    R.id.menu_shouhu -> {
                        // 守护
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            if (App.instance.isBindDevice) {
                                startActivity(Intent(this, GuardActivity::class.java))
                            }
                        }
                    }
                    R.id.menu_yijianbaojing -> {
                        // 一键报警
                        if (App.instance.curStudent.isEmpty()) {
                            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                                ImageAlertDialog().let {
                                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                                    it.title("未绑定学生")
                                    it.content("当前未绑定设备，请先进行设备绑定！")
                                    it.okText("立即绑定")
                                    it.then { _ ->
                                        val intent =
                                            Intent(
                                                it.activity,
                                                AddDeviceActivity::class.java
                                            )
                                        it.startActivity(intent)
                                    }
                                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                                }
                            }
                        } else {
                            // The one-key alarm screen opens whenever a student is selected,
                            // whatever isBindDevice holds.
                            startActivity(Intent(this, SOSActivity::class.java))
                        }
                    }
                }
                // Runs after every item, including ones that only showed a dialog.
                main_drawer_layout.closeDrawer(main_left_drawer_layout)
                // Returning false leaves the tapped item unmarked as selected in the navigation
                // view.
                false
            }
        } else
        {
            // Teachers never see the drawer: it is hidden and disabled, and no item listener is
            // set.
            main_left_drawer_layout.visibility = View.GONE
            main_left_drawer_layout.isEnabled = false
        }
    }

    /**
     * Assigned only in the permission-granted callback, so onDestroy must check isInitialized
     * before cancelling.
     */
    lateinit var locationTimer: RxTimer

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers push for the current user each time the activity is attached to a window,
        // before the permission request.
        App.instance.user.regPush()
        // The first lambda runs once all five permissions are granted; the second argument is
        // null, so a denial gets no handling here.
        needPermission(
            {
                // One fix is taken at once, then the timer repeats every 5 * 60 * 1000 = 300000
                // ms, that is every five minutes.
                App.instance.startLoc()
                locationTimer = RxTimer().interval(//定位定时器
                    5 * 60 * 1000L
                ) {
                    App.instance.startLoc()
                }
            },
            null,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this check, a denied permission request would leave the lateinit field unset and
        // accessing it would throw.
        if(::locationTimer.isInitialized){
            locationTimer.cancel()
        }
    }

    /**
     * 登录完成进入
     */
    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // Posted without sticky, so only subscribers registered at this moment receive the
        // login-finished signal.
        EventBus.getDefault().post(ActivityMessageEvent.LoginCompetedEvent())
    }

    /**
     * Teachers need a selected class and open the class notice editor; parents need a selected
     * student and open class notices in the message screen.
     */
    fun classmessageClick(view: View) {
        if (App.instance.curUserType.isTeacher()) {
            if (App.instance.selectClass == null) {
                this.fail("用户不属于任何班级")
                return
            }
            startActivity(Intent(this, BanjiGongGaoActivity::class.java))
        } else {
            // This check uses isNullOrEmpty, while the other click handlers use isEmpty on
            // curStudent.
            if(App.instance.curStudent.isNullOrEmpty()) {
                if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                    ImageAlertDialog().let {
                        it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                        it.title("未绑定学生")
                        it.content("当前未绑定设备，请先进行设备绑定！")
                        it.okText("立即绑定")
                        it.then { _ ->
                            val intent = Intent(it.activity, AddDeviceActivity::class.java)
                            it.startActivity(intent)
                        }
                        it.show(supportFragmentManager, "BaseActivity.showInfo")
                    }
                }
            }else {
                val intent = Intent(this, MessageDetailActivity::class.java)
                intent.putExtra("messageType", MessageType.ClassNotice)
                startActivity(intent)
            }
        }
    }

    fun schoolnewsClick(view: View) {
        // Teachers skip the student check; parents without a student get the binding dialog
        // instead of the news screen.
        if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                ImageAlertDialog().let {
                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                    it.title("未绑定学生")
                    it.content("当前未绑定设备，请先进行设备绑定！")
                    it.okText("立即绑定")
                    it.then { _ ->
                        val intent = Intent(it.activity, AddDeviceActivity::class.java)
                        it.startActivity(intent)
                    }
                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                }
            }
        } else {
            // A teacher with no selected class is stopped with a message before the news screen
            // opens.
            if (App.instance.curUserType.isTeacher() && App.instance.selectClass == null) {
                this.fail("用户不属于任何班级")
                return
            }
            startActivity(Intent(this, SchoolNewsActivity::class.java))
        }
    }

    fun class_scheduleClick(view: View) {
        // Same gating as school news: the binding dialog for parents without a student, and a
        // class check for teachers.
        if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                ImageAlertDialog().let {
                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                    it.title("未绑定学生")
                    it.content("当前未绑定设备，请先进行设备绑定！")
                    it.okText("立即绑定")
                    it.then { _ ->
                        val intent = Intent(it.activity, AddDeviceActivity::class.java)
                        it.startActivity(intent)
                    }
                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                }
            }
        } else {
            if (App.instance.curUserType.isTeacher() && App.instance.selectClass == null) {
                this.fail("用户不属于任何班级")
                return
            }
            startActivity(Intent(this, ClassScheduleActivity::class.java))
        }
    }

    fun rankingClick(view: View) {
        if (App.instance.curUserType.isTeacher()) {
            // Teachers only get a message to publish grades elsewhere; parents open the ranking
            // screen with no student check.
            this.success("请至教师管理后台发布成绩")
        } else {
            startActivity(Intent(this, RankingActivity::class.java))
        }
    }

    /**
     * Three routes: a parent without a student gets the binding dialog, a teacher with a class
     * opens homework publishing, any other parent opens the homework viewer.
     */
    fun homeworkClick(view: View) {
        if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                ImageAlertDialog().let {
                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                    it.title("未绑定学生")
                    it.content("当前未绑定设备，请先进行设备绑定！")
                    it.okText("立即绑定")
                    it.then { _ ->
                        val intent = Intent(it.activity, AddDeviceActivity::class.java)
                        it.startActivity(intent)
                    }
                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                }
            }
        } else if (App.instance.curUserType.isTeacher()) {
            if (App.instance.selectClass == null) {
                this.fail("用户不属于任何班级")
                return
            }
            startActivity(Intent(this, BuZhiZuoYeActivity::class.java))
        } else {
            startActivity(Intent(this, ViewHomeWorkActivity::class.java))
        }
    }

    /**
     * Same three routes as homework: the binding dialog, the teacher's leave-request list when a
     * class exists, or the parent's leave form.
     */
    fun leaveClick(view: View) {
        if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                ImageAlertDialog().let {
                    it.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                    it.title("未绑定学生")
                    it.content("当前未绑定设备，请先进行设备绑定！")
                    it.okText("立即绑定")
                    it.then { _ ->
                        val intent = Intent(it.activity, AddDeviceActivity::class.java)
                        it.startActivity(intent)
                    }
                    it.show(supportFragmentManager, "BaseActivity.showInfo")
                }
            }
        } else if (App.instance.curUserType.isTeacher()) {
            if (App.instance.selectClass == null) {
                this.fail("用户不属于任何班级")
                return
            }
            startActivity(Intent(this, XueShengQingJiaActivity::class.java))
        } else {
            startActivity(Intent(this, LeaveActivity::class.java))
        }
    }

    fun moreAccountClick(view: View) {
        startActivity(Intent(this, MultiDeviceActivity::class.java))
    }

    /**
     * Toggles the drawer; the avatar and name are refreshed only when it opens.
     */
    fun securityCenterClick(view: View) {
        if (main_drawer_layout.isDrawerOpen(main_left_drawer_layout)){
            main_drawer_layout.closeDrawer(main_left_drawer_layout)
        }
        else {
            main_drawer_layout.openDrawer(main_left_drawer_layout)
            if (App.instance.user != null) {
                // A non-empty picture is loaded with Glide; otherwise, and also when there is no
                // user, the default avatar resource is shown.
                if(!App.instance.user!!.getPicture().isNullOrEmpty()) {
                    Glide.with(this).load(App.instance.user!!.getPicture()).into(user_picture)
                }else{
                    user_picture.setImageResource(R.mipmap.touxiang2_dad)
                }
            }else{
                user_picture.setImageResource(R.mipmap.touxiang2_dad)
            }
            if (App.instance.user != null) {
                // With no user the name view is left as it was; a null nickname becomes an empty
                // string.
                user_name?.let {
                    it.text = App.instance.user!!.getNickName() ?: ""
                }
            }
        }
    }

    /**
     * Not sticky: the loading view appears only if this activity is registered when joining a
     * class begins, and onJoinClassEnd hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinClassBegin(event: ActivityMessageEvent.JoinClassBeginEvent) {
        this.showLoading("加载中")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinClassEnd(event: ActivityMessageEvent.JoinClassEndEvent) {
        this.loadSuccess()
    }

    fun developingClick(view: View) {
        // Shown with an empty tag, so this notice bypasses the single-dialog check used by the
        // alerts.
        ImageAlertDialog().title("温馨提示").dialogType(ImageAlertDialog.DialogType.INFO)
            .content("功能正在紧张开发中，敬请期待…").okText("确认")
            .then { }
            .show(supportFragmentManager, "")
    }

    fun changeUserInfo(view: View) {
        startActivity(Intent(this, UserInfoActivity::class.java))
    }

    /**
     * Preference-backed switch (key "isNotify", default true) read by the fence and alarm handlers
     * to decide whether to show their dialogs.
     */
    var isNotify by Pref("isNotify", true)

    /**
     * Date picker callbacks required by OnDateSetListener; both take no action.
     */
    override fun onDateSet(
        timePickerView: TimePickerDialog,
        millseconds: Long
    ) {
    }

    override fun onSure(
        timePickerView: TimePickerDialog,
        millseconds: Long
    ) {
    }

    /**
     * Preference-backed user type with default Parents; the rest of this class reads
     * App.instance.curUserType, not this property.
     */
    var curUserType by Pref("curUserType", UserType.Parents)

}
