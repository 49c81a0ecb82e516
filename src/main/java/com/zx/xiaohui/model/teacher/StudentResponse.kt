package com.zx.xiaohui.model.teacher

data class StudentResponse(
    val Birthday: String?,
    val BirthdayText: String?,
    val ChannelState: String?,
    val City: String?,
    val CloudUpdateTime: String?,
    val CompanyCheck: Boolean?,
    val CompanyID: String?,
    val CompanyName: String?,
    val DeviceInfo: DeviceInfo?,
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
    val ParentCompanyName: String?,
    val Picture: String?,
    val Province: String?,
    val Sex: Int?,
    val SexText: String?,
    val SpplyStatus: Int?,
    val SpplyStatusText: String?,
    val StudentName: String?,
    val StudentNumber: String?,
    val Type: Int?,
    val UserEmail: String?,
    val UserID: String?,
    val UserNickName: String?,
    val UserPhone: String?,
    val Weight: Int?,
    val XQCompanyName: String?
) {
    // The device stores the pattern shifted by one; 0 or missing means no pattern.
    fun getPattern(): Int {
        // A stored 3 reads back as 2. A stored 0, a stored 1, a null pattern and a null DeviceInfo
        // all read back as 0.
        return DeviceInfo?.pattern?.takeIf { it != 0 }?.let { it - 1 } ?: 0
    }

    fun setPattern(value: Int) {
        // setPattern(2) stores 3. The write is silently dropped when DeviceInfo is null, and
        // copies made with copy() share the same DeviceInfo.
        DeviceInfo?.pattern = value + 1
    }
}
