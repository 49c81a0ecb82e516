/*
 * Holds one record of a weekly schedule: a company ID and name, a remark, and a separate list of
 * day entries for each weekday.
 */
package com.zx.xiaohui.model

data class GoursesResponse(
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
    val WednesdayList: List<day>
)
