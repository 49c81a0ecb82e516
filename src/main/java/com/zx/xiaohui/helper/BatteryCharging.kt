/*
 * Infers charging from battery readings by comparing each one with a baseline kept in this
 * singleton until reset.
 */
package com.zx.xiaohui.helper

import android.util.Log

object BatteryCharging {
    var lastBattery = -1
    var isCharging = false
    init {
        reset()
    }

    fun reset() {
        lastBattery = -1
        isCharging = false
    }

    fun isCharging(battery: Int): Boolean {
        // The first non-negative reading only sets the baseline and reports false. Later calls
        // never move the baseline: with a baseline of 50, a reading of 52 gives true and 49 gives
        // false.
        if (lastBattery == -1) {
            isCharging = false
            if (battery >= 0) {
                lastBattery = battery
                Log.d("battery",battery.toString())

            }
            return isCharging
        }


        isCharging = (battery > lastBattery)
        if (isCharging) {

            return true
        } else {

            return false
        }

    }
}
