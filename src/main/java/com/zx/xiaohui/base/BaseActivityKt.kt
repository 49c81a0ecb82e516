/*
 * Gives BaseActivity the toast that its success, info and fail helpers use: a centered custom
 * toast without icon or tint, skipped entirely when the text mentions hostname resolution, in any
 * letter case.
 */
@file:JvmName("BaseActivityKt")

package com.zx.xiaohui.base

import android.view.Gravity
import com.zx.xiaohui.R
import com.zx.xiaohui.helper.Toasty

//扩展一个输出
fun BaseActivity.showToast(msg: String) {
    //移除掉自定义的地址错误提示
    if(msg.contains("address associated with hostname",true))
        return
    val toast = Toasty.custom(
            this,
            msg,
            background = resources.getColor(R.color.toast_background),
            textColor = resources.getColor(R.color.mainblack),
            iconRes = 0,
            shouldTint = false

    )
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
