package com.zx.xiaohui.model

/**
 * Equality covers every field, so identical coordinates with different IDs or dates still compare
 * unequal.
 */
data class Device_TrajectoryResponse(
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
