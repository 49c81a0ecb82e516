/*
 * Gson-mapped record whose SerializedName annotations bind capitalised JSON keys to lower-camel
 * properties.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * ID and IsMorning bind by their own names.
 */
data class day(
    @SerializedName("Course") val course: String,
    @SerializedName("EndTime") val endTime: String,
    val ID: String,
    val IsMorning: Boolean,
    @SerializedName("Sort") val sort: Int,
    @SerializedName("StartTime") val startTime: String
)
