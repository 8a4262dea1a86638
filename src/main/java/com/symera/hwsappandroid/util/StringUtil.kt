/*
 * Treats null, empty text and the literal string "null" alike as empty.
 */
package com.symera.hwsappandroid.util

import android.text.TextUtils

object StringUtil {

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?) =
        "null" == value || TextUtils.isEmpty(value)

}
