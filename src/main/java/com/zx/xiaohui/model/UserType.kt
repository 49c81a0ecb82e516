/*
 * Enumerates user roles with display labels and integer conversions based on declaration order.
 */
package com.zx.xiaohui.model

enum class UserType{
    Parents,
    Teacher,
    ParentAndTeacher,
    All,
    Admin,
    Super;
    companion object {
        /**
         * A value with no matching ordinal makes first throw NoSuchElementException.
         */
        fun fromInt(value: Int) = UserType.values().first { it.ordinal == value }
    }
    override fun toString(): String = when(this){
        Parents -> "家长"
        else -> "教师"
    }

}


fun UserType.isTeacher(): Boolean = UserType.Teacher == this

fun UserType.getForReq() = if (this == UserType.Teacher) 1 else 0
