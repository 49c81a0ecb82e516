/*
 * Response data carrying a company's ID and name, a record ID, a remark and a list of Info
 * entries.
 */
package com.zx.xiaohui.model

data class CUser_CoursesResponse(
    val CompanyID: String,
    val CompanyName: String,
    val ID: String,
    val InfoList: List<Info>,
    val Remark: String
)
