/*
 * Pairs a nullable text with a nullable integer value, and the data class compares instances by
 * both fields.
 */
package com.zx.xiaohui.model.teacher

data class QjKeyValue(
    val Text: String?,
    val Value: Int?
)
