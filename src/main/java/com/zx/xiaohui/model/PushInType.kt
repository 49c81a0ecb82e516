package com.zx.xiaohui.model

/**
 * 服务器推送消息 自定义枚举类 类型分为
 *
 */
enum class PushInType {
    /**
     * Ordinals 0..5 feed fromInt; reordering changes mapping, other values throw.
     */
    Leave, // 请假
    Homework,  // 作业
    Class, // 课程
    School, // 通告
    User, // 用户
    Teacher; // 教职通知

    companion object {
        // 通过序号（ordinal）可拿到枚举
        fun fromInt(value: Int) = PushInType.values().first { it.ordinal == value }
    }
}
