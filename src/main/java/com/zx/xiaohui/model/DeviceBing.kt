/*
 * Holds a device binding that combines a student's profile, address and company fields, mapped to
 * capitalized JSON keys for Gson. Every property is a var, so an instance can be changed after it
 * is built.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * ID defaults to null, so a binding can be built without one. ID and IMEI carry no annotation, so
 * each matches its JSON key by its exact name. Only ID and studentNumber accept null.
 */
data class DeviceBing(
    @SerializedName("City") var city: String,
    @SerializedName("CompanyID") var companyID: String,
    @SerializedName("CompanyName") var companyName: String,
    @SerializedName("DeviceShowID") var deviceShowID: String,
    @SerializedName("District") var district: String,
    @SerializedName("Height") var height: Int,
    @SerializedName("HomeAddress") var homeAddress: String,
    var ID: String? = null,
    var IMEI: String,
    @SerializedName("IdCardNo") var idCardNo: String,
    @SerializedName("Kindred") var kindred: Int,
    @SerializedName("Picture") var picture: String,
    @SerializedName("FacePicture") var facePicture: String,
    @SerializedName("Province") var province: String,
    @SerializedName("Sex") var sex: Int,
    @SerializedName("StudentName") var studentName: String,
    @SerializedName("Type") var type: Int,
    @SerializedName("UserID") var userID: String,
    @SerializedName("Weight") var weight: Double,
    @SerializedName("Birthday") var birthday: String,
    @SerializedName("StudentNumber") var studentNumber: String?
)
