/*
 * Confirm callback that ignores its Dialog argument and starts LianXiJiaZhangActivity from the
 * dialog's activity, passing the stored student id in the "studentId" extra.
 */
package com.zx.xiaohui.activity

import android.app.Dialog
import android.content.Intent

import com.zx.xiaohui.base.ImageAlertDialog

internal class AlarmMessageStudentDialogAction(private val dialog: ImageAlertDialog, private val studentId:String) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        val intent = Intent(dialog.activity, LianXiJiaZhangActivity::class.java)
        intent.putExtra("studentId", studentId)
        dialog.startActivity(intent)
    }
}
