/*
 * Immutable holder for one date's attendance summary: counts and whole-number rates, with the date
 * kept as text.
 */
package com.zx.xiaohui.model

data class AttendanceRateResponse(
    val AttendanceCount: Int,
    val AttendanceRate: Int,
    val Earlycount: Int,
    val LatecRate: Int,
    val Latecount: Int,
    val Leavecount: Int,
    val NotAttendanceCount: Int,
    val NotAttendanceRate: Int,
    val NotIncount: Int,
    val NotOutcount: Int,
    val StudentCount: Int,
    val date: String
)
