/*
 * Extension functions on Int turn a raw battery reading into a percentage label and battery
 * drawables. Each of them passes the reading through getPower first, so the label and the drawable
 * choice always use the same stepped value. isCharging does not use its receiver and hands its
 * argument to BatteryCharging.
 */
package com.zx.xiaohui.helper

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.zx.xiaohui.R

fun Int.getDevicePowerText(): String {
    return "设备电量 ${this.getPower()}%"
}

fun Int.getProgressDrawable(frag: Fragment): Drawable {
    // Raw 15 steps to 20, which is not above 20, so it gets the danger shape; raw 21 steps to 30
    // and gets the fit shape. Only a stepped value of 0 falls through to the fit shape again.
    return if (this.getPower() > 20) {
        frag.resources.getDrawable(R.drawable.shape_battery_fit)
    } else if (this.getPower() > 0) {
        frag.resources.getDrawable(R.drawable.shape_battery_danger)
    } else {
        frag.resources.getDrawable(R.drawable.shape_battery_fit)
    }
}

fun Int.getBarBackground(frag: Fragment): Drawable {
    return if (this.getPower() > 0) {
        frag.resources.getDrawable(R.mipmap.footprint_battery)
    } else {
        frag.resources.getDrawable(R.mipmap.footprint_battery_empty)
    }
}

fun Int.isCharging(battery: Int): Boolean {
    return BatteryCharging.isCharging(battery)
}

/**
 * Clamps the reading to 0..100 and rounds it up to the next multiple of ten: 95→100, 81→90, 5→10,
 * 0→0, -3→0, 150→100.
 */
fun Int.getPower(): Int {
    val battery = this
    return if (battery > 100) 100
    else if (battery < 0) 0
    else if (battery > 90) 100
    else if (battery > 80) 90
    else if (battery > 70) 80
    else if (battery > 60) 70
    else if (battery > 50) 60
    else if (battery > 40) 50
    else if (battery > 30) 40
    else if (battery > 20) 30
    else if (battery > 10) 20
    else if (battery > 0) 10
    else 0
}
