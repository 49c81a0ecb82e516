/*
 * Two-field body pairing a notice Id with Remarks; either may be null.
 */
package com.zx.xiaohui.model.teacher

data class CUser_StudentNoticeAuditRequest(
    val Id: Int?,
    val Remarks: String?
)
