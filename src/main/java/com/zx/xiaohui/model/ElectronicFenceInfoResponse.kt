/*
 * Holds one fence record as immutable values: name, bound student and device, in/out alarm flags,
 * insert and edit audit fields, and SpotContent entries.
 */
package com.zx.xiaohui.model

data class ElectronicFenceInfoResponse(
    val BindStudentID: String,
    val BindStudentName: String,
    val DetailAddress: String,
    val DeviceID: String,
    val DeviceNo: String,
    val EditDate: Int,
    val EditUser: String,
    val FenceName: String,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val IsInAlarm: Boolean,
    val IsOutAlarm: Boolean,
    val SpotContent: List<SpotContent>,
    val Type: Int
)
