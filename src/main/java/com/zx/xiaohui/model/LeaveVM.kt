/*
 * Display state for one leave item; every field has a default, so LeaveVM() builds an empty
 * instance.
 */
package com.zx.xiaohui.model

data class LeaveVM(
    val statusText:String = "",
    val statusDrawable:Int = 0,
    val actionDrawable:Int = 0,
    val firstLine:String = "",
    val leaveReason:String = "",
    val id:Int = 0,
    val status:Int = 0,
    val phone:String =""
)
