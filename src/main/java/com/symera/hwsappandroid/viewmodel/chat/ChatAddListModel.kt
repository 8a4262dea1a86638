/*
 * Wraps several chat-related server requests and hands each reply to the caller as a string:
 * applying for a conversation and loading goods, client, order status, watched goods and a shop's
 * order list. Each method issues one ApiClient request with a callback bound to this model, and
 * the model keeps no state of its own. When the reply's status field is true, the caller gets the
 * whole response JSON as text, or only its data field for applyForConversation; a false status
 * gives an empty string. In the three JSON-post methods, errors while reading the reply are caught
 * and printed, and the caller's callback is then not called.
 */
package com.symera.hwsappandroid.viewmodel.chat

import android.app.Activity
import app.api.ApiClient
import app.api.WeakApiCallback
import app.api.WeakJsonApiCallback
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import com.loopj.android.http.RequestParams
import org.json.JSONObject
import cz.msebera.android.httpclient.Header as HttpHeader

class ChatAddListModel() : BaseViewModel() {

    companion object {

    }


    override fun onActivityAttached(activity: Activity?) {
        attachActivity(activity)
    }

    /**
     * params is sent unchanged as the JSON body, so callers build the fields themselves.
     */
    fun applyForConversation(params: JSONObject, callBack: (String) -> Unit) {

        ApiClient.postJsonObject("/chatConversation/applyForConversation", params, object : WeakJsonApiCallback(this) {
            override fun onSuccess(statusCode: Int, headers: Array<HttpHeader>?, response: JSONObject?) {
                try {
                    callBack(
                            if (response!!.getBoolean("status")) {
                                JSONObject(response.toString()).optString("data")
                            } else "")

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onError(statusCode: Int, headers: Array<HttpHeader>?, error: Throwable?, response: JSONObject?) {
                // Transport errors pass a fixed literal message instead of the empty string used
                // for a false status.
                callBack("请求失败")
            }

        })
    }

    /**
     * pkId goes straight into the path; the RequestParams stay empty.
     */
    fun findGoodsById(pkId: String, callBack: ResultCallback) {

        val params = RequestParams()

        ApiClient.get("/bizGoods/findById/$pkId", params, object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject?) {
                super.onSuccess(response)
                if (response!!.getBoolean("status")) {
                    // The caller gets the whole reply text and must pull the data out itself.
                    callBack.onResult(response.toString())
                } else {
                    callBack.onResult("")
                }
            }

            override fun onError(statusCode: Int, error: Throwable?, response: JSONObject?) {
                super.onError(statusCode, error, response)
                callBack.onResult("")
            }

            override fun onFinish() {
                super.onFinish()
                callBack.onResult("")
            }
        })
    }

    /**
     * orderNo is nullable and is inserted by string templating, so a null becomes the literal text
     * null in the path.
     */
    fun getOrderStatus(orderNo: String?, callBack: ResultCallback) {

        val params = RequestParams()

        ApiClient.get("/bizOrder/getOrderStatus/$orderNo", params, object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject?) {
                super.onSuccess(response)
                if (response!!.getBoolean("status")) {
                    callBack.onResult(response.toString())
                } else {
                    callBack.onResult("")
                }
            }

            override fun onError(statusCode: Int, error: Throwable?, response: JSONObject?) {
                super.onError(statusCode, error, response)
                callBack.onResult("")
            }

            override fun onFinish() {
                super.onFinish()
                callBack.onResult("")
            }
        })
    }

    /**
     * Unlike the other GET methods, this one takes its RequestParams from the caller and passes
     * them to ApiClient.get.
     */
    fun findClientById(id: String?, params: RequestParams, callBack: TextCallback) {
        ApiClient.get("/bizClient/findById/$id", params, object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject?) {
                super.onSuccess(response)
                if (response!!.getBoolean("status")) {
                    callBack.onText(response.toString())
                } else {
                    callBack.onText("")
                }
            }

            override fun onError(statusCode: Int, error: Throwable?, response: JSONObject?) {
                super.onError(statusCode, error, response)
                callBack.onText("")
            }

            override fun onFinish() {
                super.onFinish()
                callBack.onText("")
            }
        })

    }

    /**
     * The body is forwarded as given, and the caller gets the full reply text, not just its data
     * field.
     */
    fun findWatchedGoods(params: JSONObject, callBack: ResultCallback) {

        ApiClient.postJsonObject("/appUserWatchedGoods/findWatchedList", params, object : WeakJsonApiCallback(this) {
            override fun onSuccess(statusCode: Int, headers: Array<HttpHeader>?, response: JSONObject?) {

                try {
                    callBack.onResult(
                            if (response!!.getBoolean("status")) {
                                response.toString()
                            } else ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(statusCode: Int, headers: Array<HttpHeader>?, error: Throwable?, response: JSONObject?) {
                callBack.onResult("")
            }

        })
    }

    fun queryOrderListByShop(params: JSONObject, callBack: TextCallback) {
        ApiClient.postJsonObject("/bizOrder/queryOrderListByShopId", params, object : WeakJsonApiCallback(this) {

            override fun onSuccess(statusCode: Int, headers: Array<HttpHeader>?, response: JSONObject?) {
                // This method and its onError also call the base callback's handlers, which
                // applyForConversation and findWatchedGoods skip.
                super.onSuccess(statusCode, headers, response)
                try {
                    callBack.onText(
                            if (response!!.getBoolean("status")) {
                                response.toString()
                            } else ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(statusCode: Int, headers: Array<HttpHeader>?, error: Throwable?, response: JSONObject?) {
                super.onError(statusCode, headers, error, response)
                callBack.onText("")
            }

        })
    }

    /**
     * TextCallback and ResultCallback have the same shape; each method takes one or the other, and
     * both receive either reply text or an empty string.
     */
    interface TextCallback {
        fun onText(text: String)
    }

    interface ResultCallback {
        fun onResult(result: String)
    }

}
