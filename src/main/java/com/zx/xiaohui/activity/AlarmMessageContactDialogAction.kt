/*
 * Confirm callback for an ImageAlertDialog: it ignores the Dialog argument and starts
 * EmergencyContactActivity through the stored dialog, with the main activity as context.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class AlarmMessageContactDialogAction(private val dialog: ImageAlertDialog, private val mainActivity: MainActivity) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        dialog.startActivity(Intent(mainActivity, EmergencyContactActivity::class.java))
    }
}
