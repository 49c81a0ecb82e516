/*
 * Holds the student fields a client fills in; ID may stay null, while every other field must be
 * given.
 */
package com.zx.xiaohui.model

data class StudentRequest(
    var Birthday: String,
    var CompanyID: String,
    var Height: Int,
    var ID: String? = null,
    var IdCardNo: String,
    var Kindred: Int,
    var OpenID: String,
    var Picture: String,
    var Sex: Int,
    var StudentName: String,
    var Type: Int,
    var UserID: String,
    var Weight: Double
)
