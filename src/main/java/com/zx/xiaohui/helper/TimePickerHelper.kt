package com.zx.xiaohui.helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间选择器的毫秒值与显示文字之间的转换
 */
object TimePickerHelper {
    const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm"

    fun toDateTimeString(millseconds: Long, pattern: String = DEFAULT_PATTERN): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(millseconds))

    fun toDateString(millseconds: Long): String = toDateTimeString(millseconds, "yyyy-MM-dd")

    /** 解析 toDateTimeString 默认格式的文字 (后面多出的秒会被忽略) */
    fun toMilliseconds(text: String): Long = SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(text)!!.time
}
