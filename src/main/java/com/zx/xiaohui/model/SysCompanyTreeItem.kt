package com.zx.xiaohui.model

import java.util.ArrayList

/**
 * Fields are read-only, yet the Children ArrayList can still change.
 */
data class SysCompanyTreeItem(
    val Children: ArrayList<Children>,
    val DeviceCount: Int,
    val ID: String,
    val Name: String,
    val ParentID: String,
    val SysUserCount: Int
)
