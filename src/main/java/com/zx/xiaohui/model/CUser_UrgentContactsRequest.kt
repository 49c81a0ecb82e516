/*
 * Holds an urgent contact's name and phone, with a nullable integer ID.
 */
package com.zx.xiaohui.model

data class CUser_UrgentContactsRequest(
    val Name: String,
    val Phone: String,
    val ID: Int?
)
