package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * ID alone defaults to null. Properties are var, so changing one changes equals and hashCode
 * results.
 */
data class DeviceBing(
    var City: String,
    @SerializedName("CompanyID") var companyID: String,
    var CompanyName: String,
    @SerializedName("DeviceShowID") var deviceShowID: String,
    var District: String,
    @SerializedName("Height") var height: Int,
    var HomeAddress: String,
    var ID: String? = null,
    var IMEI: String,
    @SerializedName("IdCardNo") var idCardNo: String,
    var Kindred: Int,
    @SerializedName("Picture") var picture: String,
    @SerializedName("FacePicture") var facePicture: String,
    var Province: String,
    @SerializedName("Sex") var sex: Int,
    @SerializedName("StudentName") var studentName: String,
    var Type: Int,
    var UserID: String,
    @SerializedName("Weight") var weight: Double,
    @SerializedName("Birthday") var birthday: String,
    var StudentNumber: String?
)
