/*
 * Carries a class notice's title, content and date for one class id.
 */
package com.zx.xiaohui.model.teacher

data class ClassNoticeRequest(
    val ClassId: String?,
    val Content: String?,
    val Date: Long?,
    val Title: String?
)
