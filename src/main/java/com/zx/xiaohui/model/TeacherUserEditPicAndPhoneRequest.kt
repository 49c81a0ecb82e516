/*
 * Holds a teacher user's profile fields in read-only properties; each is non-null and required,
 * and CompanyIDArr stays a mutable ArrayList.
 */
package com.zx.xiaohui.model

import java.util.ArrayList

data class TeacherUserEditPicAndPhoneRequest(
    val ID: String,
    val UserName: String,
    val OpenID: String,
    val wxOpenId: String,
    val Password: String,
    val NickName: String,
    val Email: String,
    val Phone: String,
    val UserType: Int,
    val CompanyID: String,
    val CompanyName: String,
    val CompanyIDArr: ArrayList<String>,
    val ResourceID: Int,
    val Picture: String,
)
