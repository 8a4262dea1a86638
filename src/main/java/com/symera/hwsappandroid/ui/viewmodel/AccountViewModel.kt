/*
 * Sends account requests to the server through ApiClient and turns each reply into a
 * BaseResultModel posted to a LiveData kept for that one request. The requests cover password
 * login, WeChat and Alipay login, phone binding, rebinding and unbinding, password change, SMS
 * code checks and Alipay auth info. Each request method builds a JSON body (or empty params for
 * the single GET) inside viewModelScope.launch and hands ApiClient a callback object built with
 * this ViewModel. The launch only starts the request; the result arrives later in the callback,
 * which reads "status", then "data" or "msg", and posts status = false on JSON errors or transport
 * errors. Screens observe the results through the get…Result methods and learn the outcome only
 * from what is posted there.
 */
package com.symera.hwsappandroid.ui.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.WeakApiCallback
import app.api.WeakJsonApiCallback
import com.google.gson.Gson
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.ThirdLoginModel
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import com.loopj.android.http.RequestParams
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import cz.msebera.android.httpclient.Header as HttpHeader

/**
 * Holds one MutableLiveData per request kind. Calling the same method twice posts both replies
 * into the same field, in whatever order the replies arrive. When a success callback receives null
 * JSON, nothing is posted, so observers of that field see no change for that call.
 */
class AccountViewModel : BaseViewModel() {

    // 请求结果
    private val weChatLoginResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    /**
     * Typed with a star projection, but aliLogin only posts BaseResultModel<ThirdLoginModel> here,
     * so observers must cast data to ThirdLoginModel.
     */
    private val aliLoginResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    /**
     * Receives boundPhone results. The code field is set to "1526" only in the branch that copies
     * pkId into bindUserId.
     */
    private val bindPhoneResult: MutableLiveData<BaseResultModel<ThirdLoginModel>> = MutableLiveData()
    /**
     * Receives changeBoundPhone results; on success data is the ThirdLoginModel parsed from the
     * reply's "data".
     */
    private val changeBoundPhoneResult: MutableLiveData<BaseResultModel<ThirdLoginModel>> = MutableLiveData()
    /**
     * On success, msg carries a platform label chosen on the client, not the server's text; on
     * failure it carries the server's "msg".
     */
    private val unboundPhoneResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    /**
     * Receives BaseResultModel<Void> from setPwd, so a success carries only status = true and no
     * data.
     */
    private val setPwdResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    private val loginByPwdResult: MutableLiveData<BaseResultModel<ThirdLoginModel>> = MutableLiveData()
    /**
     * Filled by authCode, not by a method named after this field; success carries no data.
     */
    private val verifySmsCodeResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    /**
     * Filled by aliAuthInfo with BaseResultModel<String>, whose data on success is the raw "data"
     * string from the reply.
     */
    private val aliAuthInfoResult: MutableLiveData<BaseResultModel<*>> = MutableLiveData()
    /**
     * Posts username and password as a JSON body to /login and publishes the outcome to
     * loginByPwdResult. On success, data is the ThirdLoginModel parsed from the reply. On a reply
     * with status false, msg is the server's text.
     */
    fun loginByPwd(password: String,username: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("password", password)
            jsonObject.put("username", username)

            // The callback object is built with this ViewModel and is the only route by which the
            // reply reaches loginByPwdResult; the launched coroutine finishes as soon as the
            // request is handed off.
            ApiClient.postJsonObject("/login", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    // A null body posts nothing, so an observer waiting for this login gets no
                    // value at all, not even status = false.
                    if (json != null) {
                        try {
                            // getBoolean throws JSONException when "status" is missing or not a
                            // boolean. The catch below then posts status = false with no error
                            // text.
                            if (json.getBoolean("status")) {

                                // getString returns the "data" value as text, and Gson parses that
                                // text into ThirdLoginModel. A missing "data" key throws
                                // JSONException and lands in the catch below.
                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = data,
                                    status = true
                                )
                                loginByPwdResult.postValue(resp)

                            } else {
                                // optString never throws, so a failed reply without "msg" still
                                // reaches observers as status = false.
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<ThirdLoginModel>(
                                        msg = msg,
                                        status = false
                                    )
                                loginByPwdResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<ThirdLoginModel>(
                                    status = false
                                )
                            loginByPwdResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    // The base handler runs first, then observers get status = false with no msg.
                    // Any error JSON from the server is not copied into the result.
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<ThirdLoginModel>(status = false)
                    loginByPwdResult.postValue(resp)
                }
            })
        }
    }
    /**
     * Despite the shared name, this path always posts to /weChatLogin and to weChatLoginResult.
     * loginPlatform is sent in the body, but it does not change the endpoint.
     */
    fun loginByThird(code: String,loginPlatform: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("code", code)
            jsonObject.put("loginPlatform", loginPlatform)

            // The body carries the authorization code from the client side and loginPlatform; the
            // reply decides between the unbound case, success and failure, in that order.
            ApiClient.postJsonObject("/weChatLogin", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            // "code" is checked before "status", so a reply without a "code" key
                            // throws here and posts status = false even if its status is true.
                            // getString also turns a numeric code into text, so the number 1523
                            // matches as well.
                            if ("1523" == json.getString("code")) {

                                // This branch reports status = true with a fresh ThirdLoginModel
                                // whose isBound is false and nothing else set. Observers must read
                                // data.isBound to tell it from a normal login, which also reports
                                // status = true.
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = ThirdLoginModel(isBound = false),
                                    status = true
                                )
                                weChatLoginResult.postValue(resp)

                            }else if (json.getBoolean("status")) {

                                // The server's own "data" object is used here. So isBound and the
                                // other fields come from the reply, unlike the 1523 branch above.
                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = data,
                                    status = true
                                )
                                weChatLoginResult.postValue(resp)

                            } else {
                                // Failures keep the server's message for display. The raw reply is
                                // also logged under the tag "Home request".
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<ThirdLoginModel>(
                                        msg = msg,
                                        status = false
                                    )
                                weChatLoginResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<ThirdLoginModel>(
                                    status = false
                                )
                            weChatLoginResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<ThirdLoginModel>(status = false)
                    weChatLoginResult.postValue(resp)
                }
            })
        }
    }

    /**
     * Sends all five keys to /changePassword on every call. The defaulted ones go out as empty
     * strings when the caller omits them, so the server receives, for example, phone = "" rather
     * than no phone key. operationType and password have no default and must be supplied.
     */
    fun setPwd(confirmPassword: String = "", operationType: String,password: String,phone: String = "",smsCode: String = "") {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            // The key order in the body follows the put calls, but JSONObject does not promise to
            // keep that order when serialized.
            jsonObject.put("confirmPassword", confirmPassword)
            jsonObject.put("operationType", operationType)
            jsonObject.put("password", password)
            jsonObject.put("phone", phone)
            jsonObject.put("smsCode", smsCode)

            ApiClient.postJsonObject("/changePassword", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            if (json.getBoolean("status")) {


                                // Success carries no data and no msg; an observer only checks
                                // status.
                                val resp = BaseResultModel<Void>(
                                    status = true
                                )
                                setPwdResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<Void>(
                                        msg = msg,
                                        status = false
                                    )
                                setPwdResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<Void>(
                                    status = false
                                )
                            setPwdResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<Void>(status = false)
                    setPwdResult.postValue(resp)
                }
            })
        }
    }
    /**
     * Asks /unbind to remove the third-party binding named by loginPlatform and posts the outcome
     * to unboundPhoneResult.
     */
    fun unboundPhone(loginPlatform: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("loginPlatform", loginPlatform)

            ApiClient.postJsonObject("/unbind", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            if (json.getBoolean("status")) {

                                // The label comes only from the argument: "1" yields 微信 and any
                                // other value, including an empty string, yields 支付宝. For example,
                                // unboundPhone("2") on success posts msg = 支付宝.
                                val platform = if(loginPlatform=="1")"微信" else "支付宝"
                                // Here msg holds the platform label instead of server text, so
                                // observers can show which binding was removed.
                                val resp = BaseResultModel<Void>(
                                    msg = platform,
                                    status = true
                                )
                                unboundPhoneResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<Void>(
                                        msg = msg,
                                        status = false
                                    )
                                unboundPhoneResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<Void>(
                                    status = false
                                )
                            unboundPhoneResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<Void>(status = false)
                    unboundPhoneResult.postValue(resp)
                }
            })
        }
    }
    /**
     * Hands the activity to the base class's attachActivity; nothing else in this class reads the
     * activity.
     */
    override fun onActivityAttached(activity: Activity){
        attachActivity(activity)

    }
    /**
     * Fetches Alipay auth info with a GET to /alipayAuth and no query parameters. It uses the
     * single-argument onSuccess form of WeakApiCallback instead of the status-code-and-headers
     * form used by the POST methods.
     */
    fun aliAuthInfo() {
        viewModelScope.launch {
            // RequestParams() is empty, so the request carries no query values.
            ApiClient.get("/alipayAuth", RequestParams(), object : WeakApiCallback(this@AccountViewModel) {

                override fun onSuccess(json: JSONObject?) {
                    super.onSuccess(json)
                    if (json != null) {
                        try {
                            // On success, data is the "data" value as a string, passed on without
                            // Gson parsing, unlike the login paths.
                            if (json.getBoolean("status")) {
                                val resp = BaseResultModel<String>(
                                    data = json.getString("data"),
                                    status = true
                                )
                                aliAuthInfoResult.postValue(resp)
                            } else {
                                // getString throws when "msg" is absent, unlike the optString used
                                // elsewhere, so such a failure reaches the catch and posts status
                                // = false without any message.
                                val msg = json.getString("msg")
                                val resp = BaseResultModel<String>(
                                    msg = msg,
                                    status = false
                                )
                                aliAuthInfoResult.postValue(resp)
                            }
                        } catch (e: Exception) {
                            // The catch takes any Exception, not only JSONException, so any error
                            // in the branches above ends as status = false here.
                            val resp = BaseResultModel<String>(
                                status = false
                            )
                            aliAuthInfoResult.postValue(resp)
                        }
                    }
                }

                // This override receives no headers, matching WeakApiCallback's signature; after
                // the base handler it posts status = false with no msg.
                override fun onError(statusCode: Int, exception: Throwable?, json: JSONObject?) {
                    super.onError(statusCode, exception, json)
                    val resp = BaseResultModel<String>(
                        status = false
                    )
                    aliAuthInfoResult.postValue(resp)
                }

                // onFinish also posts status = false to aliAuthInfoResult, after any result
                // already posted by onSuccess or onError.
                override fun onFinish() {
                    super.onFinish()
                    val resp = BaseResultModel<String>(
                        status = false
                    )
                    aliAuthInfoResult.postValue(resp)
                }
            })
        }
    }
    /**
     * Same flow as loginByThird, but it posts to /alipayLogin and publishes to aliLoginResult: the
     * 1523 check comes first, then status, then failure with msg.
     */
    fun aliLogin(code: String,loginPlatform: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("code", code)
            jsonObject.put("loginPlatform", loginPlatform)

            ApiClient.postJsonObject("/alipayLogin", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            // As in loginByThird, a reply lacking "code" throws before "status" is
                            // read, and a 1523 code yields status = true with a ThirdLoginModel
                            // whose isBound is false.
                            if ("1523" == json.getString("code")) {

                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = ThirdLoginModel(isBound = false),
                                    status = true
                                )
                                aliLoginResult.postValue(resp)

                            }else if (json.getBoolean("status")) {

                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = data,
                                    status = true
                                )
                                aliLoginResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<ThirdLoginModel>(
                                        msg = msg,
                                        status = false
                                    )
                                aliLoginResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<ThirdLoginModel>(
                                    status = false
                                )
                            aliLoginResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<ThirdLoginModel>(status = false)
                    aliLoginResult.postValue(resp)
                }
            })
        }
    }

    /**
     * Sends a phone number and SMS code to /verifySmsCode; results go to verifySmsCodeResult.
     * function defaults to "1" and is sent as given, and phone and smsCode must be supplied.
     */
    fun authCode(function: String="1",phone: String,smsCode: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            // function is sent as a string even when it holds digits, so the server receives "1",
            // not 1.
            jsonObject.put("function",function)
            jsonObject.put("phone",phone)
            jsonObject.put("smsCode",smsCode)

            // Success posts status = true with no data; failure posts the server's "msg", or an
            // empty string if it is absent.
            ApiClient.postJsonObject("/verifySmsCode", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            if (json.getBoolean("status")) {


                                val resp = BaseResultModel<Void>(
                                    status = true
                                )
                                verifySmsCodeResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<Void>(
                                        msg = msg,
                                        status = false
                                    )
                                verifySmsCodeResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<Void>(
                                    status = false
                                )
                            verifySmsCodeResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<Void>(status = false)
                    verifySmsCodeResult.postValue(resp)
                }
            })
        }
    }
    /**
     * Binds a phone number to the third-party login identified by code and loginPlatform via
     * /bindPhoneNumber. It posts to bindPhoneResult in one of three shapes: the 1526 branch, plain
     * success, or failure.
     */
    fun boundPhone(code:String,loginPlatform: String,phone: String,smsCode: String = "") {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("code",code)
            jsonObject.put("loginPlatform",loginPlatform)
            jsonObject.put("phone",phone)
            jsonObject.put("smsCode",smsCode)
            // bindUserId is always sent as an empty string from this method; changeBoundPhone is
            // the method that sends a caller-supplied bindUserId.
            jsonObject.put("bindUserId","")

            ApiClient.postJsonObject("/bindPhoneNumber", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            // The 1526 check runs before "status". A reply without "code" throws
                            // and posts status = false, and a numeric 1526 matches because
                            // getString turns it into text.
                            if ("1526" == json.getString("code")) {

                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )

                                // Copies pkId into bindUserId and forces isBound to true before
                                // posting. The result's code is "1526" so observers can tell this
                                // branch from plain success, which sets no code in its constructor
                                // call.
                                data.bindUserId = data.pkId
                                data.isBound = true
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    code = "1526",
                                    data = data,
                                    status = true
                                )
                                bindPhoneResult.postValue(resp)

                            }else if (json.getBoolean("status")) {

                                // In the plain-success branch the parsed ThirdLoginModel is posted
                                // unchanged; bindUserId and isBound keep whatever the reply
                                // carried.
                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = data,
                                    status = true
                                )
                                bindPhoneResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<ThirdLoginModel>(
                                        msg = msg,
                                        status = false
                                    )
                                bindPhoneResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<ThirdLoginModel>(
                                    status = false
                                )
                            bindPhoneResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<ThirdLoginModel>(status = false)
                    bindPhoneResult.postValue(resp)
                }
            })
        }
    }

    /**
     * Moves a binding to a new phone by posting all five arguments to /changeBind. None of them
     * has a default, so the caller must supply bindUserId, the authorization code, platform, phone
     * and SMS code.
     */
    fun changeBoundPhone(bindUserId: String,code:String,loginPlatform: String,phone: String,smsCode: String) {
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("bindUserId",bindUserId)
            jsonObject.put("code",code)
            jsonObject.put("loginPlatform",loginPlatform)
            jsonObject.put("phone",phone)
            jsonObject.put("smsCode",smsCode)

            // Unlike boundPhone, no reply code is checked, so only "status" decides between
            // parsing "data" and reporting "msg".
            ApiClient.postJsonObject("/changeBind", jsonObject, object :  WeakJsonApiCallback(this@AccountViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    json: JSONObject?
                ) {
                    if (json != null) {
                        try {
                            if (json.getBoolean("status")) {

                                var data = Gson().fromJson(
                                    json.getString("data"),
                                    ThirdLoginModel::class.java
                                )
                                val resp = BaseResultModel<ThirdLoginModel>(
                                    data = data,
                                    status = true
                                )
                                changeBoundPhoneResult.postValue(resp)

                            } else {
                                val msg = json.optString("msg")
                                val resp =
                                    BaseResultModel<ThirdLoginModel>(
                                        msg = msg,
                                        status = false
                                    )
                                changeBoundPhoneResult.postValue(resp)
                                Log.d("Home request", json.toString())
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val resp =
                                BaseResultModel<ThirdLoginModel>(
                                    status = false
                                )
                            changeBoundPhoneResult.postValue(resp)
                        }
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<out HttpHeader>?,
                    exception: Throwable?,
                    json: JSONObject?
                ) {
                    super.onError(statusCode, headers, exception, json)

                    val resp = BaseResultModel<ThirdLoginModel>(status = false)
                    changeBoundPhoneResult.postValue(resp)
                }
            })
        }
    }

    /**
     * Each getter returns its MutableLiveData typed as LiveData, so screens can observe but cannot
     * post. Star-typed getters require a cast of data.
     */
    fun getWeChatLoginResult(): LiveData<BaseResultModel<*>> {
        return weChatLoginResult
    }
    /**
     * Observers of aliLogin receive data as ThirdLoginModel behind the star type, with isBound
     * false in the 1523 case.
     */
    fun getAliLoginResult(): LiveData<BaseResultModel<*>> {
        return aliLoginResult
    }
    /**
     * Observers receive data as a String on success, but note the extra status = false posted by
     * onFinish.
     */
    fun getAliAuthInfoResult(): LiveData<BaseResultModel<*>> {
        return aliAuthInfoResult
    }

    /**
     * Returns the results of authCode.
     */
    fun getVerifySmsCodeResult(): LiveData<BaseResultModel<*>> {
        return verifySmsCodeResult
    }

    /**
     * The only getter whose results may carry code "1526"; observers can compare code to pick the
     * rebinding path.
     */
    fun getBindPhoneResult(): LiveData<BaseResultModel<ThirdLoginModel>> {
        return bindPhoneResult
    }

    fun getChangeBoundPhoneResult(): LiveData<BaseResultModel<ThirdLoginModel>> {
        return changeBoundPhoneResult
    }

    /**
     * On success msg holds the platform label chosen in unboundPhone.
     */
    fun getUnboundPhoneResult(): LiveData<BaseResultModel<*>> {
        return unboundPhoneResult
    }

    /**
     * Returns the setPwd results; only status and msg carry meaning.
     */
    fun getSetPwdResult(): LiveData<BaseResultModel<*>> {
        return setPwdResult
    }

    /**
     * Typed with ThirdLoginModel, so observers of password login read data without a cast.
     */
    fun getLoginByPwdResult(): LiveData<BaseResultModel<ThirdLoginModel>> {
        return loginByPwdResult
    }


}
