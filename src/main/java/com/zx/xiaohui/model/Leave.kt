/*
 * Describes one leave entry; only classId is nullable, and it defaults to empty.
 */
package com.zx.xiaohui.model

data class Leave(
    val name:String,
    val className:String,
    val classId:String? = "",
    val leaveId:String,
    val timestamp:Long
)
