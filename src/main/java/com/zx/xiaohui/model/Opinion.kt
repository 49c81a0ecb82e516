package com.zx.xiaohui.model

//评价/反馈 type 0 为反馈
data class Opinion(val Content: String, val Phone: String, val Type: Int, val UserID: String?)
