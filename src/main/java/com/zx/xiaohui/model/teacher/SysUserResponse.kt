/*
 * Holds one user record as a flat set of properties, all nullable, including the list and each of
 * its elements, so any field may be absent and callers must null-check before use.
 */
package com.zx.xiaohui.model.teacher

/**
 * As a data class, equality, hashing and copy compare all twenty-three properties together.
 */
data class SysUserResponse(
    val CompanyID: String?,
    val CompanyIDArr: List<String?>?,
    val CompanyName: String?,
    val EditDate: Int?,
    val EditUser: String?,
    val Email: String?,
    val ID: String?,
    val InDate: Int?,
    val InUser: String?,
    val IsDelete: Boolean?,
    val LastLoginTime: String?,
    val LoginTimes: Int?,
    val NickName: String?,
    val OpenID: String?,
    val Phone: String?,
    val Picture: String?,
    val ResourceID: Int?,
    val ResourceName: String?,
    val Unable: Int?,
    val UserName: String?,
    val UserType: Int?,
    val UserTypeText: String?,
    val wxOpenId: String?
)
