/*
 * For every UserType, only Teacher is isTeacher with getForReq 1 (others 0). Only Parents prints
 * as 家长; all others print as 教师.
 */
package com.zx.xiaohui.model

import org.junit.Assert.assertEquals
import org.junit.Test

class UserTypeTest {
    @Test
    fun onlyTeacherIsTeacherAndOnlyParentsShowAsParent() {
        for (t in UserType.values()) {
            assertEquals(t == UserType.Teacher, t.isTeacher())
            assertEquals(if (t == UserType.Teacher) 1 else 0, t.getForReq())
            assertEquals(if (t == UserType.Parents) "家长" else "教师", t.toString())
        }
    }
}
