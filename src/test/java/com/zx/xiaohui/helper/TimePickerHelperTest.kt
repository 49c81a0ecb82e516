/*
 * Checks that TimePickerHelper's conversions between text and milliseconds round-trip at minute
 * precision: seconds are dropped when formatting and ignored when parsing.
 */
package com.zx.xiaohui.helper

import org.junit.Assert.assertEquals
import org.junit.Test

class TimePickerHelperTest {
    @Test
    fun dateTimeTextRoundTripsToTheMinute() {
        val millis = TimePickerHelper.toMilliseconds("2024-06-09 08:30")
        assertEquals("2024-06-09 08:30", TimePickerHelper.toDateTimeString(millis))
        // Adding 59 seconds still formats as 08:30, so parsing that text gives back the original
        // millisecond value.
        assertEquals(millis, TimePickerHelper.toMilliseconds(TimePickerHelper.toDateTimeString(millis + 59_000)))
        assertEquals(millis, TimePickerHelper.toMilliseconds("2024-06-09 08:30:45"))
        assertEquals("2024-06-09", TimePickerHelper.toDateString(millis))
    }
}
