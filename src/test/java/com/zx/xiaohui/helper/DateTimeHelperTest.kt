/*
 * Pins DateTimeHelper's week and calendar arithmetic to Beijing time: weekday numbering from
 * Monday 1 to Sunday 7, the bounds of a week, the day numbers listed for a week, and year, month
 * and day reads. Every input comes from day(), which parses noon in GMT+8. The expected values are
 * therefore fixed calendar facts for that zone.
 */
package com.zx.xiaohui.helper

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateTimeHelperTest {
    /** 北京时间当天中午 */
    private fun day(text: String): Date =
        SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.parse("$text 12:00")!!

    @Test
    fun weekRunsFromMondayOneToSundaySeven() {
        assertEquals(7, DateTimeHelper.getWeekOfDate(day("2024-06-09")))
        assertEquals(1, DateTimeHelper.getWeekOfDate(day("2024-06-10")))
        // 2024-06-09 is a Sunday and its week begins on Monday 2024-06-03, so the begin date's day
        // of month is 3. For Wednesday 2024-06-05 the end falls on the 7th, a Friday.
        assertEquals(3, DateTimeHelper.getMyDay(DateTimeHelper.getBeginDayOfWeek(day("2024-06-09"))))
        assertEquals(7, DateTimeHelper.getMyDay(DateTimeHelper.getEndDayOfWeek(day("2024-06-05"))))
    }

    @Test
    fun weekQueryRunsFromMondayMidnightToTheEndOfFriday() {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("GMT+8") }
        assertEquals("2024-06-03 00:00:00.000", f.format(DateTimeHelper.getBeginDayOfWeek(day("2024-06-09"))))
        // The end bound is the last millisecond of Friday, not of Sunday.
        assertEquals("2024-06-07 23:59:59.999", f.format(DateTimeHelper.getEndDayOfWeek(day("2024-06-05"))))
    }

    @Test
    fun weekDayNumbersRollOverTheMonthEnd() {
        // 2024-05-01 is a Wednesday, so the list starts on Monday 29 April and runs into May. 2024
        // is a leap year, so February reaches 29 before rolling over to 1.
        assertEquals(listOf("29", "30", "1", "2", "3", "4", "5"), DateTimeHelper.getWeekDay(day("2024-05-01")))
        assertEquals(listOf("26", "27", "28", "29", "1", "2", "3"), DateTimeHelper.getWeekDay(day("2024-02-28")))
    }

    @Test
    fun yearMonthDayAreBeijingTime() {
        val newYearInBeijing = Date(1735664400000L) // 2024-12-31T17:00Z = 2025-01-01 01:00 GMT+8
        assertEquals(2025, DateTimeHelper.getMyYear(newYearInBeijing))
        assertEquals(1, DateTimeHelper.getMyMonth(newYearInBeijing))
        assertEquals(1, DateTimeHelper.getMyDay(newYearInBeijing))
    }
}
