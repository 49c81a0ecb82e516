/*
 * Shows the class notices for one selected class of the teacher in a list with pull-to-refresh.
 * When the view is created, it fetches the teacher's classes, selects the first one and loads that
 * class's notices. Choosing another class in a bottom dialog, swiping, resuming, or receiving a
 * sticky refresh event all run the notice load again. Each load clears the shared data list,
 * rebuilds one MessageDetailVM per notice and passes the list to the adapter. The fragment is
 * registered on EventBus only between onStart and onStop.
 */
package com.zx.xiaohui.fragment.teacher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.teacher.GongGaoLieBiaoDetailAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.helper.bottom.BottomDialogHelper
import com.zx.xiaohui.model.MessageDetailVM
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.NoticeType
import com.zx.xiaohui.model.teacher.toTypeStr

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GongGaoLieBiaoFragment : BaseFragment(){
    var selClass : ClassResponse? = null
    var classList = arrayListOf<ClassResponse>()
    var selClassId = ""
    var data = arrayListOf<MessageDetailVM>()
    lateinit var mAdapter : GongGaoLieBiaoDetailAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gong_gao_lie_biao,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadClassList()

        view.findViewById<LinearLayout>(R.id.classNameSel)?.setOnClickListener {
            val classListStrName = classList.map { it.classShow }
            BottomDialogHelper.showSelectClass(
                activity.supportFragmentManager,
                classListStrName,
                if (selClassId == "") 0 else classList.indexOfFirst { x -> x.classId == selClassId }
            ) {
                // The chosen index points into classListStrName, which is mapped in order from
                // classList, so the same index finds the class.
                val selC = classList.get(it)
                view.findViewById<TextView>(R.id.classNamegonggaoliebiao).text = selC.classShow
                selClassId = selC.classId
                loadGongGaoLieBiao()
            }
        }

        // The adapter must exist before onResume, because onResume calls loadGongGaoLieBiao, which
        // uses this lateinit field.
        mAdapter = GongGaoLieBiaoDetailAdapter(this,data,R.layout.recycler_view_item_gonggaodetail,9)
        mAdapter.setView(view.findViewById<RecyclerView>(R.id.rv_teacher_gonggaoliebiao))

        val emptyView = layoutInflater.inflate(
            R.layout.message_detail_empty,
            view.findViewById<ViewGroup>(R.id.messageDetailRv),
            false
        )
        emptyView.findViewById<TextView>(R.id.message_detail_text).text = "当前未有班级公告"

        mAdapter.setEmptyView(emptyView)

        view.findViewById<SwipeRefreshLayout>(R.id.swipe).setColorSchemeResources(R.color.mainblue)
        view.findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            loadGongGaoLieBiao()
        }
    }

    override fun onResume() {
        super.onResume()
        loadGongGaoLieBiao()
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshGonggao(refreshGongGaoEvent: ActivityMessageEvent.RefreshGongGaoEvent){
        // Removing the sticky event stops it from being delivered again when onStart registers the
        // next time, which would trigger another load.
        EventBus.getDefault().removeStickyEvent(refreshGongGaoEvent)
        loadGongGaoLieBiao()
    }
    // event bus
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    // event bus
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun  loadGongGaoLieBiao(){
        // Until loadClassList sets selClassId, this request is sent with an empty class id, for
        // example on the first onResume.
        ApiClient.teacherApi.getStudentTypeNoticeList(NoticeType.Class.ordinal, selClassId).dispatchDefault().subscribe({
            data.clear()
            for (x in it!!){
                // One Unix timestamp supplies both the date string and the time string of the row.
                val inDate = x.inDate

                // The last argument is the unread flag, the inverse of IsRead. The short content
                // is derived from the same text twice.
                data.add(MessageDetailVM(
                    x.ID,
                    DateTimeHelper.unixToDateStrMd(inDate),
                    NoticeType.fromInt(x.noticeType).toTypeStr(),
                    DateTimeHelper.unixToTimeStrMd(inDate),
                    StringHelper.toShortContent(x.content),
                    x.content,
                    StringHelper.toShortContent(x.content),
                    false,
                    !x.IsRead
                ))

            }
            mAdapter.updateData(data)

            // The swipe spinner is cleared only if it is showing, as after a pull-to-refresh.
            if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe)!!.isRefreshing) {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe)!!.isRefreshing = false
            }
        }, {
            // Failures are only reported, so the previous list and any active spinner stay as they
            // are.
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }
    private fun loadClassList(){
        ApiClient.teacherApi.getTeacherClassList().dispatchDefault().subscribe({
            // A null response keeps the previous classList.
            if(it != null) {
                classList = it
            }

            // This always takes the first class, replacing any earlier selection, and then loads
            // that class's notices.
            selClass = classList.first()
            view?.findViewById<TextView>(R.id.classNamegonggaoliebiao)!!.text = selClass!!.classShow
            selClassId = selClass!!.classId

            loadGongGaoLieBiao()
        }, {

        })
    }
}
