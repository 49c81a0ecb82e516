package com.zx.xiaohui.model.teacher

enum class NoticeType {
    OTHER, //其他

    Notice, //通知提醒
    Task, //作业
    Leave, //请假

    School, //学校新闻
    Class, //班级新闻

    Parent; //私信

    companion object {
        /**
         * Maps by declaration order. Values outside 0..6 throw NoSuchElementException.
         */
        fun fromInt(value: Int) = NoticeType.values().first { it.ordinal == value }
    }
}
