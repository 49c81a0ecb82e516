/*
 * Holds one student notice record parsed from JSON by Gson. Some keys map to lowerCamel properties
 * through @SerializedName, while the rest keep the exact JSON key spelling as their property
 * names.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * Renaming an unannotated property here stops Gson from filling it from the JSON, because its name
 * must match the key exactly.
 */
data class CUser_StudenNoticeResponse(
    val CompanyID: String,
    val CompanyName: String,
    @SerializedName("Content") val content: String,
    val EditDate: Int,
    val EditUser: String,
    @SerializedName("EndDate") val endDate: Long,
    val ID: Int,
    val InDate: Int,
    val InUser: String,
    val InUserName: String,
    val IsDelete: Boolean,
    val IsShowTime: Boolean,
    val Issue: String,
    val NoticeType: Int,
    val NoticeTypeText: String,
    @SerializedName("Remarks") val remarks: String,
    @SerializedName("StartDate") val startDate: Long,
    @SerializedName("Status") val status: Int,
    val StatusText: String,
    val StudentID: String,
    val StudentName: String,
    val Title: String,
    val Type: Int,
    val UserID: String,
    val UserName: String
)
