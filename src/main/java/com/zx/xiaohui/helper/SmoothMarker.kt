package com.zx.xiaohui.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

/**
 * 沿轨迹点平滑移动的标记: speed 为每秒移动的米数, 每到达一个点回调 move(该点序号), 到终点回调 stop()
 */
class SmoothMarker(context: Context, private val aMap: AMap) {

    interface SmoothMarkerMoveListener {
        fun move(curIndex: Int)
        fun stop()
    }

    var moveListener: SmoothMarkerMoveListener? = null
    var speed = 10f

    var points: List<LatLng> = emptyList()
        set(value) {
            field = ArrayList(value)
            marker?.remove()
            marker = if (value.isEmpty()) null else aMap.addMarker(MarkerOptions().position(value[0]).anchor(.5f, .5f))
            positionIndex = 0
        }

    val totalCount: Int get() = points.size

    /** 当前所在(刚经过)的点; 设置后标记跳到该点 */
    var positionIndex = 0
        set(value) {
            field = value.coerceIn(0, maxOf(points.size - 1, 0))
            travelled = 0.0
            if (points.isNotEmpty()) marker?.position = points[field]
        }

    private var marker: Marker? = null
    private var travelled = 0.0
    private var moving = false
    private var movingBeforeChange = false
    private val handler = Handler(Looper.getMainLooper())
    private val frame = object : Runnable {
        override fun run() {
            if (!moving) return
            step(speed * FRAME_MS / 1000.0)
            if (moving) handler.postDelayed(this, FRAME_MS)
        }
    }

    fun startSmoothMove() {
        positionIndex = 0
        resumeMove()
    }

    fun resumeMove() {
        if (moving || points.size < 2) return
        moving = true
        handler.postDelayed(frame, FRAME_MS)
    }

    fun pauseMove() {
        moving = false
        handler.removeCallbacks(frame)
    }

    fun stopMove() {
        pauseMove()
        positionIndex = 0
    }

    fun changeSpeed(speed: Float) {
        this.speed = speed
    }

    /** 拖动进度条期间暂停, 松开后恢复原来的状态 */
    fun startChangePositionIndex() {
        movingBeforeChange = moving
        pauseMove()
    }

    fun endChangePositionIndex() {
        if (movingBeforeChange) resumeMove()
    }

    fun destroy() {
        pauseMove()
        marker?.remove()
        marker = null
    }

    private fun step(metres: Double) {
        var left = metres
        while (positionIndex < points.size - 1) {
            val from = points[positionIndex]
            val to = points[positionIndex + 1]
            val length = AMapUtils.calculateLineDistance(from, to).toDouble()
            if (travelled + left < length) {
                travelled += left
                val f = travelled / length
                marker?.position = LatLng(from.latitude + (to.latitude - from.latitude) * f, from.longitude + (to.longitude - from.longitude) * f)
                return
            }
            left -= length - travelled
            positionIndex++
            moveListener?.move(positionIndex)
        }
        pauseMove()
        moveListener?.stop()
    }

    private companion object {
        const val FRAME_MS = 40L
    }
}
