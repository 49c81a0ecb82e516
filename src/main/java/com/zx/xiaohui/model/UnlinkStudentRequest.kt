/*
 * Wraps one required DeviceShowID string as the request's only field.
 */
package com.zx.xiaohui.model

data class UnlinkStudentRequest(
    val DeviceShowID: String,
)
