/*
 * Wraps android.util.Log and splits debug and error messages longer than 3072 characters over
 * several log lines, gated by a debug flag that is fixed at true.
 */
package com.symera.hwsappandroid.util

import android.util.Log

object LogUtil {

/**
 * debug标记
 */
fun isDebug(): Boolean {
    // Hard-wired, so logDebug and logError always emit.
    return true
}

@JvmStatic
fun logDebug(msg: String?, tag: String) {
    if (isDebug()){
        var selfParamStr: String? = msg
        val maxStrLength = 3072
        // A null msg becomes the text "null" through toString and is logged as that.
        if (selfParamStr.toString().length <= maxStrLength) {
            Log.d(tag, selfParamStr + "")
        } else {
            //分段打印，每段最多 maxStrLength 个字符
            while (selfParamStr.toString().length > maxStrLength) {
                // Each pass logs the first 3072 characters and removes that text with replace; for
                // example, 7000 distinct characters are logged as 3072, 3072 and then 856.
                val sub: String = selfParamStr.toString().substring(0, maxStrLength)
                selfParamStr = selfParamStr.toString().replace(sub, "")
                Log.d(tag, "" + sub)
            }
            Log.d(tag, selfParamStr + "")
        }
    }
}

@JvmStatic
fun logError(msg: String?, tag: String) {
    if (isDebug()){
        var selfParamStr: String? = msg
        val maxStrLength = 3072
        if (selfParamStr.toString().length <= maxStrLength) {
            Log.e(tag, selfParamStr + "")
        } else {
            //分段打印，每段最多 maxStrLength 个字符
            while (selfParamStr.toString().length > maxStrLength) {
                val sub: String = selfParamStr.toString().substring(0, maxStrLength)
                selfParamStr = selfParamStr.toString().replace(sub, "")
                Log.e(tag, "" + sub)
            }
            Log.e(tag, selfParamStr + "")
        }
    }
}

@JvmStatic
fun i(msg: String?, tag: String) {
    // Not gated by isDebug and never split.
    Log.i(tag, msg + "")
}
}
