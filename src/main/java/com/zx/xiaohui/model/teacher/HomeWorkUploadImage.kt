package com.zx.xiaohui.model.teacher

//留作业用来上传的图片
data class HomeWorkUploadImage(
        val index: Int, //图片位置
        val imageUrl: String //图片url
)
