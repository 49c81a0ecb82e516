package com.zx.xiaohui.model

/**
 * Plain equality check, so a null receiver is not possible here.
 */
fun UserType.isTeacher(): Boolean = UserType.Teacher == this

/**
 * Request code: Teacher is 1, every other user type is 0.
 */
fun UserType.getForReq() = if (this == UserType.Teacher) 1 else 0
