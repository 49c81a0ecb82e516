package com.zx.xiaohui.model

/**
 * Ranking and Score are strings; ordering them as text puts "10" before "9".
 */
data class Ranking(
    val GradeId: String,
    val Ranking: String,
    val Score: String,
    val StudentHeadImgPath: String,
    val StudentId: String,
    val StudentName: String
)
