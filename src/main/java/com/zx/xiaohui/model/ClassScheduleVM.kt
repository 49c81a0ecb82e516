/*
 * Holds one class schedule entry: sort key, start and end times as strings, course and class
 * names, an edit flag and a weekday number.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the Id, CourseName, CanEditBool and WeekDay keys into these lowercase-named
 * properties.
 */
data class ClassScheduleVM(
    @SerializedName("Id") val id: String,
    val Sort: String,
    val StartTime: String,
    val EndTime: String,
    @SerializedName("CourseName") val courseName: String,
    @SerializedName("CanEditBool") val canEditBool: Boolean,
    val ClassName: String,
    @SerializedName("WeekDay") val weekDay: Int
)
