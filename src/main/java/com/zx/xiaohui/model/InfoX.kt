/*
 * Mirrors Info's fields without ID, so equality depends only on the nine remaining values.
 */
package com.zx.xiaohui.model

data class InfoX(
    val Friday: String,
    val IsMorning: Boolean,
    val Monday: String,
    val Saturday: String,
    val Sort: Int,
    val Sunday: String,
    val Thursday: String,
    val Tuesday: String,
    val Wednesday: String
)
