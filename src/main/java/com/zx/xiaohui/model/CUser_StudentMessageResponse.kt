/*
 * Gson fills this message record from JSON; only Content is declared nullable, so readers must
 * handle missing text, while unannotated fields match keys by their exact Kotlin name.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class CUser_StudentMessageResponse(
        @SerializedName("Content") val content: String?,
        val EditDate: Int,
        val EditUser: String,
        val ID: Int,
        @SerializedName("InDate") val inDate: Long,
        val InUser: String,
        val IsDelete: Boolean,
        val IsRead: Boolean,
        @SerializedName("MessageType") val messageType: Int,
        @SerializedName("Title") val title: String,
        val Type: Int,
        val UserID: String,
        val UserName: String
)
