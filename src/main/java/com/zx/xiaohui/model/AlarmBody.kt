/*
 * Alarm record; studentId and classId default to empty strings, not null.
 */
package com.zx.xiaohui.model

data class AlarmBody(val name:String, val deviceId:String, val timestamp:Long, val studentId:String? = "", val classId:String? = "", val latlng:MyLatLng, val loc:String)
