/*
 * Edit request whose three fields are all nullable and have no defaults.
 */
package com.zx.xiaohui.model.teacher

data class CUser_CoursesEditRequest(val Id : String?,
                                    val SubjectType : Int?,
                                    val WeekDay : Int?)
