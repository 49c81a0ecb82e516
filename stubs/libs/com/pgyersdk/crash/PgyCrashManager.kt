// Stand-in for Pgyer's crash-report service: register is a no-op, caught exceptions are logged and kept.
package com.pgyersdk.crash

import android.util.Log

object PgyCrashManager {
    @JvmStatic val reported: MutableList<Exception> = mutableListOf()

    @JvmStatic fun register() {}

    @JvmStatic fun reportCaughtException(e: Exception?) {
        if (e == null) return
        reported.add(e)
        Log.e("PgyCrashManager", "caught exception", e)
    }
}
