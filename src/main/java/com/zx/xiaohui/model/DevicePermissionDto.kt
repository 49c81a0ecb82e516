package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * One flag per permission for a single DeviceID. No field has a default, so all seven must be
 * supplied.
 */
data class DevicePermissionDto(
    val DeviceID: String,
    val IsAdmin: Boolean,
    val IsLocation: Boolean,
    @SerializedName("IsManage") val isManage: Boolean,
    val IsMotionRecord: Boolean,
    val IsMotionTrajectory: Boolean,
    val IsNotice: Boolean
)
