package com.zx.xiaohui.model

import java.util.ArrayList

/*
 * 个推 服务器向手机推送消息类
 * data 消息推送体
 * */
data class PushCreateRequest(val data: ArrayList<PushCreate>)
