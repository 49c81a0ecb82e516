package com.zx.xiaohui.model

/**
 * Start and end times stay strings; nothing here checks their format or order.
 */
data class day(
    val Course: String,
    val EndTime: String,
    val ID: String,
    val IsMorning: Boolean,
    val Sort: Int,
    val StartTime: String
)
