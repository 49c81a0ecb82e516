/*
 * Immutable row holding one string per weekday plus an ID, a morning flag and a Sort integer.
 */
package com.zx.xiaohui.model

data class Info(
    val Friday: String,
    val ID: String,
    val IsMorning: Boolean,
    val Monday: String,
    val Saturday: String,
    val Sort: Int,
    val Sunday: String,
    val Thursday: String,
    val Tuesday: String,
    val Wednesday: String
)
