/*
 * Holds a title, content text and integer HomeType, defaulting to empty strings and zero.
 */
package com.zx.xiaohui.model.teacher

data class ContentItem(
	val Content: String = "",
	val HomeType: Int  = 0,
	val Title: String = ""
)
