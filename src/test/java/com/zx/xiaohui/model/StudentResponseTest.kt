/*
 * Checks a StudentResponse read by Gson. pattern is DeviceInfo.Pattern minus one both ways: 3
 * reads as 2, and setting 0 stores 1. getStudentNumber gives the IdCardNo, and
 * getStudentName(null) gives 无.
 */
package com.zx.xiaohui.model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class StudentResponseTest {
    @Test
    fun guardPatternIsStoredOneHigherTheAttendanceKeyIsTheIdCardAndAMissingStudentIsNamedNone() {
        val s = Gson().fromJson("""{"StudentNumber":"S1","IdCardNo":"I1","DeviceInfo":{"Pattern":3}}""", StudentResponse::class.java)
        assertEquals("the attendance key is the ID card number", "I1", s.getStudentNumber())
        assertEquals(2, s.pattern)
        s.pattern = 0
        assertEquals(1, s.deviceInfo!!.Pattern)
        assertEquals("无", getStudentName(null))
    }
}
