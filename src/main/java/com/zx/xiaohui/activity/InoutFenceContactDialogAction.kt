/*
 * Confirm callback that ignores its Dialog argument and starts EmergencyContactActivity, using the
 * stored dialog's activity as context.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class InoutFenceContactDialogAction(private val dialog: ImageAlertDialog) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        dialog.startActivity(Intent(dialog.activity, EmergencyContactActivity::class.java))
    }
}
