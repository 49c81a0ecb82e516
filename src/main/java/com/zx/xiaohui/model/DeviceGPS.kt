/*
 * Holds a device's GPS record: coordinates, position text, GPS type and audit fields.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps capitalized JSON keys onto the four lowercase properties.
 */
data class DeviceGPS(
    val DeviceID: String,
    val DeviceIMEI: String,
    @SerializedName("EditDate") val editDate: Int,
    val EditUser: String,
    val EndDate: Long,
    val GPSType: String,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Position") val position: String
)
