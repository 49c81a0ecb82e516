package com.zx.xiaohui.model.teacher

import com.zx.xiaohui.base.BindingUtil

/**
 * Picture is the only nullable field; every other value is required.
 */
data class StudentVM(
        val Picture: String?,
        val ImageWithSex: BindingUtil.Companion.ImageWithSex,
        val Name: String,
        val Tel: String,
        val Id: String,
        val ClassId: String)
