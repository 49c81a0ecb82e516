/*
 * Shorthand that forwards to EditInfoActivity.start with the same three arguments.
 */
package com.zx.xiaohui.activity

import com.zx.xiaohui.base.BaseActivity

fun input(myActivity: BaseActivity, myType: EditInfoActivity.EditInfoType, value: String) =
    EditInfoActivity.start(myActivity, myType, value)
