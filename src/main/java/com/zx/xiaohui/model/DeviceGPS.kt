package com.zx.xiaohui.model

/**
 * EndDate is a Long, while EditDate and InDate are Int. Every field is required and non-null.
 */
data class DeviceGPS(
    val DeviceID: String,
    val DeviceIMEI: String,
    val EditDate: Int,
    val EditUser: String,
    val EndDate: Long,
    val GPSType: String,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val Latitude: Double,
    val Longitude: Double,
    val Position: String
)
