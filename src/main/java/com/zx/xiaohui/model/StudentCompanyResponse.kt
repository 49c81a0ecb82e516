/*
 * Holds a student's placement as ID and name string pairs for province, city, district, school,
 * grade and class, none of them nullable.
 */
package com.zx.xiaohui.model

data class StudentCompanyResponse(
    val CityID: String,
    val CityName: String,
    val ClassID: String,
    val ClassName: String,
    val DistrictID: String,
    val DistrictName: String,
    val GradeID: String,
    val GradeName: String,
    val ProvinceID: String,
    val ProvinceName: String,
    val SchoolID: String,
    val SchoolName: String
)
