/*
 * Asks to share a device with a phone number, granting the given permission flags.
 */
package com.zx.xiaohui.model

/**
 * Callers may omit the fields that have defaults, which are null, or false for IsDelete.
 */
data class DeviceShareRequest(
    val DeviceID: String,
    val DeviceShowID: String,
    val EditDate: Int? = null,
    val EditUser: String? = null,
    val EndDate: Int? = null,
    val ID: String? = null,
    val InDate: Int? = null,
    val InUser: String? = null,
    val IsDelete: Boolean? = false,
    val IsLocation: Boolean,
    val IsManage: Boolean,
    val IsMotionRecord: Boolean,
    val IsMotionTrajectory: Boolean,
    val IsNotice: Boolean,
    val Phone: String,
    val UserID: String? = null
)
