/*
 * Pairs a numeric request code with a uid string.
 */
package com.zx.xiaohui.model

data class AsyncCallBackBody(val request_code:Int, val uid:String)
