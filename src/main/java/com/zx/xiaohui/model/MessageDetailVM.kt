/*
 * Holds one message for display; Gson fills timeStr and the content fields from the capitalized
 * JSON keys named in their annotations.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * content, isExpanded and isUnRead are var, so they can change after parsing.
 */
class MessageDetailVM(
    val ID: Int,
    val DateStr: String,
    val TypeStr: String,
    @SerializedName("TimeStr") val timeStr: String,
    @SerializedName("ContentShort") val contentShort: String,
    @SerializedName("ContentLong") val contentLong: String,
    @SerializedName("Content") var content: String,
    var isExpanded:Boolean,
    var isUnRead:Boolean
)
