/*
 * Describes a fence to submit; ID, audit fields and alarm flags default to null, so callers may
 * leave them out.
 */
package com.zx.xiaohui.model

/**
 * Has no IsDelete field, and the spots must be passed as a mutable ArrayList.
 */
data class ElectronicFenceInfoRequest(
    val BindStudentID: String,
    val BindStudentName: String,
    val DetailAddress: String,
    val DeviceID: String,
    val DeviceNo: String,
    val EditDate: Int? =  null,
    val EditUser: String? =  null,
    val FenceName: String,
    val ID: String? = null,
    val InDate: Int? =  null,
    val InUser: String? =  null,
    val IsInAlarm: Boolean? =  null,
    val IsOutAlarm: Boolean? =  null,
    val SpotContent: ArrayList<SpotContent>,
    val Type: Int
)
