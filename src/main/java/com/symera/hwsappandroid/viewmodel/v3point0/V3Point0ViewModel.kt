/*
 * Fetches home-page lists and the FAQ from the backend and hands each outcome to a callback as a
 * Result. The four list calls share post, which sends the JSON body. On a reply whose "status" is
 * true, post parses "data" with Gson into the given bean class. A false status fails with the
 * reply's "msg", and a transport error fails with its throwable. loadProblems uses a GET and
 * returns the raw data object.
 */
package com.symera.hwsappandroid.viewmodel.v3point0

import android.app.Activity
import app.api.ApiClient
import app.api.WeakApiCallback
import app.api.WeakJsonApiCallback
import com.loopj.android.http.RequestParams
import com.google.gson.Gson
import com.symera.hwsappandroid.model.V3point0.V3Point0AllBannerBean
import com.symera.hwsappandroid.model.V3point0.V3Point0AllCategoryBean
import com.symera.hwsappandroid.model.V3point0.V3Point0AllGoodsBean
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

class V3Point0ViewModel : BaseViewModel() {

    /**
     * Both entry points attach the same way, so a screen may call attach itself or rely on
     * onActivityAttached.
     */
    override fun onActivityAttached(activity: Activity) = attachActivity(activity)

    fun attach(activity: Activity) = attachActivity(activity)

    fun getAllBanner(json: JSONObject, callback: (Result<Any?>) -> Unit) =
        post("/home/getSpecialBannerList", json, V3Point0AllBannerBean::class.java, callback)

    fun getAllCategory(json: JSONObject, callback: (Result<Any?>) -> Unit) =
        post("/home/getSpecialCategoryList", json, V3Point0AllCategoryBean::class.java, callback)

    fun loadCategoryGoods(json: JSONObject, callback: (Result<Any?>) -> Unit) =
        post("/home/getSpecialCategoryGoodsList", json, V3Point0AllGoodsBean::class.java, callback)

    fun loadGoods(json: JSONObject, callback: (Result<Any?>) -> Unit) =
        post("/home/getSpecialGoodsList", json, V3Point0AllGoodsBean::class.java, callback)

    /** FAQ entries; the result is the reply's data object ({total, list}). */
    fun loadProblems(callback: (Result<Any?>) -> Unit) =
        ApiClient.get("/sysProblem/findProblemList", RequestParams(), object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject?) {
                // A null reply or a false status gives a failure whose message is "msg", or null
                // when there is no reply.
                callback(if (response != null && response.optBoolean("status")) Result.success(response.opt("data")) else Result.failure(Exception(response?.optString("msg"))))
            }

            // A missing throwable is replaced by a plain Exception, so the callback always gets a
            // failure.
            override fun onError(statusCode: Int, e: Throwable?, errorResponse: JSONObject?) = callback(Result.failure(e ?: Exception()))
        })

    private fun post(path: String, json: JSONObject, type: Class<*>, callback: (Result<Any?>) -> Unit) {
        ApiClient.postJsonObject(path, json, object : WeakJsonApiCallback(this) {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                // The base callback handles the reply before the result is built.
                super.onSuccess(statusCode, headers, response)
                if (response != null && response.optBoolean("status")) {
                    // optString hands Gson the data object's JSON text. runCatching turns a parse
                    // error into a failed Result instead of throwing out of the callback.
                    callback(runCatching { Gson().fromJson(response.optString("data"), type) })
                } else {
                    callback(Result.failure(Exception(response?.optString("msg"))))
                }
            }

            override fun onError(statusCode: Int, headers: Array<Header>?, e: Throwable, errorResponse: JSONObject?) {
                super.onError(statusCode, headers, e, errorResponse)
                callback(Result.failure(e))
            }
        })
    }
}
