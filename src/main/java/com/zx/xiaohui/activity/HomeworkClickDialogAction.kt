/*
 * Confirm callback that discards the Dialog it is given and opens AddDeviceActivity from the
 * stored dialog's activity.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class HomeworkClickDialogAction(private val dialog: ImageAlertDialog) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        dialog.startActivity(Intent(dialog.activity, AddDeviceActivity::class.java))
    }
}
