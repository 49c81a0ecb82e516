package com.zx.xiaohui.model

import java.util.ArrayList

/**
 * copy() shares the mutable Content and Images lists. HaveImg is stored on its own and is not
 * derived from Images.
 */
data class CUser_StudentHomeworkResponse(
        val CompanyID: String, //所属学校
        val CompanyName: String,
        val Content: ArrayList<HomeWorkContent>,
        val HaveImg: Boolean, //是否含有图片
        val HaveUrl: Boolean, //是否含有链接
        val HaveVideo: Boolean, //是否含有视频
        val Id: Int, //作业ID
        val PublishTime: Int, //发布时间
        val Remarks: String,
        val Status: Int,
        val Subjects: Int, //科目id
        val SubjectsName: String, //科目名称
        val Title: String,
        val Type: Int, //作业类型
        val HomeworkTitle: String,
        val HomeworkContent: String,
        val Images: ArrayList<String> //图片地址数组
)
