package com.zx.xiaohui.model

/**
 * InDate is a Long but EditDate is an Int. Content may be null.
 */
data class CUser_StudentMessageResponse(
        val Content: String?,
        val EditDate: Int,
        val EditUser: String,
        val ID: Int,
        val InDate: Long,
        val InUser: String,
        val IsDelete: Boolean,
        val IsRead: Boolean,
        val MessageType: Int,
        val Title: String,
        val Type: Int,
        val UserID: String,
        val UserName: String
)
