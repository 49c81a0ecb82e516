/*
 * Holds one subject's numeric type and name, read by Gson from capitalized keys.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class SubjectListItem(
        @SerializedName("SubjectType") val subjectType: Int = 0,
        @SerializedName("SubjectName") val subjectName:String = "")
