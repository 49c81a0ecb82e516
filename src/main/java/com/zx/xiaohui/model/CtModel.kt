/*
 * Holds one message-like record parsed from JSON by Gson, with each property tied to a capitalized
 * JSON key.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class CtModel(
    @SerializedName("Content") val content: String?,
    val EditDate: Int,
    val EditUser: String,
    val ID: Int,
    @SerializedName("InDate") val inDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    @SerializedName("IsRead") val isRead: Boolean,
    @SerializedName("MessageType") val messageType: Int,
    val Title: String,
    val Type: Int,
    val UserID: String,
    val UserName: String
)
