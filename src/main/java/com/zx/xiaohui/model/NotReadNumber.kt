package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

//未读消息数
data class NotReadNumber(@SerializedName("MessageCount") val messageCount: Int)
