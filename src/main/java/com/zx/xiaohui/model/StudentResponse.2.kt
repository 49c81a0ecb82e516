package com.zx.xiaohui.model

data class StudentResponse(
    var Birthday: String?,
    var BirthdayText: String?,
    val ChannelState: String,
    val City: String?,
    val CloudUpdateTime: String,
    val CompanyCheck: Boolean,
    val CompanyID: String,
    val CompanyName: String,
    val ParentCompanyName: String,
    val XQCompanyName: String,
    val DeviceInfo: DeviceInfo?,
    val DeviceListID: Int,
    var DeviceShowID: String,
    val District: String?,
    val EditDate: Int,
    val EditUser: Any,
    var Height: Int,
    val HomeAddress: String,
    val ID: String?,
    val IMEI: String?,
    var IdCardNo: String,
    val InDate: Int,
    val InUser: String?,
    val IsDelete: Boolean,
    val Kindred: Int,
    val KindredText: String,
    val OpenID: String?,
    val Picture: String?,
    val FacePicture: String?,
    val Province: String?,
    val IsShare: Boolean,
    val Sex: Int,
    val SexText: String,
    val SpplyStatus: Int,
    val SpplyStatusText: String,
    val StudentName: String,
    val Type: Int,
    val UserEmail: String?,
    val UserID: String,
    val UserNickName: String,
    val UserPhone: String,
    var Weight: Double,
    val StudentNumber: String?
) {
    // The device stores the pattern one higher than the index used here.
    fun setPattern(pattern: Int) {
        // With no DeviceInfo this does nothing and the pattern is dropped. Index 2 is stored as 3.
        DeviceInfo?.pattern = pattern + 1
    }

    fun getPattern(): Int {
        val pattern = DeviceInfo?.pattern
        // A missing DeviceInfo or a stored 0 both read as index 0, the same as a stored 1.
        // Otherwise a stored 3 returns index 2.
        return if (pattern == null || pattern == 0) 0 else pattern - 1
    }
}
