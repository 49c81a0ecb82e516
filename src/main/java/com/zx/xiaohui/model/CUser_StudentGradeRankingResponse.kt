package com.zx.xiaohui.model

/**
 * Only Ranking and StudentNumber may be null; Score stays a String.
 */
data class CUser_StudentGradeRankingResponse(
    val GradeId: String,
    val Ranking: String?,
    val RankingList: List<Ranking>,
    val Score: String,
    val StudentHeadImgPath: String,
    val StudentId: String,
    val StudentNumber: String?,
    val StudentName: String
)
