/*
 * Immutable record of two integer rankings, a Score kept as a String, and Subjects.
 */
package com.zx.xiaohui.model

data class InfoXX(
    val ClassRanking: Int,
    val GredeRanking: Int,
    val Score: String,
    val Subjects: String
)
