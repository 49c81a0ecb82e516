package com.zx.xiaohui.model

val StudentResponse?.deviceShowId: String
    get() = this?.deviceInfo?.deviceShowID ?: ""

val StudentResponse?.deviceId: String
    get() = this?.deviceInfo?.ID ?: ""

val StudentResponse?.studentId: String
    get() = this?.ID ?: ""

val StudentResponse?.studentNumber: String
    get() = this?.IdCardNo ?: ""

/**
 * Battery is given only when the device has an ID; a device without one yields null, as does a
 * missing student or device.
 */
val StudentResponse?.devicePower: Int?
    get() = this?.deviceInfo?.takeIf { it.ID!=null }?.battery

val StudentResponse?.iMEI: String
    get() = this?.IMEI ?: ""

// "无" only when there is no student at all; a missing name gives ""
val StudentResponse?.studentName: String
    get() = if (this != null) this.studentName ?: "" else "无"

val StudentResponse?.companyId: String
    get() = this?.companyID ?: ""

val StudentResponse?.companyName: String
    get() = this?.companyName ?: ""

val StudentResponse?.parentCompanyName: String
    get() = this?.parentCompanyName ?: ""

/**
 * Falls back to 0.0 when the student, device or latitude is missing.
 */
val StudentResponse?.lat: Double
    get() = this?.deviceInfo?.latitude?.toDouble() ?: 0.0

val StudentResponse?.lng: Double
    get() = this?.deviceInfo?.longitude?.toDouble() ?: 0.0

val StudentResponse?.xQCompanyName: String
    get() = this?.XQCompanyName ?: ""

val StudentResponse?.picture: String
    get() = this?.picture ?: ""
