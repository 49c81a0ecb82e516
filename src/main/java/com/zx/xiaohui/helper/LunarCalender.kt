package com.zx.xiaohui.helper

import java.util.Calendar
import java.util.TimeZone

/**
 * 节日: 公历节日, 以及由农历换算出的春节、除夕、端午节
 */
class LunarCalender {

    /** 某天(月份从1开始)的节日名, 不是节日时为 "" */
    fun getFestival(year: Int, month: Int, day: Int): String {
        val offset = daysFromBase(year, month, day)
        val lunar = toLunar(offset)
        return when {
            lunar != null && !lunar.leap && lunar.month == 1 && lunar.day == 1 -> "春节"
            lunar != null && !lunar.leap && lunar.month == 5 && lunar.day == 5 -> "端午节"
            toLunar(offset + 1)?.let { !it.leap && it.month == 1 && it.day == 1 } == true -> "除夕"
            else -> SOLAR_FESTIVALS[month * 100 + day] ?: ""
        }
    }

    private class LunarDate(val month: Int, val day: Int, val leap: Boolean)

    /** 2000年春节(2000-02-05)起的天数换成农历月日; 超出表的范围为 null */
    private fun toLunar(days: Int): LunarDate? {
        if (days < 0) return null
        var rest = days
        for (info in LUNAR_INFO) {
            val leapMonth = info and 0xf
            for (m in 1..12) {
                val len = if (info and (0x10000 shr m) != 0) 30 else 29
                if (rest < len) return LunarDate(m, rest + 1, false)
                rest -= len
                if (m == leapMonth) {
                    val leapLen = if (info and 0x10000 != 0) 30 else 29
                    if (rest < leapLen) return LunarDate(m, rest + 1, true)
                    rest -= leapLen
                }
            }
        }
        return null
    }

    private fun daysFromBase(year: Int, month: Int, day: Int): Int {
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.clear()
        cal.set(year, month - 1, day)
        return ((cal.timeInMillis - BASE_MILLIS) / 86400000L).toInt()
    }

    companion object {
        /** 2000-02-05 00:00 UTC, 农历2000年正月初一 */
        private const val BASE_MILLIS = 949708800000L

        /** 启动页会换图的公历节日 */
        private val SOLAR_FESTIVALS = mapOf(101 to "元旦", 601 to "儿童节", 910 to "教师节", 1001 to "国庆节")

        /**
         * 农历2000—2099年: 第16位为闰月是否大月, 第15到4位依次为正月到腊月是否大月(30天), 低4位为闰月月份(0无闰月)
         */
        private val LUNAR_INFO = intArrayOf(
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
        0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
        0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
        0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
        0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252
        )
    }
}
