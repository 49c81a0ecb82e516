package com.zx.xiaohui.model.teacher

/**
 * IsClassTeacher has no default, so it must always be supplied.
 */
data class ClassResponse(
	val GradeName: String  = "",
	val ClassName: String = "",
	val SchoolName: String = "",
	val SchoolId: String = "",
	val GradeId: String = "",
	val IsClassTeacher: Boolean,
	val ClassId: String = "",
	val SubjectList: List<SubjectListItem>?
) {
	fun getClassShow():String{
		// Joins grade and class, then shortens every "年级" to "年", e.g. "三年级" + "1班" gives "三年1班".
		return  (GradeName + ClassName).replace("年级","年")
	}
	fun isClassTeacher() : Boolean{
		return IsClassTeacher;
	}


}
