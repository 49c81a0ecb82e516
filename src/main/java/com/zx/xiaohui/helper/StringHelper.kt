/*
 * Validates phone numbers, SMS codes and passwords, shortens text for previews, strips a leading
 * province from addresses and wraps strings as Editable. The checks are stateless companion
 * functions. renderActionString builds a new SpannableString from the receiver without changing
 * it. It handles parentheses first, then 【】, then [], so each recorded offset matches the text at
 * that stage.
 */
package com.zx.xiaohui.helper

import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.zx.xiaohui.base.APP
import java.util.regex.Pattern

class StringHelper {
    companion object {
        /** 列表预览的最大字数 */
        private const val SHORT_LENGTH = 30

        /** 11位大陆手机号 */
        fun checkPhone(phone: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(phone)

        /** 短信验证码: 4到6位数字 */
        fun checkCode(code: String): Boolean = Regex("^\\d{4,6}$").matches(code)

        /**
         * Only the length is checked against APP.PASSWORD_MIN_LENTH; any characters are accepted.
         */
        fun checkPassword(password: String): Boolean = password.length >= APP.PASSWORD_MIN_LENTH

        /**
         * A 35-character string becomes its first 30 characters plus "...", 33 in all; exactly 30
         * is returned unchanged.
         */
        fun toShortContent(content: String): String =
            if (content.length > SHORT_LENGTH) content.substring(0, SHORT_LENGTH) + "..." else content

        /** 去掉地址开头的省份, 如 "浙江省温州市瓯海区" -> "温州市瓯海区" */
        fun removeProvince(address: String): String =
            address.replaceFirst(Regex("^([^市区县]{2,7}?(省|自治区|特别行政区)|北京市|天津市|上海市|重庆市)"), "")

        fun toEditable(s: String): Editable = SpannableStringBuilder(s)

        @JvmName("toEditableExt")
        fun String.toEditable(): Editable = SpannableStringBuilder(this)
    }
}

/**
 * 去掉"(AAA)"的括号并将其中内容染成蓝色,"【AAA】"染成蓝色,"[AAA]"染成红色并转换为"【AAA】"
 */
fun SpannableString.renderActionString(): SpannableString {
    // Holds a start-inclusive, end-exclusive range in the rewritten text.
    data class ArrSpan(val start: Int, val end: Int)

    val text = this.toString()
    val spanArrList = arrayListOf<ArrSpan>()
    val spanArrList2 = arrayListOf<ArrSpan>()
    var compile = Pattern.compile("[(](.*?)[)]")
    val normalMatcher = compile.matcher(text)
    // 括号删除后,后面内容的位置会前移
    var removed = 0
    while (normalMatcher.find()) {
        val arrStr = normalMatcher.group()
        val ind = normalMatcher.start() - removed
        val endInd = ind + arrStr.length
        // Subtracting 2 drops both parentheses. For "a(bc)d": start 1, length 4 gives (1, 3),
        // which is "bc" in "abcd".
        spanArrList.add(ArrSpan(ind, endInd - 2))
        removed += 2
    }
    var t = text.replace(Regex("[(]"), "")
    t = t.replace(Regex("[)]"), "")
    compile = Pattern.compile("[【](.*?)[】]")
    val normalMatcher2 = compile.matcher(t)
    while (normalMatcher2.find()) {
        val arrStr = normalMatcher2.group()
        // The position comes from the first occurrence of the matched text in t.
        val ind = t.indexOf(arrStr)
        val endInd = ind + arrStr.length
        spanArrList.add(ArrSpan(ind, endInd))
    }
    val highLightMatcher = Pattern.compile("[\\[](.*?)[]]").matcher(t)
    while (highLightMatcher.find()) {
        val arrStr = highLightMatcher.group()
        val ind = t.indexOf(arrStr)
        val endInd = ind + arrStr.length
        spanArrList2.add(ArrSpan(ind, endInd))
    }
    // Each bracket is swapped for exactly one character, so the offsets recorded above stay valid.
    t = t.replace(Regex("[\\[]"), "【")
    t = t.replace(Regex("[]]"), "】")

    val str = SpannableString(t)
    // 染色
    for (item in spanArrList) {
        str.setSpan(ForegroundColorSpan(Color.parseColor("#4058F6")), item.start, item.end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    // Red spans are set after the blue ones.
    for (item in spanArrList2) {
        str.setSpan(ForegroundColorSpan(Color.parseColor("#FB6363")), item.start, item.end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return str
}

fun String.toEditable(): Editable = SpannableStringBuilder(this)

/**
 * Only null yields default; an empty string is returned as is.
 */
fun String?.orEmpty(default: String): String = this ?: default
