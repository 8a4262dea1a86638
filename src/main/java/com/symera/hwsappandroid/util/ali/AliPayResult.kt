/*
 * Splits the "result" text on "&" and then each part at its first "=", so values may themselves
 * contain "=".
 */
package com.symera.hwsappandroid.util.ali

/**
 * Result map of AuthTask.authV2: resultStatus, and from "result" (k=v&k=v) result_code and auth_code.
 * With removeBrackets, values lose surrounding quotes or braces.
 */
class AliPayResult(rawResult: Map<String?, String?>, removeBrackets: Boolean) {
    val resultStatus: String? = rawResult["resultStatus"]
    val resultCode: String?
    val authCode: String

    init {
        val fields = (rawResult["result"] ?: "").split("&").associate {
            val value = it.substringAfter("=", "")
            // A part with no "=" maps to an empty value, and a repeated key keeps its last value.
            // trim strips any run of quotes and braces at both ends, so {"abc"} becomes abc.
            it.substringBefore("=") to if (removeBrackets) value.trim('"', '{', '}') else value
        }
        resultCode = fields["result_code"]
        // A missing auth_code becomes an empty string, while a missing result_code stays null.
        authCode = fields["auth_code"] ?: ""
    }
}
