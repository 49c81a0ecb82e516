/*
 * A tree node with mutable properties; Gson maps the JSON keys Name and Children onto name and
 * children, and each child is a SysCompanyTreeItem.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SysCompanySchoolTreeItem(
    var ID: String,
    var ParentID: String,
    @SerializedName("Name") var name: String,
    var SysUserCount: Int,
    var DeviceCount: Int,
    @SerializedName("Children") var children:ArrayList<SysCompanyTreeItem>

)
