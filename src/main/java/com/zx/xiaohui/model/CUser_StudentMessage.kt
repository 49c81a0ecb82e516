package com.zx.xiaohui.model

/**
 * CtModel is nullable, so callers must handle a message without one.
 */
data class CUser_StudentMessage(
        val CtModel: CtModel?,
        val TypeName: String
)
