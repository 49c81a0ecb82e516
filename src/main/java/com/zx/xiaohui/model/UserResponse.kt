/*
 * Holds a user record that Gson fills from JSON, along with extension helpers that accept a null
 * receiver and fall back to empty strings or default labels, so callers can use them before a user
 * is loaded. regPush first enables the push agent and then, once that succeeds, binds the push id
 * as an alias and reports the result to the server log endpoint. exitPush removes that alias and
 * reports only failures. The push id and the role label in each report both depend on the app-wide
 * current user type, read at call time.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

import android.util.Log
import com.umeng.message.IUmengCallback
import com.umeng.message.PushAgent
import com.zx.xiaohui.App
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.model.teacher.AppLog

/**
 * Properties without SerializedName rely on Gson matching the property name exactly as written,
 * including the capital first letter.
 */
data class UserResponse(
    val Birthday: String?,
    val CloudUpdateTime: String?,
    val CloudUserID: Int?,
    val CloudUserType: Int?,
    val CloudUserTypeText: String?,
    @SerializedName("CompanyID") val companyID: String?,
    @SerializedName("CompanyName") val companyName: String?,
    val EditDate: Int?,
    val EditUser: String?,
    val Email: String?,
    val ID: String?,
    val IdCardNo: String?,
    val InDate: Int?,
    val InUser: String?,
    val IsDelete: Boolean?,
    @SerializedName("NickName") val nickName: String?,
    val OpenID: String?,
    @SerializedName("Phone") val phone: String?,
    @SerializedName("Picture") val picture: String?,
    @SerializedName("FacePicture") val facePicture: String?,
    val Scope: String?,
    val Sex: Int?,
    val SexText: String?,
    @SerializedName("ContinuousLoginDay") val continuousLoginDay: Int?,
    @SerializedName("UserType") val userType: Int?,
    val SysUserId: String
) {

}
fun UserResponse?.getPicture(): String
    {
        return this?.picture ?: ""
    }
fun UserResponse?.getPhone(): String
    {
        return this?.phone ?: ""
    }

fun UserResponse?.getNickName(): String
    =this?.nickName?:""
/**
 * For a teacher the alias is SysUserId; any other role uses ID. A null receiver gives an empty
 * string.
 */
fun UserResponse?.getPushId():String = when {
    this==null->""
    App.instance.curUserType.isTeacher() -> this.SysUserId ?: ""
    else -> this.ID ?: ""
}

/**
 * Uses the same teacher check as getPushId, so the alias type follows the chosen id; a null
 * receiver falls back to userId.
 */
fun UserResponse?.getAliasType(): String = when {
    this == null -> "userId"
    App.instance.curUserType.isTeacher() -> "teacherId"
    else -> "userId"
}

fun UserResponse?.getID(): String
    =this?.ID?:""
fun UserResponse?.regPush() {
    val pushId=this.getPushId()
    val pushAgent = PushAgent.getInstance(App.instance.applicationContext)
    // The alias is set only inside onSuccess. If enabling fails, no alias is bound and only the
    // error is reported.
    pushAgent.enable(object :IUmengCallback{
        override fun onSuccess() {
            pushAgent.setAlias(
                pushId,
                "userId"
            ) { isSuccess, message ->
                Log.d("LINXDEBUG", "$isSuccess $message")
                if(!isSuccess){
                    // The empty error handler swallows upload errors, so a failed log report never
                    // reaches the caller or retries.
                    ApiClient.teacherApi.postPushLog(
                        AppLog(
                            "LINXDEBUG",
                            "mPushAgent.setAlias",
                            pushId?:"",
                            pushAgent.registrationId,
                            this@regPush.getNickName(),
                            if(App.instance.curUserType.isTeacher()) "教师" else "家长",
                            "userId",
                            "setAlias失败:$message"
                        )
                    ).dispatchDefault().subscribe({

                    },{
                        //上传失败也没关系
                    })
                }else{
                    ApiClient.teacherApi.postPushLog(
                        AppLog(
                            "LINXDEBUG",
                            "mPushAgent.setAlias",
                            pushId?:"" ,
                            pushAgent.registrationId,
                            this@regPush.getNickName(),
                            if(App.instance.curUserType.isTeacher()) "教师" else "家长",
                            "userId",
                            "setAlias成功:$message"
                        )
                    ).dispatchDefault().subscribe({

                    },{
                        //上传失败也没关系
                    })
                }
            }
        }

        // 失败，其中 errCode 为错误码，errDescription 是错误信息
        override fun onFailure(errCode: String?, errDescription: String?) {
            // orEmpty turns a null code or description into an empty string instead of the text
            // null.
            Log.d("LINXDEBUG", "启用推送失败:p0:${errCode.orEmpty()} p1:${errDescription.orEmpty()}")
            //上报推送日志
            ApiClient.teacherApi.postPushLog(
                AppLog(
                    "LINXDEBUG",
                    "mPushAgent.enable",
                    pushId?:"",
                    pushAgent.registrationId,
                    this@regPush.getNickName(),
                    if(App.instance.curUserType.isTeacher()) "教师" else "家长",
                    "userId",
                    "启用推送失败:p0:${errCode.orEmpty()} p1:${errDescription.orEmpty()}"
                )
            ).dispatchDefault().subscribe({

            },{
                //上传失败也没关系
            })
        }
    })

}
fun UserResponse?.exitPush(){
    // The id comes from the current user type at call time, so it matches the alias regPush bound
    // only while that type is unchanged.
    val pushId=this.getPushId()
    val pushAgent = PushAgent.getInstance(App.instance.applicationContext)
    pushAgent.deleteAlias(
        pushId,
        "userId"
    ) { isSuccess, message ->
        Log.d("LINXDEBUG", "$isSuccess $message")
        // Only a failed removal is uploaded; a success is written only to the local debug log.
        if(!isSuccess){
            ApiClient.teacherApi.postPushLog(
                AppLog(
                    "LINXDEBUG",
                    "mPushAgent.deleteAlias",
                    pushId ?:"",
                    pushAgent.registrationId,
                    this.getNickName(),
                    if(App.instance.curUserType.isTeacher()) "教师" else "家长",
                    "userId",
                    "deleteAlias失败:$message"
                )
            ).dispatchDefault().subscribe({

            },{
                //上传失败也没关系
            })
        }
    }
}
