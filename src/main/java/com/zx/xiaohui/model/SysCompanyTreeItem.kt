/*
 * A read-only node that SysCompanySchoolTreeItem holds as its children; Gson maps the JSON keys
 * Name and Children onto name and children.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SysCompanyTreeItem(
    @SerializedName("Children") val children: ArrayList<Children>,
    val DeviceCount: Int,
    val ID: String,
    @SerializedName("Name") val name: String,
    val ParentID: String,
    val SysUserCount: Int
)
