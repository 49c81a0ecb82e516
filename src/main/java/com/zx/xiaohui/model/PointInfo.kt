/*
 * Immutable location sample holding coordinates, timestamp, heading, speed, height and a floor
 * label.
 */
package com.zx.xiaohui.model

data class PointInfo(//服务器点和GPS点信息
    val latitude: Double,
    val longitude: Double,
    val loc_time: Long,
    val direction: Long,
    val speed: Double,
    val height: Double,
    val floor: String
)
