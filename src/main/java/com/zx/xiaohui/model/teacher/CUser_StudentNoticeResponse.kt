package com.zx.xiaohui.model.teacher

/**
 * Unlike CUser_StudenNoticeResponse, every property here is non-null, and IsRead appears only
 * here.
 */
data class CUser_StudentNoticeResponse(
    val CompanyID: String,
    val CompanyName: String,
    val Content: String,
    val EndDate: Long,
    val ID: Int,
    val InDate: Long,
    val NoticeType: Int,
    val Remarks: String,
    val StartDate: Long,
    val Status: Int,
    val Title: String,
    val IsRead: Boolean
)
