/*
 * Wraps a single required Password string as the request's only field.
 */
package com.zx.xiaohui.model

data class UserEditPWDRequest(
    val Password: String,
)
