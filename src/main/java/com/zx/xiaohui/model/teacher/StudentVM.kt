/*
 * Holds one student's details as read by Gson, with name, tel, id and classId taken from
 * capitalized JSON keys.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

import com.zx.xiaohui.base.BindingUtil

data class StudentVM(
        val Picture: String?,
        val ImageWithSex: BindingUtil.Companion.ImageWithSex,
        @SerializedName("Name") val name: String,
        @SerializedName("Tel") val tel: String,
        @SerializedName("Id") val id: String,
        @SerializedName("ClassId") val classId: String)
