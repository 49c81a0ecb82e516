/*
 * Maps a student record and its device from JSON with Gson, and adds accessors that accept a null
 * record. These accessors turn a missing record, device or field into an empty string or 0.0, so
 * callers can read values without null checks. The pattern property shifts the value stored on the
 * device by one.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

fun StudentResponse?.getDeviceShowId(): String
    = this?.deviceInfo?.DeviceShowID ?: ""

fun StudentResponse?.getDeviceId(): String
    = this?.deviceInfo?.ID ?: ""

fun StudentResponse?.getStudentId(): String
    = this?.ID ?: ""

/**
 * Returns the ID card number field, not the separate studentNumber property.
 */
fun StudentResponse?.getStudentNumber(): String
    = this?.idCardNo ?: ""

/**
 * Unlike the other accessors, this yields null rather than a default when the record or device is
 * missing or the device has no ID, which leaves the battery level unknown.
 */
fun StudentResponse?.getDevicePower(): Int?
    = this?.deviceInfo?.takeIf { it.ID!=null }?.Battery

fun StudentResponse?.getIMEI(): String
    = this?.IMEI ?: ""

// "无" only when there is no student at all; a missing name gives ""
fun getStudentName(it: StudentResponse?): String
    = if (it != null) it.studentName ?: "" else "无"

fun StudentResponse?.getCompanyId(): String
    = this?.companyID ?: ""

fun getCompanyName(it: StudentResponse?): String
    = it?.companyName ?: ""

fun getParentCompanyName(it: StudentResponse?): String
    = it?.parentCompanyName ?: ""

/**
 * A missing device gives 0.0 here and in getLng, the same value as a real zero coordinate.
 */
fun StudentResponse?.getLat(): Double
    = this?.deviceInfo?.Latitude ?: 0.0

fun StudentResponse?.getLng(): Double
    = this?.deviceInfo?.Longitude ?: 0.0

fun getXQCompanyName(it: StudentResponse?): String
    = it?.XQCompanyName ?: ""

fun StudentResponse?.getPicture(): String
    = this?.picture ?: ""


/**
 * Properties without SerializedName are matched to JSON keys by their own names. Gson fills fields
 * by reflection, so a non-null type such as studentName can still hold null at runtime, and
 * getStudentName guards against that.
 */
data class StudentResponse(
    @SerializedName("Birthday") var birthday: String?,
    @SerializedName("BirthdayText") var birthdayText: String?,
    @SerializedName("ChannelState") val channelState: String,
    @SerializedName("City") val city: String?,
    val CloudUpdateTime: String,
    val CompanyCheck: Boolean,
    @SerializedName("CompanyID") val companyID: String,
    @SerializedName("CompanyName") val companyName: String,
    @SerializedName("ParentCompanyName") val parentCompanyName: String,
    val XQCompanyName: String,
    @SerializedName("DeviceInfo") val deviceInfo: DeviceInfo?,
    val DeviceListID: Int,
    @SerializedName("DeviceShowID") var deviceShowID: String,
    @SerializedName("District") val district: String?,
    val EditDate: Int,
    val EditUser: Any,
    @SerializedName("Height") var height: Int,
    @SerializedName("HomeAddress") val homeAddress: String,
    val ID: String?,
    val IMEI: String?,
    @SerializedName("IdCardNo") var idCardNo: String,
    val InDate: Int,
    val InUser: String?,
    val IsDelete: Boolean,
    @SerializedName("Kindred") val kindred: Int,
    val KindredText: String,
    val OpenID: String?,
    @SerializedName("Picture") val picture: String?,
    @SerializedName("FacePicture") val facePicture: String?,
    @SerializedName("Province") val province: String?,
    val IsShare: Boolean,
    @SerializedName("Sex") val sex: Int,
    @SerializedName("SexText") val sexText: String,
    val SpplyStatus: Int,
    val SpplyStatusText: String,
    @SerializedName("StudentName") val studentName: String,
    @SerializedName("Type") val type: Int,
    val UserEmail: String?,
    @SerializedName("UserID") val userID: String,
    val UserNickName: String,
    val UserPhone: String,
    @SerializedName("Weight") var weight: Double,
    @SerializedName("StudentNumber") val studentNumber: String?
) {
    // The device stores the pattern one higher than the index used here.
    var pattern: Int
    set(pattern) {
        // Does nothing when deviceInfo is null; setting 2 stores 3.
        deviceInfo?.Pattern = pattern + 1
    }

    get() {
        val pattern = deviceInfo?.Pattern
        // A stored 3 reads as 2, while a missing device, a stored 0 and a stored 1 all read as 0.
        return if (pattern == null || pattern == 0) 0 else pattern - 1
    }
}
