/*
 * Holds one day's student attendance report: summary counts plus a map of per-student entries,
 * each flagging whether that student's attendance was abnormal.
 */
package com.zx.xiaohui.model.teacher

/**
 * All three counts are nullable; only the student map is required.
 */
data class GetAttendReportStudentByDayRes(
        val attendError: Int?,
        val attendNormal: Int?,
        val attendNum: Int?,
        val attendStudent: Map<String, AttendStudent>
) {
    data class AttendStudent(
            val studentId: String?,                                           //学生id
            val studentNumber: String?,                                       //学号
            val studentName: String?,                                         //学生姓名
            val picture: String?,                                             //学生头像
            val attendError: Boolean                                          //是否考勤异常
    )
}
