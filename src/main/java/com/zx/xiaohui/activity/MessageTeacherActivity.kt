/*
 * Shows a teacher's message inbox as one summary row per message category, filled from a first
 * page of ten items fetched from teacherApi. getData maps each item's messageType to a row (7
 * attendance, 4 school, 8 alarm, 3 leave, 0 other, 6 parent; 5 and 2 are skipped). For each row it
 * writes shortened content, a formatted date and an unread dot, and records the type in the
 * matching info field. getData runs when the window attaches and whenever a sticky fence or alarm
 * event arrives between onStart and onStop. Each row click clears its dot, posts a read mark
 * through result and opens MessageDetailActivity for that category.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.MessageTypeTeacher

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageTeacherActivity : BaseActivity() {
    /**
     * Each info field holds, as text, the messageType of the last item of its category seen by
     * getData. It stays empty until such an item arrives, and result sends nothing for an empty
     * value, so a click before loading posts no read mark.
     */
    var infoAttendId: String = ""
    var infoRailId: String = ""
    var infoSchoolId: String = ""
    var infoAlarmId: String = ""
    var infoLeaveId: String = ""
    var infoOtherId: String = ""
    var infoTeacherId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_teacher)
        findViewById<Toolbar>(R.id.messageToolbar).setNavigationOnClickListener {
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loading starts once the window is attached, after setContentView has created the row
        // views that getData looks up. Sticky events can trigger further loads.
        getData()
    }

    /**
     * Because the subscription is sticky, an InoutFenceEvent posted before register in onStart is
     * delivered right after registering, so coming back to this screen reloads it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInoutFenceEvent(event: ActivityMessageEvent.InoutFenceEvent) {
        getData()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so events refresh the screen only
        // while it is started. Each register delivers the sticky events again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(event: ActivityMessageEvent.AlarmEvent) {
        getData()
    }

    /**
     * If the response holds several items of one type, the later item wins, because each branch
     * writes to the same views.
     */
    fun getData() {
        showLoading("加载中...")
        // Requests page 1 with 10 items. Categories with no item in that page keep whatever text
        // their views already had.
        ApiClient.teacherApi.getTecherMsgListNew(1, 10).dispatchDefault().subscribe({
            loadSuccess()
            if (!it.isNullOrEmpty()) {
                for (item in it) {
                    // Items without a ctModel are skipped, so every `!!` below runs on a non-null
                    // model.
                    if (item.ctModel == null) continue
                    if (item.ctModel!!.messageType == 7) {
                        infoAttendId = item.ctModel!!.messageType.toString()
                        // Attendance keeps its previous text when content is null or empty. The
                        // other rows pass orEmpty() and always overwrite their text.
                        if (!item.ctModel!!.content.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.infoAttendTeacher).text = StringHelper.toShortContent(item.ctModel!!.content!!)
                        }
                        findViewById<TextView>(R.id.infoAttendDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoAttendTeacherRead), item.ctModel!!.isRead)
                    } else if (item.ctModel!!.messageType == 5) {
                        // not shown on this screen
                    } else if (item.ctModel!!.messageType == 4) {
                        infoSchoolId = item.ctModel!!.messageType.toString()
                        findViewById<TextView>(R.id.infoSchoolTeacher).text =
                            StringHelper.toShortContent(item.ctModel!!.content.orEmpty())
                        findViewById<TextView>(R.id.infoSchoolTeacherDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoSchoolTeacherRead), item.ctModel!!.isRead)
                    } else if (item.ctModel!!.messageType == 8) {
                        infoAlarmId = item.ctModel!!.messageType.toString()
                        findViewById<TextView>(R.id.infoAlarmTeacher).text =
                            StringHelper.toShortContent(item.ctModel!!.content.orEmpty())
                        findViewById<TextView>(R.id.infoAlarmTeacherDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoAlarmTeacherRead), item.ctModel!!.isRead)
                    } else if (item.ctModel!!.messageType == 2) {
                        // not shown on this screen
                    } else if (item.ctModel!!.messageType == 3) {
                        infoLeaveId = item.ctModel!!.messageType.toString()
                        findViewById<TextView>(R.id.infoLeaveTeacher).text =
                            StringHelper.toShortContent(item.ctModel!!.content.orEmpty())
                        findViewById<TextView>(R.id.infoLeaveTeacherDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoLeaveTeacherRead), item.ctModel!!.isRead)
                    } else if (item.ctModel!!.messageType == 0) {
                        infoOtherId = item.ctModel!!.messageType.toString()
                        findViewById<TextView>(R.id.infoOtherTeacher).text =
                            StringHelper.toShortContent(item.ctModel!!.content.orEmpty())
                        findViewById<TextView>(R.id.infoOtherTeacherDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoOtherTeacherRead), item.ctModel!!.isRead)
                    } else if (item.ctModel!!.messageType == 6) {
                        infoTeacherId = item.ctModel!!.messageType.toString()
                        findViewById<TextView>(R.id.infoParent).text = StringHelper.toShortContent(item.ctModel!!.content.orEmpty())
                        findViewById<TextView>(R.id.infoParentDate).text = dealDate(item.ctModel!!.inDate)
                        setDataNotRead(findViewById(R.id.infoParentRead), item.ctModel!!.isRead)
                    }
                }
            }

        }, {
            // On failure the message goes to fail() and the error is reported to PgyCrashManager
            // as a caught exception. The rows keep what they showed before.
            fail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }

    /**
     * An unread item shows the shape_unread drawable, and a read one gets a null image so the dot
     * disappears. Click handlers pass true to hide the dot before the server answers.
     */
    private fun setDataNotRead(view: ImageView, read: Boolean) {
        if (!read) {
            view.setImageDrawable(getDrawable(R.drawable.shape_unread))
        } else {
            view.setImageDrawable(null)
        }
    }

    /**
     * Formats the timestamp with DateTimeHelper.unixToString and passes that string to
     * getTimeCount1. The `!!` makes a null result throw instead of showing a blank date.
     */
    private fun dealDate(unixTime: Int): String {
        val s = DateTimeHelper.unixToString(unixTime.toLong())
        val timeCount = DateTimeHelper.getTimeCount1(s)
        return timeCount!!
    }


    /**
     * Clears the dot, posts the read mark for infoAttendId, then opens the detail screen with
     * MessageTypeTeacher.Attend as the messageType extra. The other click handlers follow the same
     * pattern.
     */
    fun infoAttendTeacherClick(view: View) {
        val infoTeacher = findViewById<ImageView>(R.id.infoAttendTeacherRead)
        setDataNotRead(infoTeacher, true)
        result(infoAttendId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.Attend)
        })
    }

    fun infoSchoolTeacherClick(view: View) {
        val infoTeacher = findViewById<ImageView>(R.id.infoSchoolTeacherRead)
        setDataNotRead(infoTeacher, true)
        result(infoSchoolId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.School)
        })
    }

    fun infoAlarmTeacherClick(view: View) {
        val infoTeacher = findViewById<ImageView>(R.id.infoAlarmTeacherRead)
        setDataNotRead(infoTeacher, true)
        result(infoAlarmId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.Alarm)
        })
    }

    fun infoLeaveTeacherClick(view: View) {
        val infoTeacher = findViewById<ImageView>(R.id.infoLeaveTeacherRead)
        setDataNotRead(infoTeacher, true)
        result(infoLeaveId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.Leave)
        })
    }

    fun infoOtherTeacherClick(view: View) {
        val infoTeacher = findViewById<ImageView>(R.id.infoOtherTeacherRead)
        setDataNotRead(infoTeacher, true)
        result(infoOtherId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.OTHER)
        })
    }

    /**
     * Posts a read mark only for a non-empty value. Success just calls loadSuccess, while a
     * failure is logged and reported to PgyCrashManager without telling the user.
     */
    fun result(id: String) {
        if (id.isNotEmpty()) {
            ApiClient.teacherApi.postTecherMsgRead(id).dispatchDefault().subscribe({
                loadSuccess()
            }, {
                Log.e("result", it.message ?: "")
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        }
    }

    /**
     * The parent row uses infoTeacherId, which getData fills from messageType 6.
     */
    fun infoParentClick(view: View) {
        val infoParent = findViewById<ImageView>(R.id.infoParentRead)
        setDataNotRead(infoParent, true)
        result(infoTeacherId)
        startActivity(Intent(this, MessageDetailActivity::class.java).apply {
            putExtra("messageType", MessageTypeTeacher.Parent)
        })
    }

}
