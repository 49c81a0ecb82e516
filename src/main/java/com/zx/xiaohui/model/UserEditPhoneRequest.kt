/*
 * Immutable holder for a numeric Code and Phone; SysType and WxCode default to 0 and empty.
 */
package com.zx.xiaohui.model

data class UserEditPhoneRequest(
    val Code: Int,
    val Phone: String,
    val SysType: Int = 0,
    val WxCode :String = ""
)
