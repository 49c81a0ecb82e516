/*
 * Immutable holder for phone, nullable password, SysType, LoginType and WxCode; only Password
 * lacks a default.
 */
package com.zx.xiaohui.model

data class UserEditPhonePWDRequest(
    val Phone: String= "",
    val Password: String?,
    var SysType: Int = 0,
    val LoginType: String = "0",
    val WxCode :String = ""
)
