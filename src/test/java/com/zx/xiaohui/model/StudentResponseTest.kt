package com.zx.xiaohui.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class StudentResponseTest {
    @Test
    fun guardPatternIsStoredOneHigherAndAMissingStudentIsNamedNone() {
        val s = Gson().fromJson("""{"DeviceInfo":{"Pattern":3}}""", StudentResponse::class.java)
        assertEquals(2, s.pattern)
        s.pattern = 0
        assertEquals(1, s.deviceInfo!!.Pattern)
        assertEquals("无", getStudentName(null))
    }
}
