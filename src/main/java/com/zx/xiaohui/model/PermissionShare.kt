package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

//设备分享的权限
data class PermissionShare(
    val ID: String,
    @SerializedName("UserID") val userID: String?,
    @SerializedName("UserNickName") val userNickName: String?,
    @SerializedName("Phone") val phone: String,
    @SerializedName("Picture") val picture: String?,
    @SerializedName("IsOwner") val isOwner: Boolean,
    @SerializedName("IsManage") val isManage: Boolean,
    @SerializedName("IsLocation") val isLocation: Boolean,
    @SerializedName("IsMotionRecord") val isMotionRecord: Boolean,
    @SerializedName("IsMotionTrajectory") val isMotionTrajectory: Boolean,
    @SerializedName("IsNotice") val isNotice: Boolean
)
