/*
 * Holds one homework entry's values as read-only properties, each with a default so callers may
 * pass any subset.
 */
package com.zx.xiaohui.model

/**
 * A plain class rather than a data class, so equality is by identity; only id may be null.
 */
class HomeWorkVM(val courseDrawable:Int = 0,
                 val homeworkName:String = "",
                 val hasImageDrawable:Boolean = false,
                 val hasAudioDrawable:Boolean = false,
                 val hasLinkDrawable:Boolean = false,
                 val id:Int? = null,
                 val firstLine:String = "",
                 val secondLine:String = "") {
}
