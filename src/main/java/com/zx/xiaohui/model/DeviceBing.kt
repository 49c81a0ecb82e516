package com.zx.xiaohui.model

/**
 * ID alone defaults to null. Properties are var, so changing one changes equals and hashCode
 * results.
 */
data class DeviceBing(
    var City: String,
    var CompanyID: String,
    var CompanyName: String,
    var DeviceShowID: String,
    var District: String,
    var Height: Int,
    var HomeAddress: String,
    var ID: String? = null,
    var IMEI: String,
    var IdCardNo: String,
    var Kindred: Int,
    var Picture: String,
    var FacePicture: String,
    var Province: String,
    var Sex: Int,
    var StudentName: String,
    var Type: Int,
    var UserID: String,
    var Weight: Double,
    var Birthday: String,
    var StudentNumber: String?
)
