/*
 * Pairs a company ID with a student ID; neither may be null.
 */
package com.zx.xiaohui.model

data class JoinCompanyRequest(
    val CompanyID:String,
    val StudentID:String
)
