/*
 * Gives each notice type a Chinese category label, exposed to Java through the NoticeTypeKt class.
 */
@file:JvmName("NoticeTypeKt")

package com.zx.xiaohui.model.teacher

/**
 * The when is exhaustive, so adding a NoticeType constant breaks compilation until a label is
 * added here.
 */
fun NoticeType.toTypeStr() = when(this) {
    NoticeType.OTHER -> "其他"
    NoticeType.Notice -> "通知"
    NoticeType.Task -> "作业情况"
    NoticeType.Leave -> "请假批复"
    NoticeType.School -> "学校公告"
    NoticeType.Class -> "班级公告"
    NoticeType.Parent -> "私信家长"
}
