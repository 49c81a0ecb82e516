// Stand-in for haibin CalendarView's Calendar (one day of the calendar, with its scheme mark).
package com.haibin.calendarview

class Calendar {
    var year = 0
    var month = 0
    var day = 0
    var scheme: String? = null

    /** Midnight of this day (month 1-based), local time. */
    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis

    fun isSameMonth(other: Calendar?) = other != null && year == other.year && month == other.month

    fun isSameDay(other: Calendar?) = isSameMonth(other) && day == other!!.day

    override fun toString() = "%04d-%02d-%02d".format(year, month, day)
}
