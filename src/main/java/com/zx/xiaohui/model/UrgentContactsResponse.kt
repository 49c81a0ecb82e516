/*
 * Holds one contact record; Gson reads JSON keys Name and Phone into lowercase properties, other
 * keys match property names.
 */
package com.zx.xiaohui.model

import com.google.gson.annotations.SerializedName

data class UrgentContactsResponse(
    val EditDate: Int,
    val EditUser: String,
    val ID: Int,
    val InDate: Int,
    val InUser: String,
    val IsDelete: Boolean,
    @SerializedName("Name") val name: String,
    @SerializedName("Phone") val phone: String,
    val RelationType: Int,
    val UserId: String,
)
