/*
 * Holds NickName, Phone and Picture only, the first three fields of UserEditPicAndPhoneRequest,
 * all required.
 */
package com.zx.xiaohui.model

data class UserEditPicAndPhoneRequestX(
    val NickName:String,
    val Phone:String,
    val Picture:String
)
