/*
 * Holds app-wide constants: server base URLs, a minimum password length, a format string, day,
 * week and two-year spans in milliseconds, and two translucent map colors.
 */
package com.zx.xiaohui.base

import android.graphics.Color

class APP {

    companion object {
        const val APIURL = "https://api.example"
        const val APIURL2_NAME = "url_name:APIURL2"
        const val APIURL2 = "http://files.example:8667/"

        const val JINGANGAPI = "https://api.example"
        const val PASSWORD_MIN_LENTH = 6

        const val HOMESCHOOL_WEEK_FORMAT = "%n%s%n%n%s%n"

        const val MY_ONE_DAY = (24 * 60 * 60 * 1000).toLong()

        const val MY_ONE_WEEK = (7 * 24 * 60 * 60 * 1000).toLong()

        /**
         * The 2L makes the product Long, because 63,072,000,000 ms would overflow Int.
         */
        const val MY_TWO_YEARS = 2L * 365 * 24 * 60 * 60 * 1000

        val MAP_OFFLINE_COLOR = Color.argb(40, 255, 194, 194)

        val MAP_JINGDU_COLOR = Color.argb(10, 64, 88, 246)
    }
}
