package com.zx.xiaohui.helper

import com.zx.xiaohui.model.teacher.Subjects

object HomeworkHelper {
    /** 学科(编号或名称)对应的图标 */
    fun getCourseDrawable(type: String): Int =
        (Subjects.values().firstOrNull { it.toString() == type } ?: Subjects.fromInt(type.toIntOrNull() ?: 0)).drawable
}
