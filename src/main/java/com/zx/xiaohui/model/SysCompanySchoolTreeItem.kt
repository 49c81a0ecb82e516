package com.zx.xiaohui.model

import java.util.ArrayList

/**
 * Children holds SysCompanyTreeItem rather than this type; every field is mutable.
 */
data class SysCompanySchoolTreeItem(
    var ID: String,
    var ParentID: String,
    var Name: String,
    var SysUserCount: Int,
    var DeviceCount: Int,
    var Children:ArrayList<SysCompanyTreeItem>

)
