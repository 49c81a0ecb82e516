/*
 * Wraps a server reply: a string code and optional message fixed at construction, plus a
 * replaceable payload of type T.
 */
package com.zx.xiaohui.base

open class BaseResponse<T> {
    fun empty() {
      data= "" as T
    }

    constructor(code: String, msg: String?, data: T? = null) {
        this.code = code
        this.msg = msg
        this.data = data
    }

    val code: String
    val msg: String?
    var data: T?

}
