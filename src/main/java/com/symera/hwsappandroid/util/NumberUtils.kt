/*
 * Checks whether a whole string is an unsigned decimal number such as "12" or "3.5"; signs,
 * exponents and "5." do not match.
 */
package com.symera.hwsappandroid.util

import java.util.regex.Pattern

object NumberUtils {

    @JvmStatic
    fun isNumeric(str: String): Boolean {
        // 定义正则表达式，该表达式匹配整数和浮点数
        val regEx = "\\d+(?:\\.\\d+)?"
        val pattern = Pattern.compile(regEx)
        val matcher = pattern.matcher(str)

        // 使用matches检查整个字符串是否匹配正则表达式
        return matcher.matches()
    }
}
