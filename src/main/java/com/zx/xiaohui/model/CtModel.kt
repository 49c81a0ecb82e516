package com.zx.xiaohui.model

/**
 * Only Content may be null; every other property requires a value.
 */
data class CtModel(
    val Content: String?,
    val EditDate: Int,
    val EditUser: String,
    val ID: Int,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val IsRead: Boolean,
    val MessageType: Int,
    val Title: String,
    val Type: Int,
    val UserID: String,
    val UserName: String
)
