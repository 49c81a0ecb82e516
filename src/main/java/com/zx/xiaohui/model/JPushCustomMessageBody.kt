package com.zx.xiaohui.model

/**
 * 小汇消息体
 * @property code Int 代码
 * @property timestamp Long 时间戳
 * @property data T? 实际数据
 */
data class JPushCustomMessageBody<T>(
    val code: Int = -1,
    val timestamp: Long,
    val data: T? = null
)
