/*
 * Holds one student electronic fence record as a data class, where callers must supply the
 * binding, device, name, address, day, time and Status values, while audit fields default to null
 * and both alarm flags to true.
 */
package com.zx.xiaohui.model

import java.util.ArrayList

/**
 * The SpotContent default builds a new empty list on each constructor call, but copy() shares the
 * same mutable list between copies.
 */
data class StudentElectronicFenceInfoesRequest(
    val BindStudentID: String,
    val BindStudentName: String,
    val Days: String,
    val DetailAddress: String,
    val DeviceID: String,
    val DeviceNo: String,
    val EditDate: Int? = null,
    val EditUser: String? = null,
    val EndTime: String,
    val EndTime1: String,
    val FenceName: String,
    val FenceType: Int = 0,
    val ID: String? = null,
    val InDate: Int? = null,
    val InUser: String? = null,
    val IsDelete: Boolean? = null,
    val IsInAlarm: Boolean = true,
    val IsOutAlarm: Boolean = true,
    val Remark: String? = "",
    val SpotContent: ArrayList<SpotContent> = arrayListOf(),
    val StartTime: String,
    val StartTime1: String,
    val Status: Int,
    val Type: Int = 0
)
