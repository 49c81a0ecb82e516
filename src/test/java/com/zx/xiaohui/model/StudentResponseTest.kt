package com.zx.xiaohui.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class StudentResponseTest {
    @Test
    fun serverJsonFillsFieldsAndGuardPatternIsStoredOneHigher() {
        val s = Gson().fromJson("""{"StudentName":"小明","StudentNumber":"S1","IdCardNo":"I1","DeviceInfo":{"DeviceShowID":"W1","Pattern":3}}""",
                StudentResponse::class.java)
        assertEquals("小明", getStudentName(s))
        assertEquals("the attendance key is the ID card number", "I1", s.getStudentNumber())
        assertEquals("W1", s.getDeviceShowId())
        assertEquals(2, s.pattern)
        s.pattern = 0
        assertEquals(1, s.deviceInfo!!.Pattern)
        assertEquals("无", getStudentName(null))
    }
}
