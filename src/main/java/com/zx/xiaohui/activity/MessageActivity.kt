/*
 * Shows one summary row per message category, filling each row from the latest notice list and
 * sending read receipts when a row is tapped. getData fetches the list, routes each message by its
 * messageType into a matching row and stores that type as a string in one of the info…Id fields.
 * Each click handler clears its row's dot, passes its stored id to result, and opens
 * MessageDetailActivity for that category. Loads are started on window attach and by sticky
 * EventBus events received between onStart and onStop.
 */
package com.zx.xiaohui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.MessageType
import kotlinx.android.synthetic.main.activity_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageActivity : BaseActivity() {

    /**
     * Each of these eight fields holds the messageType as text, not a message id. For example, a
     * loaded message of type 3 sets infoLeaveId to "3". A field stays empty until getData has seen
     * a message of its type, and result skips empty ids.
     */
    var infoAttendId: String = ""
    var infoRailId: String = ""
    var infoSchoolId: String = ""
    var infoAlarmId: String = ""
    var infoWorkId: String = ""
    var infoLeaveId: String = ""
    var infoOtherId: String = ""
    var infoTeacherId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)

        val messageToolbar = findViewById<Toolbar>(R.id.messageToolbar)
        messageToolbar.setNavigationOnClickListener { finish() }

    }

    /**
     * Loads once the window is attached, so the synthetic row views already exist when the
     * callback writes to them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getData()
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers any sticky
     * InoutFenceEvent already posted. That starts a second load alongside the one from
     * onAttachedToWindow. The event is not removed here, so every later onStart triggers another
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInoutFenceEvent(event: ActivityMessageEvent.InoutFenceEvent) {
        getData()
    }

    override fun onStart() {
        super.onStart()
        // Registration covers only onStart to onStop, so events posted while the screen is stopped
        // reach this activity only if they were posted as sticky.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering must balance the registration in onStart, because registering an object
        // that is already registered makes EventBus throw.
        EventBus.getDefault().unregister(this)
    }

    /**
     * This handler works like onInoutFenceEvent but reacts to AlarmEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAlarmEvent(event: ActivityMessageEvent.AlarmEvent) {
        getData()
    }

    @SuppressLint("SetTextI18n")
    fun getData() {
        showLoading("加载中...")
        // The request uses the arguments 1 and 10, so only the messages in that response can fill
        // rows. Categories not in it keep whatever the rows showed before.
        ApiClient.api.getStudentNoticeListNew(1, 10).dispatchDefault()
            .subscribe({ messages ->
                loadSuccess()
                // On a null or empty list, only loadSuccess runs and every row is left unchanged.
                if (messages != null) {
                    if (messages.isNotEmpty()) {
                        // Rows are overwritten in list order. If two messages share a type, the
                        // later one in the list wins.
                        for (message in messages) {
                            val ctModel = message.ctModel
                            if (ctModel != null) {
                                // A messageType outside 0 to 7 matches no branch and is silently
                                // ignored.
                                when (ctModel.messageType) {
                                    4 -> {
                                        infoAttendId = ctModel.messageType.toString()
                                        val content = ctModel.content
                                        // Types 4 and 5 skip the text when content is null or
                                        // empty, so the previous text stays. The date and dot are
                                        // still updated.
                                        if (!content.isNullOrEmpty())
                                            infoAttend.text = StringHelper.toShortContent(content)
                                        infoAttendDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoAttendRead, ctModel.isRead)
                                    } //"进离校提醒"
                                    5 -> {
                                        infoRailId = ctModel.messageType.toString()
                                        val content = ctModel.content
                                        if (!content.isNullOrEmpty())
                                            infoRail.text = StringHelper.toShortContent(content)
                                        infoRailDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoRailRead, ctModel.isRead)
                                    }
                                    1 -> {
                                        infoSchoolId = ctModel.messageType.toString()
                                        // The remaining types always pass content to
                                        // StringHelper.toShortContent, with null replaced by an
                                        // empty string.
                                        infoSchool.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoSchoolDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoSchoolRead, ctModel.isRead)
                                    }  //通知
                                    6 -> {
                                        infoAlarmId = ctModel.messageType.toString()
                                        infoAlarm.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoAlarmDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoAlarmRead, ctModel.isRead)
                                    }    //"学生卡告警提醒",
                                    2 -> {
                                        infoWorkId = ctModel.messageType.toString()
                                        infoWork.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoWorkDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoWorkRead, ctModel.isRead)
                                    }   //"作业提醒",
                                    3 -> {
                                        infoLeaveId = ctModel.messageType.toString()
                                        infoLeave.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoLeaveDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoLeaveRead, ctModel.isRead)
                                    } //"请假提醒",
                                    0 -> {
                                        infoOtherId = ctModel.messageType.toString()
                                        infoOther.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoOtherDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoOtherRead, ctModel.isRead)
                                    }
                                    7 -> {
                                        infoTeacherId = ctModel.messageType.toString()
                                        infoTeacher.text = StringHelper.toShortContent(ctModel.content ?: "")
                                        infoTeacherDate.text = dealDate(ctModel.inDate)
                                        setDataNotRead(infoTeacherRead, ctModel.isRead)
                                    }
                                }
                            }
                        }
                    }
                }
            }, { ex ->
                fail(ex.message)
                // The Throwable is wrapped in a new Exception before it is reported. fail has
                // already shown the message by this point.
                PgyCrashManager.reportCaughtException(Exception(ex))
            })

    }

    /**
     * read is the read flag: false shows the unread dot, true removes the image.
     */
    private fun setDataNotRead(view: ImageView, read: Boolean) {
        if (!read) {
            view.setImageDrawable(getDrawable(R.drawable.shape_unread))
        } else {
            view.setImageDrawable(null)
        }
    }

    /**
     * unixTime is a Unix timestamp. The !! turns a null from getTimeCount1 into a NullPointerException
     * inside the success callback, so the helper must return a value for every timestamp the
     * server sends.
     */
    @SuppressLint("SimpleDateFormat")
    private fun dealDate(unixTime: Int): String {
        // 首先将时间戳转换为string
        return DateTimeHelper.getTimeCount1(DateTimeHelper.unixToString(unixTime.toLong()))!!
    }

    @SuppressLint("DefaultLocale")
    fun infoAttendClick(view: View) {
        // The dot is cleared locally before the server call and regardless of its outcome. The
        // next getData puts the dot back if the server still reports the message unread.
        setDataNotRead(infoAttendRead, true)
        // If no message of this type has been loaded, the id is empty and no receipt is sent, but
        // the detail screen still opens.
        result(infoAttendId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        // MessageDetailActivity reads the category from the "messageType" extra. Each click
        // handler passes its own MessageType constant under this key.
        intent.putExtra("messageType", MessageType.KQ)
        startActivity(intent)
    }

    @SuppressLint("DefaultLocale")
    fun infoRailClick(view: View) {
        setDataNotRead(infoRailRead, true)
        result(infoRailId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("messageType", MessageType.JC)
        startActivity(intent)
    }

    /**
     * The school, alarm, work, other and teacher handlers follow the same order as
     * infoAttendClick: clear the dot, send the receipt, then open the detail screen.
     */
    fun infoSchoolClick(view: View) {
        setDataNotRead(infoSchoolRead, true)
        result(infoSchoolId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("messageType", MessageType.Notice)
        startActivity(intent)
    }

    fun infoAlarmClick(view: View) {
        setDataNotRead(infoAlarmRead, true)
        result(infoAlarmId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("messageType", MessageType.BJ)
        startActivity(intent)
    }

    fun infoWorkClick(view: View) {
        setDataNotRead(infoWorkRead, true)
        result(infoWorkId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("messageType", MessageType.Task)
        startActivity(intent)
    }

    @SuppressLint("DefaultLocale")
    fun infoLeaveClick(view: View) {
        setDataNotRead(infoLeaveRead, true)
        result(infoLeaveId)
        val intent = Intent(
            this,
            MessageDetailActivity::class.java
        )
        intent.putExtra("messageType", MessageType.Leave)
        startActivity(intent)
    }

    fun infoOtherClick(view: View) {
        setDataNotRead(infoOtherRead, true)
        result(infoOtherId)
        val intent = Intent(
            this,
            MessageDetailActivity::class.java
        )
        intent.putExtra("messageType", MessageType.OTHER)
        startActivity(intent)
    }

    fun result(id: String) {
        // Guards against posting a receipt for a category that has no loaded message.
        if (id.isNotEmpty()) {
            // The receipt call runs independently of starting the activity, so the detail screen
            // opens without waiting for it.
            ApiClient.api.postStudentNoticeRead(id).dispatchDefault().subscribe({
                loadSuccess()
            }, { ex ->
                Log.e("result", ex.message ?: "")
                PgyCrashManager.reportCaughtException(Exception(ex))
            })
        }
    }

    /**
     * This handler follows the same sequence for type 7, using MessageType.Teacher.
     */
    fun infoTeacherClick(view: View) {
        setDataNotRead(infoTeacherRead, true)
        result(infoTeacherId)
        val intent =
            Intent(this, MessageDetailActivity::class.java)
        intent.putExtra("messageType", MessageType.Teacher)
        startActivity(intent)
    }
}
