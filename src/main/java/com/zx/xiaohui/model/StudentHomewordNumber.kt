package com.zx.xiaohui.model

/**
 * Every field has a default, so a no-argument instance has Date 0, DayOfWeek 1, no homework.
 */
data class StudentHomewordNumber(var Date: Long = 0L, var DayOfWeek: Int = 1, var HaveHomework: Boolean = false)
