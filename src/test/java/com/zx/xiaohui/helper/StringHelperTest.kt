/*
 * Checks StringHelper's input validators and text helpers: phone, code and password formats,
 * shortening long content with an ellipsis, and stripping a leading province or municipality from
 * an address.
 */
package com.zx.xiaohui.helper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StringHelperTest {
    @Test
    fun phoneCodeAndPasswordChecks() {
        assertTrue(StringHelper.checkPhone("13812345678"))
        assertFalse(StringHelper.checkPhone("1381234567"))
        // An 11-digit number starting with 12 is refused, so the validator checks the second digit
        // as well as the length and the digits.
        assertFalse(StringHelper.checkPhone("12812345678"))
        assertFalse(StringHelper.checkPhone("1381234567a"))
        assertTrue(StringHelper.checkCode("1234"))
        assertTrue(StringHelper.checkCode("123456"))
        assertFalse(StringHelper.checkCode("12a4"))
        // Codes of 4 and of 6 digits both pass, while an empty code and one containing a letter
        // fail.
        assertFalse(StringHelper.checkCode(""))
        assertTrue(StringHelper.checkPassword("123456"))
        assertFalse(StringHelper.checkPassword("12345"))
    }

    @Test
    fun shortContentKeepsShortTextAndCutsLongText() {
        assertEquals("明天放假", StringHelper.toShortContent("明天放假"))
        val long = "一".repeat(31)
        // 31 characters become the first 30 followed by three dots. Text of up to 30 characters,
        // like the four above, comes back unchanged.
        assertEquals("一".repeat(30) + "...", StringHelper.toShortContent(long))
    }

    @Test
    fun removeProvinceStripsOnlyALeadingProvince() {
        assertEquals("温州市瓯海区娄桥街道", StringHelper.removeProvince("浙江省温州市瓯海区娄桥街道"))
        assertEquals("南宁市青秀区", StringHelper.removeProvince("广西壮族自治区南宁市青秀区"))
        assertEquals("海淀区中关村", StringHelper.removeProvince("北京市海淀区中关村"))
        // 省 in the middle of the text is left alone, and 北京市 counts as a leading province to
        // strip.
        assertEquals("温州市省府路1号", StringHelper.removeProvince("温州市省府路1号"))
    }
}
