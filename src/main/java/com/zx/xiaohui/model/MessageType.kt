package com.zx.xiaohui.model

enum class MessageType {
    OTHER,  //其他消息
    Notice, //家校通知
    Task,   //作业情况
    Leave,  //请假批复
    KQ,     //考勤信息
    JC,     //进出围栏
    BJ,     //报警信息
    Teacher,    //老师私信
    ClassNotice; //班级公告

    companion object {
        /**
         * Codes are ordinals, so reordering shifts them; unknown values throw
         * NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.ordinal == value }
    }
}
