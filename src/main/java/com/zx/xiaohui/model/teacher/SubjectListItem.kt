package com.zx.xiaohui.model.teacher

/**
 * The defaults allow construction with no arguments: type 0 and an empty name.
 */
data class SubjectListItem(
        val SubjectType: Int = 0,
        val SubjectName:String = "")
