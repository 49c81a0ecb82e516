/*
 * Holds one electronic fence record that Gson maps from JSON, matching each JSON key to the
 * property name as written, except that FenceName is mapped onto fenceName.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * SpotContent is nullable because a missing array in the JSON can leave it null, even with its
 * Kotlin default.
 */
data class StudentElectronicFenceInfoesResponse(
    val BindStudentID: String,
    val BindStudentName: String,
    val Days: String,
    val DetailAddress: String,
    val DeviceID: String,
    val DeviceNo: String,
    val EditDate: Int,
    val EditUser: String,
    val EndTime: String,
    val EndTime1: String,
    @SerializedName("FenceName") val fenceName: String,
    val FenceType: Int,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val IsInAlarm: Boolean,
    val IsOutAlarm: Boolean,
    val Remark: String,
    val SpotContent: ArrayList<SpotContent>? = ArrayList(),
    val StartTime: String,
    val StartTime1: String,
    val Status: Int,
    val Type: Int,
)
