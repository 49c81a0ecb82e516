/*
 * Holds four error-detail strings, each empty by default.
 */
package com.zx.xiaohui.base

data class NetException(
        val Message: String = "",
        val ExceptionMessage: String = "",
        val ExceptionType: String = "",
        val StackTrace: String = ""
)
