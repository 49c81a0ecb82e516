/*
 * Describes one class with school, grade and class names and ids, subjects and a class-teacher
 * flag; SerializedName maps capitalised JSON keys to camel-case properties.
 */
package com.zx.xiaohui.model.teacher

import com.google.gson.annotations.SerializedName

data class ClassResponse(
	@SerializedName("GradeName") val gradeName: String  = "",
	@SerializedName("ClassName") val className: String = "",
	@SerializedName("SchoolName") val schoolName: String = "",
	val SchoolId: String = "",
	val GradeId: String = "",
	val IsClassTeacher: Boolean,
	@SerializedName("ClassId") val classId: String = "",
	@SerializedName("SubjectList") val subjectList: List<SubjectListItem>?
) {
	/**
	 * Joins grade and class names, then shortens every "年级" to "年", e.g. "三年级"+"2班" gives "三年2班".
	 */
	val classShow: String get() {
		return  (gradeName + className).replace("年级","年")
	}
	/**
	 * Lower-case accessor for IsClassTeacher, which has no default and must be supplied.
	 */
	val isClassTeacher: Boolean get() {
		return IsClassTeacher;
	}


}
