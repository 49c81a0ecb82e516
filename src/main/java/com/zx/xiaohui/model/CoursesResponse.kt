/*
 * Holds a week's course timetable: one list of day entries for each weekday, start and end dates
 * stored as Long values, a week number, and company and remark fields.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps capitalised JSON keys such as MondayList and HowWeek onto camelCase
 * properties; CompanyName is typed Any, so Gson fills it with whatever JSON type arrives.
 */
data class CoursesResponse(
    val CompanyID: String,
    val CompanyName: Any,
    @SerializedName("FridayList") val fridayList: List<day>,
    val ID: String,
    @SerializedName("MondayList") val mondayList: List<day>,
    val Remark: String,
    @SerializedName("SaturdayList") val saturdayList: List<day>,
    @SerializedName("SundayList") val sundayList: List<day>,
    @SerializedName("ThursdayList") val thursdayList: List<day>,
    @SerializedName("TuesdayList") val tuesdayList: List<day>,
    @SerializedName("WednesdayList") val wednesdayList: List<day>,
    @SerializedName("ThisWeekStartDate") val thisWeekStartDate: Long,
    @SerializedName("ThisWeekEndDate") val thisWeekEndDate: Long,
    @SerializedName("HowWeek") val howWeek: Int
)
