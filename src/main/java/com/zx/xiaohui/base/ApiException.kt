/*
 * Carries a string code and a message for failed calls. The Int constructors set code to "FAIL"
 * and fold the number into msg, so 401 with "bad" gives "errcode:401bad".
 */
package com.zx.xiaohui.base

class ApiException : Exception {
    var code: String? = ""
    var msg: String? = null
    var errorCause: Throwable? = null

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(code: Int, message: String?, cause: Throwable?) : this(message, cause) {
        this.code = "FAIL"
        this.msg = "errcode:$code$message"
        this.errorCause = cause
    }

    constructor(code: Int, msg: String) : this(code, msg, Throwable()) {
        this.code = "FAIL"
        this.msg = "errcode:$code$msg"
    }

    fun msg(msg: String) {
        this.msg = msg
    }

    fun code(code: String) {
        this.code = code
    }
}
