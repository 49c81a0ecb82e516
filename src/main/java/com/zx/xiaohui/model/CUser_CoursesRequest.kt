/*
 * Request data pairing a company ID and a remark with a list of InfoX entries.
 */
package com.zx.xiaohui.model

data class CUser_CoursesRequest(
    val CompanyID: String,
    val InfoList: List<InfoX>,
    val Remark: String
)
