/*
 * Pairs a device ID with an integer Pattern value as one request.
 */
package com.zx.xiaohui.model

data class DeviceConfigRequest(
    val DeviceID: String,
    val Pattern: Int
)
