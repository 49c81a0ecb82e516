/*
 * Gson model for a notice entry with non-null property types. Gson fills fields reflectively and
 * skips Kotlin null checks, so a missing key can still leave a property null.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class CUser_StudentNoticeResponse(
    val CompanyID: String,
    val CompanyName: String,
    @SerializedName("Content") val content: String,
    val EndDate: Long,
    val ID: Int,
    @SerializedName("InDate") val inDate: Long,
    @SerializedName("NoticeType") val noticeType: Int,
    val Remarks: String,
    val StartDate: Long,
    val Status: Int,
    @SerializedName("Title") val title: String,
    val IsRead: Boolean
)
