/*
 * Animates an AMap Circle as a repeating pulse when a Timer runs this task periodically. Each run
 * sets t to the elapsed time divided by duration. It then grows the radius linearly from the
 * radius captured at construction and lowers the fill alpha while keeping the fill's RGB. Once t
 * passes 2, the start time resets and the pulse begins again.
 */
package com.zx.xiaohui.helper

import android.graphics.Color
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.amap.api.maps.model.Circle
import com.pgyersdk.crash.PgyCrashManager
import java.util.TimerTask

class CircleTask (private val circle: Circle, rate: Long) : TimerTask() {

    private var start: Long = 0
    private val r: Double
    private val interpolator: LinearInterpolator
    /**
     * Milliseconds per unit of t: 1500 unless rate is positive.
     */
    private var duration: Long = 1500

    init {
        interpolator = LinearInterpolator()
        start = SystemClock.uptimeMillis()
        r = circle.radius
        if (rate > 0){
            duration = rate
        }
    }

    override fun run() {
        try {
            val elapsed = SystemClock.uptimeMillis() - start
            val t = elapsed.toFloat() / duration
            val input = interpolator.getInterpolation(t) * 0.5f
            val v1 = 1 - input

            // The radius is (1 + t/2) times the base radius. With 1500 ms and 750 ms elapsed, t is
            // 0.5 and the radius is 1.25 r. Alpha falls from 130 at t 0 to 30 at t 2.
            val curr = (input + 1) * r
            val scolor = circle.fillColor
            val ssc = scolor and 0xffffff
            circle.radius = curr
            circle.fillColor = Color.argb((v1 * 100 + 30).toInt(), ssc shr 16 and 0xff, ssc shr 8 and 0xff, ssc and 0xff)
            if (t > 2.0f) {
                start = SystemClock.uptimeMillis()
            }

        } catch (e: Throwable) {
            // Errors are reported and printed instead of thrown, because a TimerTask that throws
            // ends the Timer's thread.
            PgyCrashManager.reportCaughtException(Exception(e))
            e.printStackTrace()
        }

    }
}
