package com.zx.xiaohui.model

enum class MessageTypeTeacher {
    OTHER,  //其他消息
    Notice, //家校通知
    Task,   //作业情况
    Leave,  //请假批复
    School, //学校公告
    Class,   //班级公告
    Parent, //家长私信
    Attend,//考勤信息
    Alarm; //报警信息

    companion object {
        /**
         * Ordinal lookup: 0 to 8 are valid; anything else, such as -1, throws
         * NoSuchElementException.
         */
        fun fromInt(value: Int): MessageTypeTeacher =
            values().first {
                it.ordinal == value
            }
    }
}
