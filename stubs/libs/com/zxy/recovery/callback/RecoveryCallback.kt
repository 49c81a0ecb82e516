// Stand-in for the Recovery crash library's callback interface.
package com.zxy.recovery.callback

interface RecoveryCallback {
    fun stackTrace(stackTrace: String?)
    fun cause(cause: String?)
    fun exception(throwExceptionType: String?, throwClassName: String?, throwMethodName: String?, throwLineNumber: Int)
    fun throwable(throwable: Throwable?)
}
