/*
 * Holds per-device permission flags: admin, location, manage, motion record, motion trajectory and
 * notice.
 */
package com.zx.xiaohui.model

data class DevicePermissionDto(
    val DeviceID: String,
    val IsAdmin: Boolean,
    val IsLocation: Boolean,
    val IsManage: Boolean,
    val IsMotionRecord: Boolean,
    val IsMotionTrajectory: Boolean,
    val IsNotice: Boolean
)
