/*
 * Immutable holder of four String values, compared by value as a data class.
 */
package com.zx.xiaohui.model

data class AttendanceInfoResponse(val AttendanceStatText:String,
                                  val Date:String,
                                  val EndTime:String,
                                  val StartTime:String)
