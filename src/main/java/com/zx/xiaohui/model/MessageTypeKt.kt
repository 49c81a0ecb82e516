/*
 * Turns each MessageType and MessageTypeTeacher constant into its Chinese label; Java sees both as
 * static MessageTypeKt.toTypeStr methods.
 */
@file:JvmName("MessageTypeKt")

package com.zx.xiaohui.model

/**
 * This when covers every constant with no else, so adding one breaks compilation until it gets a
 * label.
 */
fun MessageType.toTypeStr() = when (this) {
    MessageType.OTHER -> "其他消息"
    MessageType.Notice -> "家校通知"
    MessageType.Task -> "作业情况"
    MessageType.Leave -> "请假批复"
    MessageType.KQ -> "考勤信息"
    MessageType.JC -> "进出围栏"
    MessageType.BJ -> "报警信息"
    MessageType.ClassNotice -> "班级公告"
    MessageType.Teacher -> "老师私信"
}

/**
 * Attend shares the KQ label, and Class shares the ClassNotice label.
 */
fun MessageTypeTeacher.toTypeStr() = when (this) {
    MessageTypeTeacher.OTHER -> "其他消息"
    MessageTypeTeacher.Notice -> "家校通知"
    MessageTypeTeacher.Task -> "作业情况"
    MessageTypeTeacher.Leave -> "请假批复"
    MessageTypeTeacher.School -> "学校公告"
    MessageTypeTeacher.Class -> "班级公告"
    MessageTypeTeacher.Parent -> "家长私信"
    MessageTypeTeacher.Attend -> "考勤信息"
    MessageTypeTeacher.Alarm -> "报警信息"
}
