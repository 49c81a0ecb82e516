/*
 * Immutable record of a day label, a today flag and two integers, none defaulted.
 */
package com.zx.xiaohui.model

data class HomeworkStatisticsResponse(
    val DayOfWeek: String,
    val IsToday: Boolean,
    val Num: Int,
    val Time: Int
)
