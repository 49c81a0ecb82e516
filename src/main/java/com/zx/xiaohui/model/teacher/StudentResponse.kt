/*
 * Holds one student record that Gson maps from JSON, with nested device data in deviceInfo. The
 * nullable-receiver extension functions below read it for callers: they accept a null record and
 * replace missing values with defaults, mostly empty strings, so callers need no null checks. Only
 * the pattern accessors convert a value, and they must be used as a pair so the stored offset
 * stays consistent.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class StudentResponse(
    val Birthday: String?,
    val BirthdayText: String?,
    val ChannelState: String?,
    val City: String?,
    val CloudUpdateTime: String?,
    val CompanyCheck: Boolean?,
    @SerializedName("CompanyID") val companyID: String?,
    @SerializedName("CompanyName") val companyName: String?,
    @SerializedName("DeviceInfo") val deviceInfo: DeviceInfo?,
    val DeviceListID: Int?,
    val DeviceShowID: String?,
    val District: String?,
    val EditDate: Int?,
    val EditUser: String?,
    val Height: Int?,
    val HomeAddress: String?,
    val ID: String?,
    val IMEI: String?,
    val IdCardNo: String?,
    val InDate: Int?,
    val InUser: String?,
    val IsDelete: Boolean?,
    val IsShare: Boolean?,
    val Kindred: Int?,
    val KindredText: String?,
    val OpenID: String?,
    @SerializedName("ParentCompanyName") val parentCompanyName: String?,
    @SerializedName("Picture") val picture: String?,
    val Province: String?,
    val Sex: Int?,
    @SerializedName("SexText") val sexText: String?,
    val SpplyStatus: Int?,
    val SpplyStatusText: String?,
    @SerializedName("StudentName") val studentName: String?,
    @SerializedName("StudentNumber") val studentNumber: String?,
    val Type: Int?,
    val UserEmail: String?,
    val UserID: String?,
    val UserNickName: String?,
    @SerializedName("UserPhone") val userPhone: String?,
    val Weight: Int?,
    val XQCompanyName: String?
) {
    // The device stores the pattern shifted by one; 0 or missing means no pattern.
    fun getPattern(): Int {
        // Stored 3 reads as 2; stored 1 and stored 0 both read as 0, so those two cannot be told
        // apart here.
        return deviceInfo?.Pattern?.takeIf { it != 0 }?.let { it - 1 } ?: 0
    }

    fun setPattern(value: Int) {
        // Does nothing when deviceInfo is null; otherwise setPattern(2) stores 3, which getPattern
        // turns back into 2.
        deviceInfo?.Pattern = value + 1
    }
}


fun StudentResponse?.getDeviceShowId() = if (this == null || this.deviceInfo == null) "" else this.deviceInfo.DeviceShowID

/**
 * An empty string comes back for a null record, a missing deviceInfo or a null device ID.
 */
fun StudentResponse?.getDeviceId() = if (this == null || this.deviceInfo == null || this.deviceInfo.ID == null) "" else this.deviceInfo.ID

fun StudentResponse?.getStudentId() = this?.ID ?: ""

fun StudentResponse?.getStudentNumber() = this?.studentNumber ?: ""

/**
 * The result is null whenever the device ID is null, even if Battery holds a value.
 */
fun StudentResponse?.getDevicePower() = if (this == null || this.deviceInfo == null || this.deviceInfo.ID == null) null else this.deviceInfo.Battery

fun StudentResponse?.getIMEI() = this?.IMEI ?: ""

/**
 * A null record gives a fixed placeholder literal, while a record with a null name gives an empty
 * string.
 */
fun StudentResponse?.getStudentName() = if (this == null) "无" else this.studentName ?: ""

fun StudentResponse?.getCompanyId() = this?.companyID ?: ""

fun StudentResponse?.getCompanyName() = this?.companyName ?: ""

fun StudentResponse?.getParentCompanyName() = this?.parentCompanyName ?: ""


/**
 * Missing coordinates fall back to 0.0 here and in getLng, so callers cannot tell them from a real
 * zero reading.
 */
fun StudentResponse?.getLat() = if (this == null || this.deviceInfo == null || this.deviceInfo.Latitude == null) 0.0 else this.deviceInfo.Latitude
fun StudentResponse?.getLng() = if (this == null || this.deviceInfo == null || this.deviceInfo.Longitude == null) 0.0 else this.deviceInfo.Longitude
fun StudentResponse?.getXQCompanyName() = this?.XQCompanyName ?: ""
fun StudentResponse?.getPicture() = this?.picture ?: ""
/**
 * A null record counts as male; otherwise only a sexText equal to the fixed literal does, and a
 * null sexText does not.
 */
fun StudentResponse?.isMale() = if (this == null) true else (this.sexText ?: "") == "男"
