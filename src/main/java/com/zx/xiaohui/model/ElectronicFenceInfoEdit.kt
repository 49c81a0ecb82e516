/*
 * Holds one electronic fence record in which every field is required and non-null, including audit
 * dates, users and alarm flags.
 */
package com.zx.xiaohui.model

/**
 * Unlike the request class, it carries IsDelete, and its spot list is a read-only List.
 */
data class ElectronicFenceInfoEdit(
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
