package com.zx.xiaohui.model.teacher

/**
 * Returns "" when the student or its device info is missing.
 */
fun StudentResponse?.getDeviceShowId() = if (this == null || this.deviceInfo == null) "" else this.deviceInfo.deviceShowID

fun StudentResponse?.getDeviceId() = if (this == null || this.deviceInfo == null || this.deviceInfo.ID == null) "" else this.deviceInfo.ID

fun StudentResponse?.getStudentId() = this?.ID ?: ""

fun StudentResponse?.getStudentNumber() = this?.studentNumber ?: ""

/**
 * Returns null rather than "" when the device has no ID, even if a battery value is present.
 */
fun StudentResponse?.getDevicePower() = if (this == null || this.deviceInfo == null || this.deviceInfo.ID == null) null else this.deviceInfo.battery

fun StudentResponse?.getIMEI() = this?.IMEI ?: ""

/**
 * A missing student yields "无", but a present student with no name yields "".
 */
fun StudentResponse?.getStudentName() = if (this == null) "无" else this.studentName ?: ""

fun StudentResponse?.getCompanyId() = this?.companyID ?: ""

fun StudentResponse?.getCompanyName() = this?.companyName ?: ""

fun StudentResponse?.getParentCompanyName() = this?.parentCompanyName ?: ""


/**
 * Missing coordinates become 0.0, so callers cannot tell them from a real zero.
 */
fun StudentResponse?.getLat() = if (this == null || this.deviceInfo == null || this.deviceInfo.latitude == null) 0.0 else this.deviceInfo.latitude.toDouble()
fun StudentResponse?.getLng() = if (this == null || this.deviceInfo == null || this.deviceInfo.longitude == null) 0.0 else this.deviceInfo.longitude.toDouble()
fun StudentResponse?.getXQCompanyName() = this?.XQCompanyName ?: ""
fun StudentResponse?.getPicture() = this?.picture ?: ""
/**
 * A missing student counts as male, but a missing sexText counts as not male.
 */
fun StudentResponse?.isMale() = if (this == null) true else (this.sexText ?: "") == "男"
