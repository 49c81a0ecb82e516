/*
 * Confirm callback that ignores its Dialog argument and starts AddDeviceActivity through the
 * stored dialog, with mainActivity as the Intent context.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class GongGaoNotBindSchoolDialogAction(private val dialog: ImageAlertDialog, private val mainActivity: MainActivity) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        dialog.startActivity(Intent(mainActivity, AddDeviceActivity::class.java))
    }
}
