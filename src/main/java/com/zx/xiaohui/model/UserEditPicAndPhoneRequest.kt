/*
 * Immutable holder for five required strings: NickName, Phone, Picture, UserType and FacePicture,
 * none defaulted.
 */
package com.zx.xiaohui.model

data class UserEditPicAndPhoneRequest(
    val NickName:String,
    val Phone:String,
    val Picture:String,
    val UserType:String,
    val FacePicture:String,
)
