/*
 * Immutable title, content and button text record; studentId alone is nullable and has a default.
 */
package com.zx.xiaohui.model

data class GongGao(
    val title: String,
    val content: String,
    val buttonStr: String,
    val timestamp: Long,
    val id: String,
    val studentId:String?="" ,
    val type: Int,
)
