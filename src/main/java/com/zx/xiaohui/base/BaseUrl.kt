/*
 * Holds the base addresses of the user-app and teacher-app APIs as compile-time constants.
 */
package com.zx.xiaohui.base

object BaseUrl {
    const val UserAppURL =
        "https://api.service.example/userappapi"  //服务地址

    const val TeacherAppURL = "https://api.service.example/teacherapp"
}
