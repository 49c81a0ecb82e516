/*
 * Converts between Date values, Unix-second timestamps and display strings, and builds week ranges
 * and relative "time ago" labels. The calendar-field and week helpers pin their Calendar to GMT+8,
 * while the SimpleDateFormat formatters and the today start/end helpers use the device's default
 * time zone. The week helpers all start from getBeginDayOfWeek, which snaps a date to Monday
 * 00:00; the end-of-week, day-list and string variants step forward from that Monday. Relative
 * labels come from parsing a string and passing it to the private format, which compares it with
 * the current time using the millisecond constants and the chained to* unit conversions.
 */
package com.zx.xiaohui.helper

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTimeHelper {
    companion object {
        /**
         * Durations in milliseconds, compared in format against the difference of two Date.time
         * values. ONE_WEEK * 48 (336 days) serves there as the cut-off between month and year
         * labels.
         */
        val ONE_MINUTE: Long = 60 * 1000
        val ONE_HOUR: Long = 3600 * 1000
        val ONE_DAY: Long = 24 * ONE_HOUR
        val ONE_WEEK: Long = 7 * ONE_DAY

        /**
         * Suffixes appended after a count in format; for example, a five-minute difference shows 5
         * followed by the minute suffix.
         */
        val ONE_SECOND_AGO = "秒前"
        val ONE_MINUTE_AGO = "分钟前"
        val ONE_HOUR_AGO = "小时前"
        val ONE_DAY_AGO = "天前"
        val ONE_MONTH_AGO = "月前"
        val ONE_YEAR_AGO = "年前"


        /**
         * Reads the year as seen in GMT+8, so an instant near midnight can fall in a different
         * year than the device's local calendar shows.
         */
        fun getMyYear(date: Date):Int{
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            calendar.time = date
            return calendar.get(Calendar.YEAR)
        }

        fun getMyMonth(date: Date):Int{
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            calendar.time = date
            // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
            return calendar.get(Calendar.MONTH)+1
        }

        fun getMyDay(date: Date):Int{
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            calendar.time = date
            return calendar.get(Calendar.DAY_OF_MONTH)
        }

        val Date.myYear: Int @JvmName("myYearOf") get() = getMyYear(this)
        val Date.myMonth: Int @JvmName("myMonthOf") get() = getMyMonth(this)
        val Date.myDay: Int @JvmName("myDayOf") get() = getMyDay(this)

        /**
         * 得到星期几，周一为1，周日为7
         */
        fun getWeekOfDate(date: Date?):Int {
            // Indexed by Calendar.DAY_OF_WEEK minus 1. Sunday (1) maps to index 0 and yields 7;
            // Monday (2) maps to index 1 and yields 1.
            val weekDays = arrayOf(7,1,2,3,4,5,6)
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            calendar.time = date
            var w = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0)
                w = 0
            return weekDays[w]
        }

        /**
         * 得到某一天的周一
         */
        fun getBeginDayOfWeek(date: Date?): Date {
            val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            cal.time = date
            val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
            // Sunday is DAY_OF_WEEK 1, so it is treated as 8 to keep it at the end of a
            // Monday-to-Sunday week. Adding 2 - day then moves back to Monday: Wednesday (4) adds
            // -2 and Sunday adds -6.
            val day = if (dayOfWeek == 1) dayOfWeek + 7 else dayOfWeek
            cal.add(Calendar.DATE, 2 - day)
            // 周一零点
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            return cal.time
        }

        /**
         * 得到某一天的周一的日期
         */
        fun getBeginDayOfWeekStr(date: Date?): String {
            // Pattern gives a two-digit month, a dot and a two-digit day.
            val sdf = SimpleDateFormat("MM.dd")
            return sdf.format(getBeginDayOfWeek(date))
        }


        fun getMonthDayStr(date: Date?): String {
            val sdf = SimpleDateFormat("MM.dd")
            return sdf.format(date)
        }

        /**
         * 得到某一天的周五的日期
         */
        fun getEndDayOfWeekStr(date: Date?): String {
            // Formats the Friday from getEndDayOfWeek; its time of 23:59:59.999 is dropped by the
            // pattern.
            val sdf = SimpleDateFormat("MM.dd")
            return sdf.format(getEndDayOfWeek(date))
        }

        /**
         * Returns the seven day-of-month numbers, as strings, from Monday to Sunday of the week
         * containing date. After the last day of Monday's month the count wraps to 1, so a Monday
         * on the 29th of a 30-day month gives 29, 30, 1, 2, 3, 4, 5.
         */
        fun getWeekDay(date:Date?):ArrayList<String> {
            // getBeginDayOfWeek is called twice, once for the day and once for the month, and both
            // values are parsed back from formatted text.
            var tempDay: Int = Integer.parseInt(
                SimpleDateFormat("dd", Locale.CHINA)
                    .format(getBeginDayOfWeek(date))
            )
            val month = Integer.parseInt(SimpleDateFormat("MM", Locale.CHINA)
                .format(getBeginDayOfWeek(date)))

            var tempArray = ArrayList<String>()

            // 加上第一天（周一）
            tempArray.add(tempDay.toString())

            // Months outside this set are treated as having 31 days. February is inside the set,
            // but it is handled by its own branch below.
            val is31 = !setOf(2, 4, 6, 9, 11).contains(month)

            // 二月按实际天数计算
            val maxDay = if (month == 2) {
                // getActualMaximum gives 28 or 29, depending on the year of that Monday.
                val monthCal = Calendar.getInstance()
                monthCal.time = getBeginDayOfWeek(date)
                monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            } else if (is31) 31 else 30

            // 第2天（周二）
            tempDay += 1
            // At most one wrap can happen, since seven days cannot cross two month ends.
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())
            // 第3天（周三）
            tempDay += 1
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())
            // 第4天（周四）
            tempDay += 1
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())
            // 第5天（周五）
            tempDay += 1
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())
            // 第6天（周六）
            tempDay += 1
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())
            // 第7天（周日）
            tempDay += 1
            if (tempDay > maxDay) {
                tempDay = 1
            }
            tempArray.add(tempDay.toString())

            return tempArray
        }

        /**
         * Unlike getWeekDay, this steps a GMT+8 Calendar by whole days, so Calendar itself handles
         * month and year ends. The list holds seven Dates, Monday 00:00 through Sunday 00:00.
         */
        fun getWeekDayDate(date:Date?):ArrayList<Date> {

            val startDate =  getBeginDayOfWeek(date)

            var weekDays = ArrayList<Date>()

            weekDays.add(startDate)

            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))//用GMT+8 才能保证在不同时区的机器上 这个时间点都是北京时间
            calendar.time = startDate


            // 第2天（周二）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            // 第3天（周三）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            // 第4天（周四）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            // 第5天（周五）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            // 第6天（周六）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            // 第7天（周日）
            calendar.add(Calendar.DATE, 1)
            weekDays.add(calendar.time)

            return weekDays
        }

        /**
         * 得到某一天的周五
         */
        fun getEndDayOfWeek(date: Date?): Date {
            // Uses the same GMT+8 zone as getBeginDayOfWeek, so the added days are counted in that
            // zone.
            val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
            cal.time = getBeginDayOfWeek(date)
            // The week here ends on Friday, not Sunday: its last moment is Monday 00:00 plus 5 days,
            // less 1 ms.
            cal.add(Calendar.DAY_OF_WEEK, 5)
            cal.add(Calendar.MILLISECOND, -1)
            return cal.time
        }

        /**
         * time is in Unix seconds and is multiplied by 1000 for Date; for example, 1 becomes
         * Date(1000), one second after the epoch.
         */
        fun unixToString(time:Long) :String {
            val date = Date(time * 1000)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Same seconds-to-Date step as above, with a caller-supplied pattern. An invalid pattern
         * makes the SimpleDateFormat constructor throw IllegalArgumentException.
         */
        fun unixToString(time:Long,fmt:String) :String {
            val date = Date(time * 1000)
            val dateFormat = SimpleDateFormat(fmt, Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        //传入一个格式化字符串
        fun getTimeFmt(fmt:String):String{
            // Formats the current moment. format accepts the Long millisecond value because
            // DateFormat.format(Object) takes a Number.
            val date = Date()
            val dateFormat = SimpleDateFormat(fmt, Locale.CHINA)
            val startTimeString = dateFormat.format(date.time)
            return startTimeString
        }

        /**
         * Current Unix time in whole seconds; integer division drops the milliseconds.
         */
        fun unixTimeStamp():Long{
            return Date().time /1000
        }

        fun unixTimeStamp(date: Date):Long{
            return date.time/1000
        }

        //获取当日日期的 整数 保证和传入的 unix 拥有最接近的时间 所以可以用来计算两个时间戳的 差值
        fun integerDay(n: Int): Int {
            var nx =n
            nx = nx + 8 * 3600
            // Adding 8 hours and taking the remainder mod 86400 gives the seconds elapsed since
            // midnight in GMT+8, and subtracting that from n leaves that midnight. For n = 0,
            // 28800 % 86400 = 28800, so the result is -28800.
            return n - nx % 86400
        }



        /**
         * HH:mm:ss of a Unix-seconds value, in the device default time zone.
         */
        fun unixToTimeString(time: Long): String{
            val date = Date(time * 1000)
            val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Expects text in yyyy-MM-dd, a literal T, then HH:mm:ss, and returns only the time part.
         * Text that does not match throws ParseException.
         */
        @Throws(ParseException::class)
        fun toTimeString(time: String): String{
            val idf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA)
            val date = idf.parse(time)
            val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Month and day, with the Chinese month and day markers, from a Unix-seconds value.
         */
        fun unixToDateStrMd(time: Long): String{
            val date = Date(time * 1000)
            val dateFormat = SimpleDateFormat("MM月dd日", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Unlike the unix* helpers, time here is already in milliseconds and is not multiplied by
         * 1000.
         */
        fun timeToDateStrMdhm(time: Long): String{
            val date = Date(time)
            val dateFormat = SimpleDateFormat("M月d日 HH:mm", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Formats only the hours and minutes of a Unix-seconds value.
         */
        fun unixToTimeStrMd(time: Long): String{
            val date = Date(time * 1000)
            val dateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)
            val startTimeString = dateFormat.format(date)
            return startTimeString
        }

        /**
         * Returns milliseconds, not seconds, for midnight today in the device default time zone.
         */
        fun getTodayStartTime(): Long{
            val todayStart = Calendar.getInstance()
            todayStart.time = Date()
            todayStart.set(Calendar.HOUR_OF_DAY, 0)
            todayStart.set(Calendar.MINUTE, 0)
            todayStart.set(Calendar.SECOND, 0)
            return todayStart.time.time
        }

        /**
         * date is in milliseconds. The result is 23:59:59 of that day in the device default zone,
         * also in milliseconds.
         */
        fun getTheDayEndTime(date:Long): Long{
            val todayEnd = Calendar.getInstance()
            todayEnd.time = Date(date)
            todayEnd.set(Calendar.HOUR_OF_DAY, 23)
            todayEnd.set(Calendar.MINUTE, 59)
            todayEnd.set(Calendar.SECOND, 59)
            return todayEnd.time.time
        }

        fun getTodayEndTime(): Long{
            val todayEnd = Calendar.getInstance()
            todayEnd.time = Date()
            todayEnd.set(Calendar.HOUR_OF_DAY, 23)
            todayEnd.set(Calendar.MINUTE, 59)
            todayEnd.set(Calendar.SECOND, 59)
            return todayEnd.time.time
        }


        /**
         * Because parse is given a ParsePosition, it returns null instead of throwing
         * ParseException when the text does not match. A successful parse yields whole seconds.
         */
        fun stringToUnix(date:String) : Long{
            val pos = ParsePosition(0)
            val dateMill = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return dateMill.parse(date, pos).time/1000
        }

        /**
         * Same value as unixTimeStamp(): the current time in Unix seconds.
         */
        fun today():Long{
            return Date().time / 1000
        }

        /**
         * Parses a T-separated timestamp in the device default zone, then turns it into a relative
         * label through format.
         */
        @Throws(ParseException::class)
        fun getTimeCount(dateTime: String):String{
            val idf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = idf.parse(dateTime)
            return format(date)
        }

        /**
         * Same as getTimeCount, but for a space-separated timestamp.
         */
        fun getTimeCount1(dateTime: String):String{
            val idf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = idf.parse(dateTime)
            return format(date)
        }

        /**
         * Picks a label by comparing now minus date against rising thresholds. Each count is
         * forced to at least 1, so a diff under one second, or a future date, reads as 1 second
         * ago.
         */
        private fun format(date: Date): String {
            val now = Date().time
            val ago = date.time

            var diff = now - ago

            return when {
                diff < ONE_MINUTE * 1 -> {
                    /**
                     * 一分钟内
                     */
                    "${if(toSeconds(diff)>0) toSeconds(diff) else 1}$ONE_SECOND_AGO"

                }
                diff < ONE_MINUTE * 45 -> {
                    /**
                     * 45 分钟内
                     */
                    "${if(toMinutes(diff)>0) toMinutes(diff) else 1}$ONE_MINUTE_AGO"

                }
                // From 45 minutes on, hours are counted: 50 minutes gives toHours 0, which is
                // shown as 1 hour.
                diff < ONE_HOUR * 24 -> {
                    /**
                     * 一天内
                     */
                    "${if(toHours(diff)>0) toHours(diff) else 1}$ONE_HOUR_AGO"

                }
                // Any difference from 24 to 48 hours shows this label, whatever the calendar day.
                diff < ONE_HOUR * 48 -> {
                    /**
                     * 二天内
                     */
                    "昨天"

                }
                diff < ONE_DAY * 30 -> {
                    /**
                     * 三十天内
                     */
                    "${if(toDays(diff)>0) toDays(diff) else 1}$ONE_DAY_AGO"
                }
                // Months count as 30 days: 45 days gives toDays 45, and 45 / 30 = 1.
                diff < ONE_WEEK * 48 -> {
                    /**
                     * 一年内
                     */
                    "${if(toMonths(diff)>0) toMonths(diff) else 1}$ONE_MONTH_AGO"
                }
                else -> {
                    /**
                     * 一年以前
                     */
                    "${if(toYears(diff)>0) toYears(diff) else 1}$ONE_YEAR_AGO"
                }
            }
        }

        /**
         * The to* functions chain integer divisions from milliseconds, each truncating toward
         * zero.
         */
        private fun toSeconds(date: Long): Long {
            return date / 1000
        }

        private fun toMinutes(date: Long): Long {
            return toSeconds(date) / 60
        }

        private fun toHours(date: Long): Long {
            return toMinutes(date) / 60
        }

        private fun toDays(date: Long): Long {
            return toHours(date) / 24
        }

        private fun toMonths(date: Long): Long {
            return toDays(date) / 30
        }

        /**
         * A year here is 12 of the 30-day months (360 days). From 336 to 359 days, toYears is 0
         * and the label shows 1.
         */
        private fun toYears(date: Long): Long {
            return toMonths(date) / 12
        }
    }
}
