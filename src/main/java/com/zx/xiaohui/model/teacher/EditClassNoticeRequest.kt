/*
 * Same fields as ClassNoticeRequest plus a required, non-null integer Id.
 */
package com.zx.xiaohui.model.teacher

data class EditClassNoticeRequest(
    val Id: Int,
    val ClassId: String?,
    val Content: String?,
    val Date: Long?,
    val Title: String?
)
