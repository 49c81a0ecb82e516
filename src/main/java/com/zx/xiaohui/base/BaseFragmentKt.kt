/*
 * Adds fragment versions of the toast helper and a notice dialog. showToast matches BaseActivity's
 * toast but takes the attached host activity as its context, so it is meant for use while the
 * fragment is attached.
 */
@file:JvmName("BaseFragmentKt")

package com.zx.xiaohui.base

import android.view.Gravity
import com.zx.xiaohui.R
import com.zx.xiaohui.helper.Toasty

//扩展一个输出
fun BaseFragment.showToast(msg: String) {
        //移除掉自定义的地址错误提示
        if(msg.contains("address associated with hostname",true))
            return
        val toast = Toasty.custom(
                activity,
                msg,
                background = resources.getColor(R.color.toast_background),
                textColor = resources.getColor(R.color.mainblack),
                iconRes = 0,
                shouldTint = false

        )
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
}
/**
 * Shows a fixed feature-in-development info dialog with one confirm button on the parent fragment
 * manager, under an empty tag.
 */
fun BaseFragment.showDeveloping(block: ImageAlertDialog.() -> Unit){
    ImageAlertDialog()
        .title("温馨提示").content("功能正在紧张开发中，敬请期待…")
        .dialogType(ImageAlertDialog.DialogType.INFO)
        .okText("确认")
        .then{
        }
        .show(this.parentFragmentManager, "")
}
