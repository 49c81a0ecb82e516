/*
 * Immutable record holding matching start and end values, each with time, status, heat, photo and
 * gateway, plus shared identifiers.
 */
package com.zx.xiaohui.model

/**
 * Equality and hashing compare all twenty-one fields.
 */
data class AttendStudent(val id:Int,val schoolId:String,val studentId:String,val imei:String
,val date:Long,val day:Int,val startTime:Long,val startHeat:Double,val startPhoto:String
                         ,val startStatus:Int,val attendStartTime:Long,val startGateway:String
                         ,val endTime:Long,val endStatus:Int,val endHeat:Double
                         ,val attendEndTime:Long,val endGateway:String,val endPhoto:String
                         ,val status:Int,val inDate:Int,val inUser:String)
