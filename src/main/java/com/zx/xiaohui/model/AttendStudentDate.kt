/*
 * Immutable year, month and day triple; day is a Long, unlike the other two.
 */
package com.zx.xiaohui.model

data class AttendStudentDate(val year:Int,val month:Int,val day:Long)
