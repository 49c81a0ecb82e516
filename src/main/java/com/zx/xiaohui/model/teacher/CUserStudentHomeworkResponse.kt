package com.zx.xiaohui.model.teacher

/**
 * Content and Images lack defaults, so callers must pass them; Content may be null.
 */
data class CUserStudentHomeworkResponse(
        val CompanyID: String = "",
        val HaveVideo: Boolean = false,
        val Title: String = "",
        val SubjectsName: String = "",
        val HaveImg: Boolean = false,
        val CompanyName: String = "",
        val Type : Int = 0,
        val HaveVoice: Boolean = false,
        val HaveUrl: Boolean = false,
        val Remarks: String = "",
        val Content: List<ContentItem>?,
        val PublishTime: Long = 0,
        val Id: Int = 0,
        val HomeworkTitle: String = "",
        val HomeworkContent: String = "",
        val ParentCompanyName: String = "",
        val Images: ArrayList<String>,
        val Subjects: Int = 0
) {
    /**
     * The names join with no separator, so "A" plus "B" gives "AB".
     */
    fun getClassShow(): String {
        return "$ParentCompanyName$CompanyName"
    }
}
