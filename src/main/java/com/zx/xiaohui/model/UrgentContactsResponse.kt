package com.zx.xiaohui.model

/**
 * EditDate and InDate are Int, so their values stop at 2147483647.
 */
data class UrgentContactsResponse(
    val EditDate: Int,
    val EditUser: String,
    val ID: Int,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val Name: String,
    val Phone: String,
    val RelationType: Int,
    val UserId: String,
)
