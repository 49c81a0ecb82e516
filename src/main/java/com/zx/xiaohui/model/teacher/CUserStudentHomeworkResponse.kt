/*
 * Holds one homework record read from JSON by Gson, with annotated fields mapped from PascalCase
 * keys and the rest matched by their own property names. Content is nullable, and neither Content
 * nor Images has a default, so callers must supply both.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class CUserStudentHomeworkResponse(
        @SerializedName("CompanyID") val companyID: String = "",
        val HaveVideo: Boolean = false,
        @SerializedName("Title") val title: String = "",
        val SubjectsName: String = "",
        @SerializedName("HaveImg") val haveImg: Boolean = false,
        val CompanyName: String = "",
        val Type : Int = 0,
        val HaveVoice: Boolean = false,
        val HaveUrl: Boolean = false,
        val Remarks: String = "",
        val Content: List<ContentItem>?,
        @SerializedName("PublishTime") val publishTime: Long = 0,
        @SerializedName("Id") val id: Int = 0,
        @SerializedName("HomeworkTitle") val homeworkTitle: String = "",
        @SerializedName("HomeworkContent") val homeworkContent: String = "",
        val ParentCompanyName: String = "",
        @SerializedName("Images") val images: ArrayList<String>,
        @SerializedName("Subjects") val subjects: Int = 0
) {
    /**
     * Joins the parent company name and the company name with no separator, so "A" and "B" give
     * "AB", and two empty names give "".
     */
    fun getClassShow(): String {
        return "$ParentCompanyName$CompanyName"
    }
}
