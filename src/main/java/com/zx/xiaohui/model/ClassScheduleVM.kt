package com.zx.xiaohui.model

/**
 * Start and end times stay Strings; WeekDay is an Int.
 */
data class ClassScheduleVM(
    val Id: String,
    val Sort: String,
    val StartTime: String,
    val EndTime: String,
    val CourseName: String,
    val CanEditBool: Boolean,
    val ClassName: String,
    val WeekDay: Int
)
