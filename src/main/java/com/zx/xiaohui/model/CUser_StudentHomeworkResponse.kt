/*
 * Gson maps one homework item onto this record, with Content holding nested HomeWorkContent
 * objects and Images the image address strings.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Unannotated properties such as CompanyID, SubjectsName or Title must match their JSON keys
 * exactly, so renaming one silently stops it being filled.
 */
data class CUser_StudentHomeworkResponse(
        val CompanyID: String, //所属学校
        val CompanyName: String,
        val Content: ArrayList<HomeWorkContent>,
        @SerializedName("HaveImg") val haveImg: Boolean, //是否含有图片
        @SerializedName("HaveUrl") val haveUrl: Boolean, //是否含有链接
        @SerializedName("HaveVideo") val haveVideo: Boolean, //是否含有视频
        @SerializedName("Id") val id: Int, //作业ID
        val PublishTime: Int, //发布时间
        val Remarks: String,
        val Status: Int,
        @SerializedName("Subjects") val subjects: Int, //科目id
        val SubjectsName: String, //科目名称
        val Title: String,
        val Type: Int, //作业类型
        @SerializedName("HomeworkTitle") val homeworkTitle: String,
        @SerializedName("HomeworkContent") val homeworkContent: String,
        val Images: ArrayList<String> //图片地址数组
)
