package com.zx.xiaohui.model.teacher

//班级考勤学生
data class AttendStudentVM(
    val id: String,
    val isNormal: Boolean,
    val picture: String, val name: String
)
