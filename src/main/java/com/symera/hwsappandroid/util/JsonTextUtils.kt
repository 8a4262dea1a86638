package com.symera.hwsappandroid.util

import org.json.JSONObject

object JsonTextUtils {

    /**
     * 从字符串中删除指定位置的字符
     */
    @JvmStatic
    fun removeCharAt(i: Int, string: String): String {
        var removeAfterString = string;
        // If i is beyond the last index, the result is an empty string, so "abc" with i=3 gives
        // "". A negative i throws.
        if (i < removeAfterString.length) {
            removeAfterString =
                removeAfterString.substring(0, i) + removeAfterString.substring(
                    i + 1,
                    removeAfterString.length
                )
        } else {
            removeAfterString = "";
        }
        return removeAfterString;
    }

    /**
     * 去除掉字符串中不属于该类型的冗余字符串
     */
    @JvmStatic
    fun trimJsonArray(string: String, errorString: String): String {
        var resultString = string;
        if (resultString.indexOf(errorString) != -1) {
            LogUtil.logDebug("", "99ur93owioiwjfoijojfwe+1")

            LogUtil.logDebug(errorString, "99ur93owioiwjfoijojfwe+2")

            //重新处理一下类型字符串
            val unescapedString = resultString.replace("\\", "");
            // The original string is parsed, so text that is not a JSON object throws here.
            val jsonObject = JSONObject(string);
            val explicitNullString = jsonObject.optString(errorString);

                // optString gives "null" for an explicit JSON null, and then that key is removed from
            // the object.
            if (explicitNullString == "null") {
                //彻底null的情况下
                jsonObject.remove(errorString);
                resultString = jsonObject.toString();
            } else {
                //将字符串其余的部分错误行剔除
                //删除发送错误的类型的数组
                //将冗余错误列表数据删除
                val startIndex = unescapedString.indexOf(errorString);
                //类型开头的对落方括号
                var beginErrorIndex = unescapedString.indexOf('[', startIndex);
                //从字符串中去除对落括号前的,
                resultString = removeCharAt(beginErrorIndex - 1, unescapedString);

                //类型结束的对落方括号
                var endErrorIndex = resultString.indexOf(']', resultString.indexOf(errorString));
                //从字符串中去除对落括号后的,
                if (resultString.getOrNull(endErrorIndex + 1) != '}') {
                    resultString = removeCharAt(endErrorIndex + 1, resultString);
                }
            }
        }
        return resultString;
    }
}
