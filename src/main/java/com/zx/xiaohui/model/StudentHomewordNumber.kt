/*
 * Records whether a student has homework on one day; since every parameter has a default, Kotlin
 * gives the class a no-argument constructor.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class StudentHomewordNumber(var Date: Long = 0L, @SerializedName("DayOfWeek") var dayOfWeek: Int = 1, @SerializedName("HaveHomework") var haveHomework: Boolean = false)
