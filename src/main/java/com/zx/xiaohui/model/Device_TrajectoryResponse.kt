/*
 * Holds one device location record as parsed by Gson: coordinates, position text, GPS type and end
 * time, plus record audit fields.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class Device_TrajectoryResponse(
    val DeviceID: String,
    val DeviceIMEI: String,
    val EditDate: Int,
    val EditUser: String,
    @SerializedName("EndDate") val endDate: Long,
    @SerializedName("GPSType") val gpsType: String,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Position") val position: String
)
