/*
 * Drives a phone recharge screen through three server calls whose outcomes are published as
 * LiveData: the available recharge specs, the area lookup for a phone number, and the saved
 * recharge order. Each request method posts its work through a new Handler, sends the request
 * through ApiClient, and wraps the reply in a BaseResultModel. That model carries a status flag,
 * plus data on success or the server message on a false status. The spec list is kept in memory
 * after the first good reply, so later spec requests are answered from it without a network call.
 * Results are delivered with postValue, so they can be set from any thread.
 */
package com.symera.hwsappandroid.viewmodel

import android.app.Activity
import android.os.Handler
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import app.api.WeakTaggedApiCallback
import com.google.gson.Gson
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.RechargeSpecModel
import com.symera.hwsappandroid.model.SaveOrderModel
import com.loopj.android.http.RequestParams
import org.json.JSONException
import org.json.JSONObject
import cz.msebera.android.httpclient.Header

class RechargePhoneViewModel : BaseViewModel() {

    /**
     * Holds the phone number lookup result; it shares the RechargeSpecModel type with specResult,
     * but its list entries are marked clickable.
     */
    private val areaResult = MutableLiveData<BaseResultModel<RechargeSpecModel>>()
    private val orderResult = MutableLiveData<BaseResultModel<SaveOrderModel.Data>>()
    private val specResult = MutableLiveData<BaseResultModel<RechargeSpecModel>>()
    /**
     * Cached spec data, set only by a successful requestSpecs reply and never cleared, so it lasts
     * as long as this view model.
     */
    private var rechargeSpec: RechargeSpecModel? = null

    override fun onActivityAttached(activity: Activity?) {
        attachActivity(activity)
    }

    /**
     * Read-only views of the three streams; screens observe these, while only this class writes
     * values.
     */
    fun getSpecLiveData(): LiveData<BaseResultModel<RechargeSpecModel>> = specResult
    fun getAreaLiveData(): LiveData<BaseResultModel<RechargeSpecModel>> = areaResult
    fun getOrderLiveData(): LiveData<BaseResultModel<SaveOrderModel.Data>> = orderResult

    fun requestSpecs() {
        // Handler() binds to the looper of the calling thread, so this method must be called from
        // a thread with a looper, such as the main thread; the block runs on a later pass of that
        // looper.
        Handler().post {
            // A cached spec is replayed as a success without contacting the server.
            if (rechargeSpec != null) {
                rechargeSpec?.let {
                    specResult.postValue(BaseResultModel(data = it, status = true))
                }
            } else {
                ApiClient.postJsonObject("/bizOrder/queryRechargeSpec", JSONObject(), object : WeakJsonApiCallback(this@RechargePhoneViewModel) {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                        val result: BaseResultModel<RechargeSpecModel>
                        // A reply counts as a success only when its status field is true;
                        // getBoolean throws JSONException if the field is missing.
                        if (response != null && response.getBoolean("status")) {
                            val data = Gson().fromJson(response.getString("data"), RechargeSpecModel::class.java)
                            // Spec entries from the plain spec request start unclickable; the
                            // entries returned by queryMobileArea are marked clickable instead.
                            data.list?.forEach { it.clickable = false }
                            result = BaseResultModel(data = data, status = true)
                            rechargeSpec = result.data
                        } else {
                            // On a false status the failure carries the server message; for a null
                            // response the message is null.
                            result = BaseResultModel(msg = response?.getString("msg"), status = false)
                        }
                        specResult.postValue(result)
                    }

                    override fun onError(statusCode: Int, headers: Array<Header>?, error: Throwable?, response: JSONObject?) {
                        // Transport failures give a bare failure with no message, and the cache
                        // stays empty, so the next call asks the server again.
                        val result: BaseResultModel<RechargeSpecModel> = BaseResultModel(status = false)

                        specResult.postValue(result)
                    }
                })
            }
        }
    }

    fun queryMobileArea(phoneNum: String) {
        Handler().post {
            // The number is placed both in the path and in the phoneNo parameter.
            val url = "/alicloudapi/getMobileArea/$phoneNum"
            val params = RequestParams()
            params.put("phoneNo", phoneNum)

            ApiClient.requestWithTag(url, params, "", object : WeakTaggedApiCallback(this@RechargePhoneViewModel) {
                override fun onSuccess(response: JSONObject?) {
                    super.onSuccess(response)
                    // A null body posts nothing from this branch.
                    if (response == null) return

                    try {
                        val result: BaseResultModel<RechargeSpecModel>
                        // Parsing mirrors requestSpecs, but the result is not cached, so each
                        // number triggers a fresh lookup.
                        if (response.getBoolean("status")) {
                            val data = Gson().fromJson(response.getString("data"), RechargeSpecModel::class.java)
                            data.list?.forEach { it.clickable = true }
                            result = BaseResultModel(data = data, status = true)
                        } else {
                            // optString returns an empty string rather than throwing when msg is
                            // absent, unlike the getString used by the other two requests.
                            result = BaseResultModel(msg = response.optString("msg"), status = false)
                            Log.d("Home request", response.toString())
                        }
                        areaResult.postValue(result)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        areaResult.postValue(BaseResultModel(status = false))
                    }

                }

                override fun onError(statusCode: Int, error: Throwable?, response: JSONObject?) {
                    areaResult.postValue(BaseResultModel(status = false))
                }

                override fun onFinish() {
                    areaResult.postValue(BaseResultModel(status = false))
                }
            })
        }
    }

    /**
     * All five values are sent as strings in a JSON body; none is checked here, so their format is
     * left to the server.
     */
    fun saveOrder(phoneNo: String, belongingPlace: String, phoneFee: String, money: String, specId: String) {
        Handler().post {
            val params = JSONObject()
            params.put("phoneNo", phoneNo)
            params.put("belongingPlace", belongingPlace)
            params.put("phoneFee", phoneFee)
            params.put("money", money)
            params.put("specId", specId)
            ApiClient.postJsonObject("/bizOrder/saveRechargeOrder", params, object : WeakJsonApiCallback(this@RechargePhoneViewModel) {
                override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                    val result: BaseResultModel<SaveOrderModel.Data>
                    if (response != null && response.getBoolean("status")) {
                        // The order data is parsed from the data field of the reply with Gson.
                        val data = Gson().fromJson(response.getString("data"), SaveOrderModel.Data::class.java)
                        result = BaseResultModel(data = data, status = true)
                    } else {
                        result = BaseResultModel(msg = response?.getString("msg"), status = false)
                    }
                    orderResult.postValue(result)
                }

                override fun onError(statusCode: Int, headers: Array<Header>?, error: Throwable?, response: JSONObject?) {
                    // Any transport error yields a failure with no message, which observers of
                    // orderResult receive as a generic failure.
                    orderResult.postValue(BaseResultModel(status = false))
                }
            })
        }

    }

}
