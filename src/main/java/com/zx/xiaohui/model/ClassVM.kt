/*
 * Pairs a class name with its string ID.
 */
package com.zx.xiaohui.model

data class ClassVM(
    val className: String,
    val id: String
)
