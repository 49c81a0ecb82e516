package com.zx.xiaohui.model.teacher

//考勤记录
data class Attend(val day: Int, val date: Long, val normal: Boolean)
