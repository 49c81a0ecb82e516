/*
 * Immutable record of one attendance entry, with its ID, integer status and type codes, and a time
 * string.
 */
package com.zx.xiaohui.model

data class AttendanceResponse(
    val AttendanceStatus: Int,
    val Id: Int,
    val Time: String,
    val Type: Int
)
