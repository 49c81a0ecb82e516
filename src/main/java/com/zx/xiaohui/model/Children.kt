/*
 * Holds a named tree node with its parent ID, device and user counts, and an untyped list of
 * children.
 */
package com.zx.xiaohui.model

data class Children(
    val Children: List<Any>,
    val DeviceCount: Int,
    val ID: String,
    val Name: String,
    val ParentID: String,
    val SysUserCount: Int
)
