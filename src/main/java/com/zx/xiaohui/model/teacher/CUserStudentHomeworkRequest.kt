/*
 * Gson-serialised request whose fields, except the renamed contentList, use their own capitalised
 * names as JSON keys.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only contentList has no default, so every caller must pass it.
 */
data class CUserStudentHomeworkRequest(
    @SerializedName("ContentList") var contentList: ArrayList<ContentListItem>?,
    val CompanyID: String = "",
    val Remarks: String = "",
    val Title: String = "",
    val PublishTime: Long = 0,
    val Id: Int = 0,
    var Subjects: Int = 0
)
