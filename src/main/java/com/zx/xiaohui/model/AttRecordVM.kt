package com.zx.xiaohui.model

/**
 * @param attType
 *    - 1：签到
 *    - 2：签退
 * @param state
 * 1: 待签到
 * 2: 待签退
 * 3: 已签退
 */
class AttRecordVM(val attType:Int = 0, val time:String = "", val state:Int = 0, val id:Int? = null, val temperature:Double, val heat:String, val picture:String)
