/*
 * Pairs a non-null grade name with its non-null string id.
 */
package com.zx.xiaohui.model

data class GradeVM(
    val gradeName: String,
    val id: String
)
