/*
 * Immutable holder of a company's id and name plus six integer counts, compared by value across
 * all eight properties.
 */
package com.zx.xiaohui.model

data class AttendanceNumResponse(val CompanyId:String,
                                 val CompanyName:String,
                                 val InSchoolNum:Int,
                                 val LateNum:Int,
                                 val LeaveNum:Int,
                                 val NotAttendance:Int,
                                 val NotInSchoolNum:Int,
                                 val OutNum:Int)
