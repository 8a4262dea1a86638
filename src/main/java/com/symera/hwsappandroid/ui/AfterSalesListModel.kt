/*
 * Backs the after-sales screens. Each request sends a GET, or a POST for closing and saving
 * shipping, and on a true status parses the reply's data into the matching LiveData. A reply with
 * a false status posts nothing through query, so observers keep their old value. The exceptions
 * are closeApplication, updateExpressNum and submitExpress, which always post a result. An
 * activity must be attached through one of the three attach methods before any request is made.
 */
package com.symera.hwsappandroid.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.WeakApiCallback
import app.api.WeakJsonApiCallback
import app.api.WeakTaggedApiCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.loopj.android.http.RequestParams
import com.symera.hwsappandroid.model.DiscussionHistoryModel
import com.symera.hwsappandroid.model.ExpressCompany
import com.symera.hwsappandroid.model.ExpressInfoModel
import com.symera.hwsappandroid.model.RefundModel
import com.symera.hwsappandroid.model.SeeScheduleListData
import com.symera.hwsappandroid.model.SeeScheduleModel
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * After-sales requests: list, detail, withdraw, return shipping, express companies and tracking,
 * progress and negotiation history. Each result is posted to its own LiveData.
 */
class AfterSalesListModel : BaseViewModel() {
    /**
     * Public mutable holders that screens observe; postValue is used throughout, so the network
     * callbacks may post from any thread.
     */
    val refundList = MutableLiveData<ArrayList<RefundModel>>()
    val refundDetail = MutableLiveData<RefundModel>()
    val operateResult = MutableLiveData<String>()
    val expressInfo = MutableLiveData<ExpressInfoModel>()
    val progressList = MutableLiveData<ArrayList<SeeScheduleListData>>()
    /**
     * Typed as read-only LiveData for observers and cast back to MutableLiveData internally when
     * the reply arrives.
     */
    val expressCompanyResult: LiveData<ExpressCompany?> = MutableLiveData()
    val discussionData: LiveData<DiscussionHistoryModel?> = MutableLiveData()
    /**
     * Kept private, with company() and submitResult() as the read-only views screens observe.
     */
    private val company = MutableLiveData<String?>()
    private val submitResult = MutableLiveData<String?>()

    /**
     * Three entry points that all do the same attachActivity call.
     */
    override fun onActivityAttached(activity: Activity) = attachActivity(activity)
    fun setContext(activity: Activity) = attachActivity(activity)
    fun attach(activity: Activity) = attachActivity(activity)

    fun company(): LiveData<String?> = company
    fun submitResult(): LiveData<String?> = submitResult

    /** GETs url and hands "data" to onData when status is true. */
    private fun query(url: String, params: RequestParams, onData: (String) -> Unit) {
        ApiClient.get(url, params, object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject) {
                // optString returns "null" for a JSON null data value, and Gson parses that text
                // to null, so the LiveData can receive null.
                if (response.optBoolean("status")) onData(response.optString("data"))
            }
        })
    }

    /**
     * Parses json into the given class and posts it, letting each loader pick its model class in
     * one line.
     */
    private fun <T> MutableLiveData<T>.postJson(json: String, type: Class<*>) = postValue(Gson().fromJson<T>(json, type as java.lang.reflect.Type))

    fun loadRefundList() = query("/bizGoodsRefund/queryRefundList", RequestParams()) {
        // Here data is an object whose "list" holds the array. TypeToken keeps the
        // ArrayList<RefundModel> element type that a plain class literal would lose.
        refundList.postValue(Gson().fromJson(JSONObject(it).optString("list"), object : TypeToken<ArrayList<RefundModel>>() {}.type))
    }

    fun loadRefundDetail(pkId: String) = query("/bizGoodsRefund/findById/$pkId", RequestParams()) {
        refundDetail.postJson(it, RefundModel::class.java)
    }

    fun closeApplication(pkId: String) {
        // Sent with a null tag through the tagged call path, unlike the GET helper above.
        ApiClient.requestWithTag("/bizGoodsRefund/closeRefund/$pkId", RequestParams(), null, object : WeakTaggedApiCallback(this) {
            override fun onSuccess(response: JSONObject) {
                // Observers see "success" on a true status and the server's msg otherwise, so they
                // should compare with the literal "success".
                operateResult.postValue(if (response.optBoolean("status")) "success" else response.optString("msg"))
            }
        })
    }

    fun queryExpress(postNo: String) = query("/bizGoodsRefund/queryExpress", RequestParams("postNo", postNo)) {
        expressInfo.postJson(it, ExpressInfoModel::class.java)
    }

    fun loadProgress(pkId: String) = query("/bizGoodsRefund/findRefundFlow/$pkId", RequestParams()) {
        // Only the list inside the flow model is posted, not the whole model.
        progressList.postValue(Gson().fromJson(it, SeeScheduleModel::class.java).list)
    }

    fun loadDetail(pkId: String) = query("/bizGoodsRefund/findRefundLog/$pkId", RequestParams()) {
        (discussionData as MutableLiveData).postJson(it, DiscussionHistoryModel::class.java)
    }

    fun searchExpressCompany(name: String) = query("/bizGoodsRefund/queryExpressCompany", RequestParams("name", name)) {
        (expressCompanyResult as MutableLiveData).postJson(it, ExpressCompany::class.java)
    }

    /** Looks up the express company of a tracking number; null when none matches. */
    fun updateExpressNum(postNo: String) {
        ApiClient.get("/bizGoodsRefund/queryCompanyByPostNo", RequestParams("postNo", postNo), object : WeakApiCallback(this) {
            override fun onSuccess(response: JSONObject) {
                // The isNull check keeps a JSON null data value from reaching observers as the
                // text "null"; a failed status also posts null.
                company.postValue(if (response.optBoolean("status") && !response.isNull("data")) response.optString("data") else null)
            }
        })
    }

    /** Sends {postNo, postCompany, phoneNo} for the request orderId; "success" when saved. */
    fun submitExpress(json: String, orderId: String?) {
        ApiClient.postJson("/bizGoodsRefund/savePostInfo/$orderId", json, object : WeakJsonApiCallback(this) {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                // A null response posts null, since the safe call makes both the check and msg
                // null.
                submitResult.postValue(if (response?.optBoolean("status") == true) "success" else response?.optString("msg"))
            }

            override fun onError(statusCode: Int, headers: Array<out Header>?, e: Throwable?, errorResponse: JSONObject?) {
                // A failed request posts the error body's msg, or null when there is none.
                submitResult.postValue(errorResponse?.optString("msg"))
            }
        })
    }
}
