/*
 * Pairs a Name and a Description with an Int Value, all non-null.
 */
package com.zx.xiaohui.model

data class EnumEntity(
    val Description: String,
    val Name: String,
    val Value: Int
)
