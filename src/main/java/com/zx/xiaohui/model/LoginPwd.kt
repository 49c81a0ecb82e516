/*
 * Pairs a required phone number with a password that may be null.
 */
package com.zx.xiaohui.model

data class LoginPwd(
    val Phone: String,
    val Password: String?
)
