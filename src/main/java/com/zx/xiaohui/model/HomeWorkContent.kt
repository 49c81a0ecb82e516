/*
 * Title and Content may be null and need null checks; HomeType is required.
 */
package com.zx.xiaohui.model

data class HomeWorkContent(
    val Title: String?,
    val Content: String?,
    val HomeType: Int
)
