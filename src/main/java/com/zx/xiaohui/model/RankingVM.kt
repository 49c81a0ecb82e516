package com.zx.xiaohui.model

/*
* 排名信息
* */
data class RankingVM(
    var id: String = "",
    var type: String = "",
    var img: Int = 0,
    var title: String = "",
    var date: String = "",
    var state: String = "",
    var color: Int = 0
)
