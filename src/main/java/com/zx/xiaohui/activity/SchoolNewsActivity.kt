/*
 * Lists school news for the current user in a RecyclerView driven by SchoolNewsAdapter. initView
 * builds the adapter over the schoolNews list and binds it to the view. onAttachedToWindow then
 * calls getData, which starts the adapter's loading state and fetches from the teacher API or the
 * general API, depending on the user type. Both branches map each item into a SchoolNews the same
 * way, refill the shared list and push it to the adapter. mAdapter must be set by initView before
 * getData runs, because it is dereferenced with !!.
 */
package com.zx.xiaohui.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.adapter.SchoolNewsAdapter
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.model.SchoolNews
import com.zx.xiaohui.model.isTeacher

class SchoolNewsActivity : BaseActivity() {

    /**
     * The adapter receives this list at construction; getData clears and refills it on each
     * successful load and then passes it to updateData.
     */
    var schoolNews = ArrayList<SchoolNews>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_news)
        val schoolNewsToolBar = findViewById<Toolbar>(R.id.schoolNewsToolBar)
        schoolNewsToolBar.setNavigationOnClickListener { finish() }
        initView()
    }

    /**
     * Null until initView runs from onCreate.
     */
    var mAdapter: SchoolNewsAdapter? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getData()
    }

    fun getData() {
        mAdapter!!.startLoading()
        if (App.instance.curUserType.isTeacher()){
            ApiClient.teacherApi.getTecherMsgList(4)
                .dispatchDefault()
                .subscribe({response->
                    schoolNews.clear()
                    // A null or empty response still reaches updateData with the cleared list, so
                    // earlier items disappear from the view.
                    if (!response.isNullOrEmpty()) {
                        for (item in response) {
                            // Read items get status 0 and unread ones get 2, and the last
                            // constructor argument repeats the unread flag as a boolean; for
                            // example, IsRead=false yields readStatus 2 and true.
                            val readStatus = if (item.IsRead) 0 else 2
                            // An empty title is replaced by a fixed default heading, and a null
                            // content becomes an empty string before it is shortened. inDate is
                            // formatted twice, once with the default pattern and once as
                            // yyyy-MM-dd.
                            schoolNews.add(
                                SchoolNews(
                                    if (item.title=="") "学校资讯" else item.title,
                                    item.content ?: "",
                                    StringHelper.toShortContent(item.content ?: ""),
                                    DateTimeHelper.unixToString(item.inDate),
                                    DateTimeHelper.unixToString(item.inDate, "yyyy-MM-dd"),
                                    readStatus,
                                    0,
                                    item.ID,
                                    !item.IsRead
                                )
                            )
                        }
                    }
                    mAdapter!!.updateData(schoolNews)
                }){
                    // On failure the list and the adapter keep their previous contents; the
                    // message is shown and the error is sent to the crash reporter.
                    fail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                }
        }else{
            // Any user who is not a teacher, parents included, is served from this endpoint, and
            // the mapping below mirrors the teacher branch.
            ApiClient.api.getStudentTypeNoticeList(1)
                .dispatchDefault()
                .subscribe({response->
                    schoolNews.clear()
                    if (!response.isNullOrEmpty()) {
                        for (item in response) {
                            val readStatus = if (item.IsRead) 0 else 2
                            schoolNews.add(
                                SchoolNews(
                                    if (item.title=="") "学校资讯" else item.title,
                                    item.content ?: "",
                                    StringHelper.toShortContent(item.content ?: ""),
                                    DateTimeHelper.unixToString(item.inDate),
                                    DateTimeHelper.unixToString(item.inDate, "yyyy-MM-dd"),
                                    readStatus,
                                    0,
                                    item.ID,
                                    !item.IsRead
                                )
                            )
                        }
                    }
                    mAdapter!!.updateData(schoolNews)
                }){
                    fail(it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                }
        }
    }

    private fun initView() {
        mAdapter = SchoolNewsAdapter(this, schoolNews, R.layout.recycler_view_item_school_news_info, 16)
        val schoolNewsRv = findViewById<RecyclerView>(R.id.schoolNewsRv)
        mAdapter!!.setView(schoolNewsRv)
    }
}
