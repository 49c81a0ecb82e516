/*
 * Maps numeric subject codes to enum constants, each giving a Chinese display name through
 * toString and a homework icon resource through drawable.
 */
package com.zx.xiaohui.model.teacher

import com.zx.xiaohui.R

enum class Subjects {
    YW, SX, YY, KX, LS, TY, SXPD, MS, MUSIC;

    companion object {
        /**
         * Codes 0 to 8 follow declaration order, so 4 gives LS; any other value, negatives
         * included, falls back to YW.
         */
        fun fromInt(int: Int) = when(int) {
            0 -> YW
            1 -> SX
            2 -> YY
            3 -> KX
            4 -> LS
            5 -> TY
            6 -> SXPD
            7 -> MS
            8 -> MUSIC
            else -> YW
        }
    }

    override fun toString() = when(this) {
        YW -> "语文"
        SX -> "数学"
        YY -> "英语"
        KX -> "科学"
        LS -> "历史"
        TY -> "体育"
        SXPD -> "思想品德"
        MS -> "美术"
        MUSIC -> "音乐"
    }

    /**
     * Evaluated on each read, returning the R.mipmap id of this subject's homework icon.
     */
    val drawable get() = when(this) {
        YW -> R.mipmap.homework_chinese
        SX -> R.mipmap.homework_math
        YY -> R.mipmap.homework_english
        KX -> R.mipmap.homework_science
        LS -> R.mipmap.homework_history
        TY -> R.mipmap.homework_sports
        SXPD -> R.mipmap.homework_sixiangpinde
        MS -> R.mipmap.homework_art
        MUSIC -> R.mipmap.homework_music
    }

}
