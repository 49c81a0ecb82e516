/*
 * Holds Password, Phone, SysType and a numeric VCode, all required; only UserName defaults to
 * empty.
 */
package com.zx.xiaohui.model

data class UserPhoneAndPwdRegister(
    val Password: String,
    val Phone: String,
    val SysType: Int,
    val VCode: Int,
    val UserName :String = ""
)
