/*
 * Holds a student's score, class and grade rankings, and InfoXX entries.
 */
package com.zx.xiaohui.model

data class CUser_StudentGradeDetailResponse(
    val ClassRanking: Int,
    val GredeRanking: Int,
    val InfoList: List<InfoXX>,
    val Score: String
)
