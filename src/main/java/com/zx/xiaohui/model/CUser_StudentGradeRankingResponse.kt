/*
 * Holds a student's grade ranking result for Gson, including the student's score and a list of
 * Ranking entries. Ranking and StudentNumber are the only nullable properties, so callers must
 * handle null for them.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class CUser_StudentGradeRankingResponse(
    @SerializedName("GradeId") val gradeId: String,
    @SerializedName("Ranking") val ranking: String?,
    @SerializedName("RankingList") val rankingList: List<Ranking>,
    @SerializedName("Score") val score: String,
    @SerializedName("StudentHeadImgPath") val studentHeadImgPath: String,
    val StudentId: String,
    val StudentNumber: String?,
    @SerializedName("StudentName") val studentName: String
)
