/*
 * Lets a teacher send a private message to the parents of one student. Once the window is
 * attached, the student's picture, name and class are fetched by studentId and the response is
 * kept in thisStudent. sendSiXin then posts the typed text with that studentId under a fixed title
 * and closes the screen on success.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.SexBorderHelper
import com.zx.xiaohui.model.teacher.ParentMessageRequest
import com.zx.xiaohui.model.teacher.StudentResponse
import com.zx.xiaohui.model.teacher.getCompanyName
import com.zx.xiaohui.model.teacher.getParentCompanyName
import com.zx.xiaohui.model.teacher.getPicture
import com.zx.xiaohui.model.teacher.getStudentName
import com.zx.xiaohui.model.teacher.isMale
import kotlinx.android.synthetic.main.activity_si_xin_jia_zhang.*

class SiXinJiaZhangActivity : BaseActivity() {

    // Student id from the intent extras; it may be null, in which case the lookup sends an empty
    // string.
    val studentId by Extra<String>("studentId")
    var thisStudent:StudentResponse?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_si_xin_jia_zhang)
        sixinjiazhangbar.setNavigationOnClickListener { 
            finish() 
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loading here instead of in onCreate still finds the views, because setContentView has
        // already run by the time the window is attached.
        loadStudentInfo()
    }

    //加载学生信息
    private fun loadStudentInfo() {
        ApiClient.teacherApi.getStudent(studentId?:"")
                .dispatchDefault()
                .subscribe ({
                    thisStudent = it
                    Glide.with(this).load(it.getPicture()).transform(GlideCircleTransformWithBorderUtils(this,3,SexBorderHelper.getBorderColor(thisStudent.isMale()))).placeholder(R.mipmap.touxiang2_dad).error(R.mipmap.touxiang2_dad).into(sixinxueshengtouxiang)
                    sixinxueshengmingzi.text = it.getStudentName()
                    sixinxueshengbanji.text = it.getParentCompanyName() + it.getCompanyName()

                },{
                    // Lookup failures are only reported to the crash manager; the screen keeps its
                    // placeholder content and shows the user no message.
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
    }

    fun sendSiXin(view:View) {
        val  requestBody = ParentMessageRequest(
                Content = sixinneirong.text.toString(),
                StudentId = studentId,
                Title = "老师私信"
        )
        // On failure the activity stays open with the typed text intact, so the user can try
        // again; only success finishes it.
        showLoading("提交中...")
        ApiClient.teacherApi.createParentMessage(requestBody)
                .dispatchDefault()
                .subscribe({
                    loadSuccess("私信发送成功")
                    finish()
                }, {
                    fail("发送失败:" + it.message)
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
    }
}
