/*
 * Immutable record of a name, an integer type, a fence id and name, a Long timestamp and a device
 * id.
 */
package com.zx.xiaohui.model

data class InOutFence(val name:String,
                      val type: Int,
                      val fenceId:String,
                      val fenceName:String,
                      val timestamp:Long,
                      val deviceId:String)
