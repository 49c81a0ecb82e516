/*
 * Holds a month's attendance report: Attend entries plus summary counts, all nullable.
 */
package com.zx.xiaohui.model.teacher

data class GetAttendReportStudentByMonthRes (
        val attend: List<Attend>?,
        val attendError: Int?,
        val attendNormal: Int?,
        val attendNum: Int?
)
