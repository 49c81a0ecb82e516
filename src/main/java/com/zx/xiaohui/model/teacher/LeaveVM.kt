/*
 * Display data for one leave-list row; state is stored as a raw Int rather than a LeaveState.
 */
package com.zx.xiaohui.model.teacher

import com.zx.xiaohui.base.BindingUtil

data class LeaveVM(
        val id: Int,
        val avatar: String,
        val imageWithSex: BindingUtil.Companion.ImageWithSex,
        val name: String,
        val classShow: String,
        val firstLine: String,
        val secondLine: String,
        val state: Int
)
