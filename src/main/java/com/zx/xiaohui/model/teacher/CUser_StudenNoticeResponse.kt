/*
 * Gson model for one notice entry, where every property is nullable, so a key missing from the
 * JSON leaves its property null. Annotated properties map capitalized JSON keys onto lower-camel
 * names, and the rest keep the JSON key as their Kotlin name.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class CUser_StudenNoticeResponse(
    @SerializedName("CompanyID") val companyID: String?,
    @SerializedName("ParentCompanyName") val parentCompanyName: String?,
    @SerializedName("CompanyName") val companyName: String?,
    @SerializedName("Content") val content: String?,
    val EditDate: Long?,
    val EditUser: String?,
    @SerializedName("EndDate") val endDate: Long?,
    val ID: Int?,
    @SerializedName("InDate") val inDate: Long?,
    val InUser: String?,
    val InUserName: String?,
    val IsDelete: Boolean?,
    val IsShowTime: Boolean?,
    @SerializedName("StudentHeadImg") val studentHeadImg: String?,
    val Issue: String?,
    val NoticeType: Int?,
    val NoticeTypeText: String?,
    @SerializedName("Remarks") val remarks: String?,
    @SerializedName("StartDate") val startDate: Long?,
    @SerializedName("Status") val status: Int?,
    val StatusText: String?,
    val StudentID: String?,
    @SerializedName("StudentName") val studentName: String?,
    val Title: String?,
    val Type: Int?,
    val UserID: String?,
    val UserName: String?,
    @SerializedName("StudentSex") val studentSex:String?
)
