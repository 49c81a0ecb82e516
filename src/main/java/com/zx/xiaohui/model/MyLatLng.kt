package com.zx.xiaohui.model

//推送中的坐标
data class MyLatLng(val lat: Double = 0.0, val lng: Double = 0.0)
