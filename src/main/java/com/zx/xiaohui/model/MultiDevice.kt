package com.zx.xiaohui.model

/**
 * One row of the device list: avatar is an image URL (the binding reads it as a String), checkedImg
 * marks the current device.
 */
data class MultiDevice(
    val deviceId: String?,
    val studentId: String?,
    val avatar: String = "",
    var checkedImg: Int = 0,
    val name: String = "",
    val deviceShowId: String? = "",
    var isChecked: Boolean = false
)
