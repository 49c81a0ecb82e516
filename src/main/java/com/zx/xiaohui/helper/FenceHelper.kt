/*
 * Formats a fence's weekday list as display text.
 */
package com.zx.xiaohui.helper

object FenceHelper {
    private val WEEK_NAMES = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * 围栏生效的星期(1 = 周一 … 7 = 周日)显示为文字, 七天都选为 "每天"
     */
    fun getCycleShow(cycle: ArrayList<Int>): String {
        // Example: [3, 1, 1, 9] keeps 1 and 3 and gives 周一 周三.
        val days = cycle.filter { it in 1..7 }.distinct().sorted()
        return if (days.size == 7) "每天" else days.joinToString(" ") { WEEK_NAMES[it - 1] }
    }
}
