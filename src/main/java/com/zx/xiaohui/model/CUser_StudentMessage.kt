/*
 * Pairs a CtModel, which may be null, with its TypeName string.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class CUser_StudentMessage(
        @SerializedName("CtModel") val ctModel: CtModel?,
        val TypeName: String
)
