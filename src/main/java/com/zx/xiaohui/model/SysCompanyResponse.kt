/*
 * Holds one company record in a data class whose twenty-two read-only constructor properties are
 * all non-null, so equality, hashing and copy use every one of them.
 */
package com.zx.xiaohui.model

data class SysCompanyResponse(
    val Address: String,
    val Available: Boolean,
    val Category: String,
    val CompanyType: Int,
    val CompanyTypeText: String,
    val EditDate: Int,
    val EditUser: String,
    val Email: String,
    val ID: String,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    val Latitude: Double,
    val Logo: String,
    val Longitude: Double,
    val Manager: String,
    val Name: String,
    val ParentID: String,
    val Phone: String,
    val RegionType: Int,
    val RichText: String,
    val Tel: String
)
