/*
 * Holds one user's urgent-contact record (name, phone, relation type, audit fields); every field
 * is nullable.
 */
package com.zx.xiaohui.model.teacher

data class CUser_UrgentContactsResponse(
    val EditDate: Int?,
    val EditUser: String?,
    val ID: Int?,
    val InDate: Int?,
    val InUser: String?,
    val IsDelete: Boolean?,
    val Name: String?,
    val Phone: String?,
    val RelationType: Int?,
    val UserId: String?
)
