/*
 * Checks that getCycleShow sorts weekday numbers 1–7 into labels starting with Monday, turns all
 * seven into 每天, and gives an empty string for an empty list.
 */
package com.zx.xiaohui.helper

import org.junit.Assert.assertEquals
import org.junit.Test

class FenceHelperTest {
    @Test
    fun cycleShowsSortedWeekdaysOrEveryDay() {
        assertEquals("周一 周三 周日", FenceHelper.getCycleShow(arrayListOf(7, 1, 3)))
        assertEquals("每天", FenceHelper.getCycleShow(arrayListOf(3, 1, 2, 7, 4, 5, 6)))
        assertEquals("", FenceHelper.getCycleShow(arrayListOf()))
    }
}
