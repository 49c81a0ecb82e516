package com.zx.xiaohui.model.teacher

/**
 * Every property is nullable, so any may be absent. Unlike CUser_StudentNoticeResponse, it also
 * carries student, editor and delete-state fields.
 */
data class CUser_StudenNoticeResponse(
    val CompanyID: String?,
    val ParentCompanyName: String?,
    val CompanyName: String?,
    val Content: String?,
    val EditDate: Long?,
    val EditUser: String?,
    val EndDate: Long?,
    val ID: Int?,
    val InDate: Long?,
    val InUser: String?,
    val InUserName: String?,
    val IsDelete: Boolean?,
    val IsShowTime: Boolean?,
    val StudentHeadImg: String?,
    val Issue: String?,
    val NoticeType: Int?,
    val NoticeTypeText: String?,
    val Remarks: String?,
    val StartDate: Long?,
    val Status: Int?,
    val StatusText: String?,
    val StudentID: String?,
    val StudentName: String?,
    val Title: String?,
    val Type: Int?,
    val UserID: String?,
    val UserName: String?,
    val StudentSex:String?
)
