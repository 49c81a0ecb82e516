package com.zx.xiaohui.model.teacher

/**
 * Every field is a non-null String, so unknown values must be passed as empty strings, not null.
 */
data class AppLog(
    /**
     * 标签
     */
    val tag: String,
    /**
     * 动作
     */
    val action: String,
    /**
     * 推送id
     */
    val pushID: String,
    /**
     * 设备id
     */
    val deviceToken: String,
    /**
     * 用户名
     */
    val userName: String,
    /**
     * 用户类型 Parent/Teacher
     */
    val curUserType: String,
    /**
     * 别名类型 TeacherPrefix/StudentPrefix/ParentPrefix
     */
    val aliasType: String,
    /**
     * 其它信息
     */
    val message: String
)
