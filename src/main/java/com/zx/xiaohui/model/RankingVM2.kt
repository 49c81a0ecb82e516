/*
 * Holds one ranking entry: a required index plus string fields that default to empty.
 */
package com.zx.xiaohui.model

data class RankingVM2(
    var index: Int,
    var id: String="",
    var no: String="",
    var photo: String="",
    var name: String="",
    var grade: String="",
    var gradePhoto: String="",
)
