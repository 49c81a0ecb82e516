/*
 * Carries the data for creating an electronic fence bound to a device and a student, with in and
 * out alarm flags and a list of spot entries.
 */
package com.zx.xiaohui.model

/**
 * No property has a default value, so every field must be supplied when an instance is built.
 */
data class ElectronicFenceInfoCreate(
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
    val SpotContent:List<SpotContent>,
    val Type: Int
)
