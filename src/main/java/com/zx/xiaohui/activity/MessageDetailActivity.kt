/*
 * Loads and shows the messages of one type for the current user, with separate paths for teachers
 * and parents. onCreate reads the "messageType" intent extra, sets the toolbar title and
 * empty-view text from it, and binds an adapter to the shared data list. onAttachedToWindow then
 * requests the list by the type's ordinal. Each fetch callback clears data, maps every response
 * item into a MessageDetailVM, and hands the list to the adapter. On failure it calls fail and
 * reports the error.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.widget.TextView

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.MessageDetailAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.MessageDetailVM
import com.zx.xiaohui.model.MessageType
import com.zx.xiaohui.model.toTypeStr
import com.zx.xiaohui.model.MessageTypeTeacher
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.teacher.NoticeType
import com.zx.xiaohui.model.teacher.toTypeStr
import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : BaseActivity() {

    // Created in onCreate; the fetch callbacks dereference it with !!, so they rely on onCreate
    // having run first.
    var mAdapter: MessageDetailAdapter? = null
    var messageType = MessageType.KQ
    // Only the field matching the current user type is overwritten in onCreate; the other keeps
    // its default.
    var messageTeacherType = MessageTypeTeacher.OTHER
    // The same list instance is given to the adapter and refilled in place by both fetch methods.
    var data: ArrayList<MessageDetailVM> = ArrayList()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)

        messagedetailToolbar.setNavigationOnClickListener {
            finish()
        }
        val emptyView = layoutInflater.inflate(R.layout.message_detail_empty, messageDetailRv, false)
        val text = emptyView.findViewById<TextView>(R.id.message_detail_text)
        if (App.instance.curUserType.isTeacher()) {
            // The cast throws if the extra is missing or holds the other enum, so callers must
            // pass the enum matching the user type.
            messageTeacherType = intent.getSerializableExtra("messageType") as MessageTypeTeacher
            text.text = "当前未有" + messageTeacherType.toTypeStr()
            messagedetailToolbar.title = messageTeacherType.toTypeStr()
        } else {
            messageType = intent.getSerializableExtra("messageType") as MessageType
            text.text = "当前未有" + messageType.toTypeStr()
            messagedetailToolbar.title = messageType.toTypeStr()
        }
        mAdapter = MessageDetailAdapter(
            this,
            data,
            R.layout.recycler_view_item_messagedetail,
            8
        )
        mAdapter!!.setView(messageDetailRv)
        mAdapter!!.setEmptyView(emptyView)
    }

    // Runs after onCreate, so the adapter and the message type are already set when the request
    // starts.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (App.instance.curUserType.isTeacher()) {
            // The enum's ordinal is sent as the request parameter, so the request depends on the
            // enum's declaration order.
            getDataTeacher(messageTeacherType.ordinal)
        } else {
            getDataParent(messageType.ordinal)
        }
    }

    fun getDataParent(sType: Int) {
        ApiClient.api.getStudentTypeNoticeList(sType)
                .dispatchDefault()
                .subscribe({
                    // Clearing first keeps repeated loads from appending duplicates.
                    data.clear()
                    it.forEach {
                        // A null content becomes an empty string; the shortened text fills two
                        // fields and the unread flag is the inverse of IsRead.
                        val item = MessageDetailVM(
                                it.ID,
                                DateTimeHelper.unixToDateStrMd(it.inDate),
                                MessageType.fromInt(it.messageType).toTypeStr(),
                                DateTimeHelper.unixToTimeStrMd(it.inDate),
                                StringHelper.toShortContent(it.content ?: ""),
                                it.content ?: "",
                                StringHelper.toShortContent(it.content ?: ""),
                                false,
                                !it.IsRead
                        )
                        data.add(item)
                    }
                    mAdapter!!.updateData(data)
                }, {
                    // Besides showing the message, the error is logged and sent to the crash
                    // manager wrapped in an Exception.
                    fail(it.message)
                    it.printStackTrace()
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
    }

    fun getDataTeacher(sType: Int) {
        ApiClient.teacherApi.getTecherMsgList(sType)
                .dispatchDefault()
                .subscribe({
                    data.clear()
                    it.forEach {
                        val item = MessageDetailVM(
                                it.ID,
                                DateTimeHelper.unixToDateStrMd(it.inDate),
                                MessageTypeTeacher.fromInt(it.noticeType).toTypeStr(),
                                DateTimeHelper.unixToTimeStrMd(it.inDate),
                                StringHelper.toShortContent(it.content ?: ""),
                                it.content ?: "",
                                StringHelper.toShortContent(it.content ?: ""),
                                false,
                                !it.IsRead
                        )
                        data.add(item)
                    }
                    mAdapter!!.updateData(data)
                }, {
                    fail(it.message)
                    it.printStackTrace()
                    PgyCrashManager.reportCaughtException(Exception(it))
                })

    }
}
