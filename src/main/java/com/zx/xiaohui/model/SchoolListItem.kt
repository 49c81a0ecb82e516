/*
 * Immutable value pairing a name with a companyId; data-class equality compares both strings.
 */
package com.zx.xiaohui.model

data class SchoolListItem(
    val name:String,
    val companyId:String
)
