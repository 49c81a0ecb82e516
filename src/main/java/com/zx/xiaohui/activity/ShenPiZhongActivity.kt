/*
 * Shows one student leave request so a teacher can approve or reject it. onCreate wires the
 * toolbar and calls loadLeave, which fetches the request by leaveId, fills the views and
 * preselects the decision radio group from the current status. shenpiClick then reads that radio
 * group and the remark field and posts either consent or refusal. On success it finishes with
 * RESULT_OK so the caller can refresh.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.get
import com.bumptech.glide.Glide
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils
import com.zx.xiaohui.helper.SexBorderHelper
import com.zx.xiaohui.helper.toEditable
import com.zx.xiaohui.model.teacher.CUser_StudentNoticeAuditRequest
import com.zx.xiaohui.model.teacher.LeaveState
import kotlinx.android.synthetic.main.activity_shen_pi_zhong.*

class ShenPiZhongActivity : BaseActivity() {
    // Leave id read from the launching intent extras, 0 when absent; both the fetch and the audit
    // requests send it.
    val leaveId by Extra("leaveId", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shen_pi_zhong)

        rankingQueryToolbar.setNavigationOnClickListener { _ -> finish() }

        loadLeave()
    }

    private fun loadLeave() {
        ApiClient.teacherApi.getLeaveById(leaveId)
                .dispatchDefault()
                .subscribe({ leaveResp ->
                    leave_name.text = leaveResp.studentName
                    // The submission time is shown with the year, while the start and end times
                    // below leave it out.
                    leave_datetime.text = DateTimeHelper.unixToString(leaveResp.inDate!!, "yyyy-MM-dd HH:mm")
                    leave_start.text = DateTimeHelper.unixToString(leaveResp.startDate!!, "MM-dd HH:mm")
                    leave_end.text = DateTimeHelper.unixToString(leaveResp.endDate!!, "MM-dd HH:mm")
                    leave_des.text = leaveResp.content
                    remark_et.text = leaveResp.remarks!!.toEditable()
                    leave_classshow.text = leaveResp.parentCompanyName + leaveResp.companyName
                    Glide.with(this).load(Uri.parse(leaveResp.studentHeadImg)).transform(GlideCircleTransformWithBorderUtils(this, 3, SexBorderHelper.getBorderColor(leaveResp.studentSex == "男"))).placeholder(R.mipmap.touxiang2_baby).error(R.mipmap.touxiang2_baby).into(leave_avatar)
                    // Every status except UnConsent ticks the first button, so a pending,
                    // confirmed or already approved leave opens with the first choice selected,
                    // and only a refused one opens on the second.
                    val leaveState = LeaveState.fromInt(leaveResp.status!!)
                    when (leaveState) {
                        LeaveState.UnConfirm -> consent_rg.check(consent_rg[0].id)
                        LeaveState.Confirm -> consent_rg.check(consent_rg[0].id)
                        LeaveState.Consent -> consent_rg.check(consent_rg[0].id)
                        LeaveState.UnConsent -> consent_rg.check(consent_rg[1].id)
                    }
                }, { e -> fail(e.message) })
    }

    // Takes a View so it can serve as a click handler. If the checked button is R.id.agree the
    // consent endpoint is called; any other state, including no checked button (id -1), sends a
    // refusal with the same id and remark.
    fun shenpiClick(view: View) {
        if (consent_rg.checkedRadioButtonId == R.id.agree) {
            ApiClient.teacherApi.postLeaveConsent(CUser_StudentNoticeAuditRequest(leaveId, remark_et.text.toString()))
                    .dispatchDefault()
                    .subscribe({
                        success("已同意请假")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, { e -> fail("审批失败:" + e.message) })
        } else {
            ApiClient.teacherApi.postLeaveUnConsent(CUser_StudentNoticeAuditRequest(leaveId, remark_et.text.toString()))
                    .dispatchDefault()
                    .subscribe({
                        success("已拒绝请假")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, { e -> fail("审批失败:" + e.message) })
        }
    }
}
