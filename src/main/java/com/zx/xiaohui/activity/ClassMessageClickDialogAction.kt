/*
 * Confirm callback that ignores the Dialog it receives and opens AddDeviceActivity, using the
 * stored dialog's own activity as context.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class ClassMessageClickDialogAction(private val dialog: ImageAlertDialog) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        dialog.startActivity(Intent(dialog.activity, AddDeviceActivity::class.java))
    }
}
