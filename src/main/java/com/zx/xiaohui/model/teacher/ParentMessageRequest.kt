/*
 * Bundles three nullable strings (content, student ID and title) into one immutable value with
 * generated equality, hashing and copy.
 */
package com.zx.xiaohui.model.teacher

data class ParentMessageRequest(
    val Content: String?,
    val StudentId: String?,
    val Title: String?
)
