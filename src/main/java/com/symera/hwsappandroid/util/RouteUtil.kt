package com.symera.hwsappandroid.util

import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.symera.hwsappandroid.util.ali.AliOneKeyManager
import route.RoutePathMapper

object RouteUtil {

    //判断链接路径是否包含app
    @JvmStatic
    fun isAppUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // A substring test on the path, so "/app/bound_phone" and "/happy" both pass; a URL
        // without a path yields false.
        return uri?.path?.contains("app") == true
    }

    //跳原生页面
    @JvmStatic
    fun navigate(url: String?) =
        url?.let {
            // A null url yields Unit through the trailing elvis; paths not listed fall through the
            // when and do nothing.
            val uri = Uri.parse(url)
            if (isAppUrl(url)) {
                when (uri?.path) {
                    //分类跳转
                    "/app/home_category" -> {
                        // Query parameters that are missing are passed on as null.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/home_category")
                            .withString("level", uri.getQueryParameter("level"))
                            .withString("categoryId", uri.getQueryParameter("categoryId"))
                            .withString("categoryName", uri.getQueryParameter("categoryName"))
                            .navigation()
                    }
                    //第三方登录跳转
                    "/app/third_login" -> {
                        // type is required: if it is absent or not an integer, return@let exits
                        // without navigating.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/third_login")
                            .withInt(
                                "type",
                                uri.getQueryParameter("type")?.toIntOrNull() ?: return@let

                            )
                            .navigation()
                    }
                    //充值手机号跳转
                    "/app/recharge_phone" -> {
                        if (LoginUtils.isLogin()) {//是否登录
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/recharge_phone")
                                .navigation()
                        } else {//未登录
                            // When the user is not logged in, AliOneKeyManager.showPage is called
                            // on the top activity instead of opening the recharge route.
                            val token = AliOneKeyManager()
                            val activity = ActivityUtils.getTopActivity()
                            token.showPage(activity, 3000)
                        }
                    }
                    //绑定手机号
                    "/app/bound_phone" -> {
                        // Same type rule as third_login; code may be absent and is then passed as
                        // null.
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/bound_phone")
                            .withInt(
                                "type",
                                uri.getQueryParameter("type")?.toIntOrNull() ?: return@let
                            )
                            .withString("code", uri.getQueryParameter("code"))
                            .navigation()
                    }
                }
            }
        } ?: Unit

    //组装原生跳转连接
    fun buildUrl(routeType: Int?, code: String?, extras: Map<String, String>?): String {

        val urlStr = StringBuilder().apply {
            append("mallapp")
            append("://")
            append("shop.example")
            // routeType 0 always gives the category path and ignores code; any other value,
            // including null, asks RoutePathMapper for the path of code.
            append(
                if (routeType == 0)
                    "/app/home_category"
                else RoutePathMapper.getPath(code)
            )
            if (!extras.isNullOrEmpty()) {
                append("?")
                // Pairs are appended as given, each followed by "&"; for example, {level=1,
                // categoryId=5} gives "?level=1&categoryId=5" once the trailing "&" is deleted.
                for ((key, vlue) in extras) {
                    append("$key")
                    append("=")
                    append("$vlue")
                    append("&")
                }
                deleteCharAt(lastIndexOf("&"))
            }
        }.toString()

        return urlStr
    }
}
