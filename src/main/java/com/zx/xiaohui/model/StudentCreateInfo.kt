/*
 * Carries student data for creation; every property is a var and can be reassigned, and only ID is
 * nullable, defaulting to null when omitted.
 */
package com.zx.xiaohui.model

data class StudentCreateInfo(
    var UserID: String,
    var CompanyID: String,
    var OpenID: String,
    var StudentName: String,
    var Sex: Int,
    var Birthday: String,
    var Kindred: Int,
    var Height: Int,
    var Weight: Double,
    var Picture: String,
    var IdCardNo: String,
    var Type: Int,
    var ID: String? = null
)
