package com.zx.xiaohui.activity

import android.app.Dialog

/**
 * Shared singleton, since it holds no state.
 */
internal object InoutFenceEmptyDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        // Confirming this dialog only closes it
    }
}
