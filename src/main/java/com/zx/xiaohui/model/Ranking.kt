/*
 * Maps one student's ranking entry from JSON through Gson, binding most properties to capitalized
 * keys.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

/**
 * StudentId has no SerializedName, so Gson reads it under its own property name, which already
 * matches that key style.
 */
data class Ranking(
    @SerializedName("GradeId") val gradeId: String,
    @SerializedName("Ranking") val ranking: String,
    @SerializedName("Score") val score: String,
    @SerializedName("StudentHeadImgPath") val studentHeadImgPath: String,
    val StudentId: String,
    @SerializedName("StudentName") val studentName: String
)
