/*
 * Routes a confirmed push-notice dialog to a screen chosen by the push type, and for some types
 * first updates the shared App state. PushInType.fromInt decodes typeValue, and the current user
 * type decides the target. Leave and Homework pushes first select the student whose id matches
 * event.studentId. They store that student as the app's current device and student, then post
 * sticky change events. School and Homework pushes check whether a non-teacher has a current
 * student. If not, they show a single "not bound" prompt whose confirm action leads to device
 * binding, instead of navigating.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.model.MessageType
import com.zx.xiaohui.model.MessageTypeTeacher
import com.zx.xiaohui.model.PushInType
import com.zx.xiaohui.model.getDeviceId
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.getStudentId

import org.greenrobot.eventbus.EventBus

/**
 * typeValue is the raw push type decoded on each invoke; event is read only for its studentId in
 * the Leave and Homework branches.
 */
internal class GongGaoEventMessageAction(
        private val typeValue: Int,
        private val mainActivity: MainActivity,
        private val dialog: ImageAlertDialog, private val event: ActivityMessageEvent.GongGaoEvent)
    : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        // Types other than the five handled here fall to the empty else, so confirming does
        // nothing.
        when (PushInType.fromInt(typeValue)) {
            PushInType.Class -> {
                // Teachers get MessageTypeTeacher.Class and other users get
                // MessageType.ClassNotice; both go under the same "messageType" extra.
                val messageType =
                        if (App.instance.curUserType.isTeacher()) {
                            MessageTypeTeacher.Class
                        } else {
                            MessageType.ClassNotice
                        }
                val intent = Intent(mainActivity, MessageDetailActivity::class.java)
                intent.putExtra("messageType", messageType)
                dialog.startActivity(intent)
            }
            PushInType.Leave -> {
                try {
                    // single needs exactly one match: no match throws NoSuchElementException,
                    // which is caught below, and several matches throw IllegalArgumentException.
                    val student = App.instance.originStudentList.single { it.getStudentId() == event.studentId }
                    // The globals are assigned before the sticky events are posted, so a
                    // subscriber reading App.instance on delivery sees the newly chosen student.
                    App.instance.curDevice = student.getDeviceId()
                    App.instance.student = student
                    App.instance.curStudent = student.getStudentId()
                    App.instance.isBindDevice = true
                    // Sticky posting keeps the latest event, so subscribers that register later
                    // still receive the device and student change.
                    EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                    EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
                } catch (e: NoSuchElementException) {
                    // With no match the failure is reported and App state is left as it was, but
                    // LeaveActivity still opens below.
                    PgyCrashManager.reportCaughtException(e)
                }

                val intent = Intent(mainActivity, LeaveActivity::class.java)
                // The "leaveId" extra carries the fixed marker "gotoLeaveList" rather than an
                // actual leave id.
                intent.putExtra("leaveId", "gotoLeaveList")
                dialog.startActivity(intent)
            }
            PushInType.School -> {
                // The bind prompt applies only to non-teachers whose curStudent is empty; teachers
                // always go to the else branch.
                if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
                    //未绑定
                    if (mainActivity.supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null) {
                        //未绑定设备，弹窗
                        if (!App.instance.isDoingBinding) {
                            val baseDialog = ImageAlertDialog()
                            baseDialog.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                            baseDialog.title("未绑定学生")
                            baseDialog.content("当前未绑定设备，请先进行设备绑定！")
                            baseDialog.okText("立即绑定")
                            // Confirming this prompt opens AddDeviceActivity with mainActivity as
                            // context.
                            baseDialog.then(GongGaoNotBindSchoolDialogAction(baseDialog, mainActivity))
                            baseDialog.show(mainActivity.supportFragmentManager, "BaseActivity.showInfo")
                        }
                    }
                } else {
                    // A teacher with no selected class gets a failure message instead of the
                    // school news screen.
                    if (App.instance.curUserType.isTeacher() && App.instance.selectClass == null) {
                        mainActivity.fail("用户不属于任何班级")
                    } else {
                        dialog.startActivity(Intent(mainActivity, SchoolNewsActivity::class.java))
                    }
                }
            }
            PushInType.Teacher -> {
                // Teacher pushes open the message detail with MessageType.Teacher, whatever the
                // current user type.
                val messageType = MessageType.Teacher
                val intent = Intent(mainActivity, MessageDetailActivity::class.java)
                intent.putExtra("messageType", messageType)
                dialog.startActivity(intent)
            }
            PushInType.Homework -> {
                // This uses the same student selection as the Leave branch and runs before the
                // bind check, so the check below sees any student chosen here.
                try {
                    val student = App.instance.originStudentList.single { it.getStudentId() == event.studentId }
                    App.instance.curDevice = student.getDeviceId()
                    App.instance.student = student
                    App.instance.curStudent = student.getStudentId()
                    App.instance.isBindDevice = true
                    EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                    EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
                } catch (e: NoSuchElementException ) {
                    PgyCrashManager.reportCaughtException(e)
                }

                if (App.instance.curStudent.isEmpty() && !App.instance.curUserType.isTeacher()) {
                    //未绑定
                    if (mainActivity.supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null) {
                        //未绑定设备，弹窗
                        if (!App.instance.isDoingBinding) {
                            val baseDialog = ImageAlertDialog()
                            baseDialog.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                            baseDialog.title("未绑定学生")
                            baseDialog.content("当前未绑定设备，请先进行设备绑定！")
                            baseDialog.okText("立即绑定")
                            // This prompt's confirm action starts AddDeviceActivity from the new
                            // dialog's own activity, not from mainActivity.
                            baseDialog.then(GongGaoNotBindDeviceDialogAction(baseDialog))
                            baseDialog.show(mainActivity.supportFragmentManager, "BaseActivity.showInfo")
                        }
                    }
                } else {
                    // A teacher reaching this branch gets no navigation; only non-teachers open
                    // the homework screen.
                    if (!App.instance.curUserType.isTeacher()) {
                        dialog.startActivity(Intent(mainActivity, ViewHomeWorkActivity::class.java))
                    }
                }
            }
            else -> {
            }
        }
    }
}
