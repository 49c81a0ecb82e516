/*
 * Implements RecoveryCallback by logging class, method and line of a thrown exception and
 * forwarding the throwable to PgyCrashManager. The stack trace and cause callbacks do nothing.
 */
package com.zx.xiaohui.helper

import android.util.Log
import com.pgyersdk.crash.PgyCrashManager
import com.zxy.recovery.callback.RecoveryCallback

class CrashCallback : RecoveryCallback {

    override fun stackTrace(stackTrace: String?) {

    }

    override fun cause(cause: String?) {

    }

    override fun exception(throwExceptionType: String?, throwClassName: String?, throwMethodName: String?, throwLineNumber: Int) {
        Log.e("exception", "$throwClassName.$throwMethodName:$throwLineNumber")
    }

    override fun throwable(throwable: Throwable?) {
        PgyCrashManager.reportCaughtException(Exception(throwable))
    }
}
