/*
 * Pairs a contact name with a telephone string, both non-null.
 */
package com.zx.xiaohui.model.teacher

data class UrgentContactVM(
    val name: String,
    val tel: String
)
