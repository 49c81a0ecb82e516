/*
 * Same fields and defaults as ContentItem, but a distinct type, so instances never compare equal.
 */
package com.zx.xiaohui.model.teacher

data class ContentListItem(
	val Content: String = "",
	val HomeType: Int  = 0,
	val Title: String = ""
)
