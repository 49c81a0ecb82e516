/*
 * Ignores the Long it receives and calls the app-wide startLoc on every invocation.
 */
package com.zx.xiaohui.activity

import com.zx.xiaohui.App

internal object AttachedToWindowLocationAction : (Long) -> Unit {
    override fun invoke(t: Long) {
        App.instance.startLoc()
    }
}
