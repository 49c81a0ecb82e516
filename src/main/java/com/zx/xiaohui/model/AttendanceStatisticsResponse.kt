/*
 * Immutable holder of one student's attendance counts at a company, with the start and end times
 * stored as integers.
 */
package com.zx.xiaohui.model

data class AttendanceStatisticsResponse(
    val AttendanceNumber: Int,
    val CompanyID: String,
    val CompanyName: String,
    val EarlyNumber: Int,
    val EndTime: Int,
    val LateNumber: Int,
    val LeaveNumber: Int,
    val NotAttendanceNumber: Int,
    val StartTime: Int,
    val StudentID: String,
    val StudentName: String
)
