package com.zx.xiaohui.model

/**
 * Seven separate weekday lists; week bounds are Longs, and CompanyName is untyped (Any).
 */
data class CoursesResponse(
    val CompanyID: String,
    val CompanyName: Any,
    val FridayList: List<day>,
    val ID: String,
    val MondayList: List<day>,
    val Remark: String,
    val SaturdayList: List<day>,
    val SundayList: List<day>,
    val ThursdayList: List<day>,
    val TuesdayList: List<day>,
    val WednesdayList: List<day>,
    val ThisWeekStartDate: Long,
    val ThisWeekEndDate: Long,
    val HowWeek: Int
)
