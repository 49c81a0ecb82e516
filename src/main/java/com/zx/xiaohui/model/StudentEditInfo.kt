/*
 * Holds the same student fields as StudentCreateInfo but read-only, so changed values need copy();
 * only ID is nullable, defaulting to null.
 */
package com.zx.xiaohui.model

data class StudentEditInfo(
    val UserID: String,
    val CompanyID: String,
    val OpenID: String,
    val StudentName: String,
    val Sex: Int,
    val Birthday: String,
    val Kindred: Int,
    val Height: Int,
    val Weight: Double,
    val Picture: String,
    val IdCardNo: String,
    val Type: Int,
    val ID: String? = null
)
