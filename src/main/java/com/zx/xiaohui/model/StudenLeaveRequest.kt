/*
 * Immutable request value; only ID is optional and defaults to null, while both dates are Long
 * values.
 */
package com.zx.xiaohui.model

data class StudenLeaveRequest(
    val Content: String,
    val EndDate:Long,
    val ID: Int?=null,
    val Remarks: String,
    val StartDate: Long,
    val StudentID: String,
    val Title: String
)
