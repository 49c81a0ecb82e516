package com.zx.xiaohui.model

//PermissionShare 权限共享
data class PermissionShareVM(
    val imgAdmin: Int = 0,
    val imgAvatar: String? = "",
    val tvAppellative: String = "",
    val ID: String,
    val IsOwner: Boolean
)
