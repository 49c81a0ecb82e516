package com.zx.xiaohui.model

/**
 * Not a data class, so equality is identity; Content and both flags stay mutable.
 */
class MessageDetailVM(
    val ID: Int,
    val DateStr: String,
    val TypeStr: String,
    val TimeStr: String,
    val ContentShort: String,
    val ContentLong: String,
    var Content: String,
    var isExpanded:Boolean,
    var isUnRead:Boolean
)
