/*
 * Row display model for a homework list: course drawable, title, attachment flags and two text
 * lines, each with a default value.
 */
package com.zx.xiaohui.model.teacher

class HomeWorkLishiVM(
        val courseDrawable: Int = 0, //课程图片
        val homeworkName: String = "", //作业名称
        val hasImageDrawable: Boolean = false, //是否有图片
        val hasAudioDrawable: Boolean = false, //是否有音乐
        val hasLinkDrawable: Boolean = false, //是否有链接
        val id: Int? = null,
        val firstLine: String = "", //第一行
        val secondLine: String = "" //第二行
)
