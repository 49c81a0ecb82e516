package com.zx.xiaohui.model

/**
 * Type is text here, so compare it with "1" or "2", not integers.
 */
data class CUser_StudentGradeResponse(
        val Id: String, //成绩单id
        val Type: String, //成绩单类型，1采集成绩，2加权平均分
        val SubjectType: Int, //成绩单学科类型ID
        val Name: String, //成绩单名字
        val Date: Int,
        val IsPublic: Boolean, //该成绩单是否公布
        val IsRangking: Boolean, //是否需要查看排名(vip功能)
        val CompanyId: String,
        val CompanyName: String
)
