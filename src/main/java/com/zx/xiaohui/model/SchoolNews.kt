/*
 * Holds one news record; every field has a default except isUnRead, which each construction must
 * pass.
 */
package com.zx.xiaohui.model

data class SchoolNews(
    val title: String="",
    val content: String="",
    val contentShort:String="",
    val date: String="",
    val datefull: String="",
    val state:Int=0,
    var img: Int = 0,
    var id: Int = 0,
    val isUnRead: Boolean
)
