package com.zx.xiaohui.model

import java.util.ArrayList

/*
 * 个推 服务器向手机推送消息类
 * */
data class PushCreate(
    val pushIn: String, //消息推送类型
    val pushInfo: String, //消息内容代码
    val pushUser: ArrayList<String> //消息接收用户
)
