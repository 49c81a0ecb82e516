/*
 * Gson fills this immutable grade-sheet record from JSON; annotated properties read capitalised
 * keys, while unannotated ones such as SubjectType or CompanyId use their Kotlin name as the key.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null types, but Gson sets fields by reflection, so a key missing from the
 * JSON can still leave null here.
 */
data class CUser_StudentGradeResponse(
        @SerializedName("Id") val id: String, //成绩单id
        @SerializedName("Type") val type: String, //成绩单类型，1采集成绩，2加权平均分
        val SubjectType: Int, //成绩单学科类型ID
        @SerializedName("Name") val name: String, //成绩单名字
        @SerializedName("Date") val date: Long,
        @SerializedName("IsPublic") val isPublic: Boolean, //该成绩单是否公布
        val IsRangking: Boolean, //是否需要查看排名(vip功能)
        val CompanyId: String,
        val CompanyName: String
)
