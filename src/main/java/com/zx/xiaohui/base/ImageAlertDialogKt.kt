/*
 * Extension helpers that create an ImageAlertDialog, configure it and show it through the relevant
 * fragment manager. The activity and fragment versions show nothing if a dialog with their tag is
 * already present or if App.instance.isDoingBinding is true. The other two show unconditionally
 * with an empty tag.
 */
@file:JvmName("ImageAlertDialogKt")

package com.zx.xiaohui.base

import com.zx.xiaohui.App

/**
 * 弹出期待窗
 */
fun BaseActivity.showDeveloping(block: (ImageAlertDialog) -> Unit) {
    val dlg = ImageAlertDialog()
            .title("温馨提示")
            .dialogType(ImageAlertDialog.DialogType.INFO)
            .content("功能正在紧张开发中，敬请期待…")
            .okText("确认")
            .then {
            }
    // With an empty tag there is no duplicate check, so each call adds another dialog.
    dlg.show(supportFragmentManager, "")
}

/**
 * 显示提示框
 */
fun BaseActivity.showInfo(block: (ImageAlertDialog) -> Unit) {
    if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") != null)
        return
    if (App.instance.isDoingBinding) return
    val dlg = ImageAlertDialog()
    // The block runs before show, so its setter calls take effect when the dialog is created.
    block.invoke(dlg)
    dlg.show(supportFragmentManager, "BaseActivity.showInfo")
}

/**
 * 显示提示框
 */
fun BaseFragment.showInfo(block: (ImageAlertDialog) -> Unit) {
    if (requireFragmentManager().findFragmentByTag("BaseFragment.showInfo") != null)
        return
    if (App.instance.isDoingBinding) return
    val dlg = ImageAlertDialog()
    block.invoke(dlg)
    dlg.show(requireFragmentManager(), "BaseFragment.showInfo")
}

/**
 * 显示提示框
 */
fun <T> QJBaseAdapter<T>.showInfo(context: BaseActivity, block: (ImageAlertDialog) -> Unit) {
    val dlg = ImageAlertDialog()
    block.invoke(dlg)
    dlg.show(context.supportFragmentManager, "")
}
