package com.zx.xiaohui.model

/**
 * @param type
 *          1：签到
 *          2：签退
 */
data class Att(val id:String, val name:String, val type:Int, val studentId:String? = "", val classId:String? = "", val schoolName:String, val timestamp:Long)
