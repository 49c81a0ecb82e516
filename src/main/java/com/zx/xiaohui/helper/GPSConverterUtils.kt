/*
 * Converts GCJ-02 coordinates to BD-09, returned as a latitude/longitude pair.
 */
package com.zx.xiaohui.helper

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标系转换: 高德/国测局 GCJ-02 到百度 BD-09 (街景用)
 */
object GPSConverterUtils {
    private const val X_PI = Math.PI * 3000.0 / 180.0

    class Gps(val lat: Double, val lng: Double)

    fun gcj02_To_Bd09(lat: Double, lng: Double): Gps {
        /**
         * Works in polar form: the radius and angle are perturbed slightly, then converted back
         * and offset. Gps takes latitude first.
         */
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * X_PI)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * X_PI)
        return Gps(z * sin(theta) + 0.006, z * cos(theta) + 0.0065)
    }
}
