package com.zx.xiaohui.helper

import com.amap.api.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.hypot

/**
 * 轨迹平滑: 卡尔曼滤波去抖动(intensity 为滤波遍数), 再抽稀去掉几乎在直线上的点
 */
class PathSmoothTool {
    var intensity = 3
    private val threshold = 0.3

    fun pathOptimize(points: List<LatLng>): List<LatLng> {
        var path = points
        repeat(intensity) { path = kalmanFilter(path) }
        return reduceNoisePoint(path)
    }

    private fun kalmanFilter(points: List<LatLng>): List<LatLng> {
        if (points.size <= 2) return points
        var lat = points[0].latitude
        var lng = points[0].longitude
        var p = 1.0
        val out = arrayListOf(points[0])
        for (i in 1 until points.size) {
            p += Q
            val gain = p / (p + R)
            lat += gain * (points[i].latitude - lat)
            lng += gain * (points[i].longitude - lng)
            p *= 1 - gain
            out.add(LatLng(lat, lng))
        }
        return out
    }

    /** 点到前一保留点与后一点连线的距离(米)小于 threshold 时去掉 */
    private fun reduceNoisePoint(points: List<LatLng>): List<LatLng> {
        if (points.size <= 2) return points
        val out = arrayListOf(points[0])
        for (i in 1 until points.size - 1) {
            if (distanceToLine(points[i], out.last(), points[i + 1]) >= threshold) out.add(points[i])
        }
        out.add(points.last())
        return out
    }

    private fun distanceToLine(p: LatLng, a: LatLng, b: LatLng): Double {
        val mx = 111320.0 * cos(Math.toRadians(a.latitude))
        val my = 110540.0
        val px = (p.longitude - a.longitude) * mx
        val py = (p.latitude - a.latitude) * my
        val bx = (b.longitude - a.longitude) * mx
        val by = (b.latitude - a.latitude) * my
        val len = hypot(bx, by)
        return if (len == 0.0) hypot(px, py) else Math.abs(px * by - py * bx) / len
    }

    private companion object {
        /** 过程噪声与测量噪声之比决定平滑程度 */
        const val Q = 0.5
        const val R = 1.0
    }
}
