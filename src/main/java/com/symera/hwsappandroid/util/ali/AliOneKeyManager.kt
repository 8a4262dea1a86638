/*
 * Runs a one-key phone login: showPage builds a gateway auth helper, prefetches and styles its
 * auth page, then asks for a login token. The token listener posts the token to /phoneLogin and,
 * when the response has a true status, stores the returned credentials, updates the API client and
 * the main screen, and closes the SDK page. Failures in the prefetch listener and the token
 * listener fall back to VerifyPhoneActivityV3 through showVerifyPageOnce. Both listeners reach the
 * helper through a local variable that is only filled in after they are created.
 */
package com.symera.hwsappandroid.util.ali

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.MainApplication
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.ChatSocketClient
import com.symera.hwsappandroid.ui.AccountSettingActivity
import com.symera.hwsappandroid.ui.LoginByPwdActivity
import com.symera.hwsappandroid.ui.VerifyPhoneActivityV3
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.util.LogUtil2
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import loading.LoadingDialog
import org.json.JSONException
import org.json.JSONObject
import app.auth.BaseAuthPageConfig
import cz.msebera.android.httpclient.Header as HttpHeader

class AliOneKeyManager {
    /**
     * Guards showVerifyPageOnce; nothing in this class sets it back to false, so one manager opens
     * the verify page at most once, even if both failure listeners fire.
     */
    private var navigated = false
    /**
     * Shows a centred toast whose custom view carries the text and a success or failure
     * background, so callers pick the look through isSuccess alone.
     */
    fun showToast(toast: String?, isSuccess: Boolean, activity: Activity) {
        // Inflates toast_board with the activity's toast_layout_root as parent, so the layout's
        // root parameters apply to the returned view.
        val toastView = activity.layoutInflater.inflate(
            R.layout.toast_board, activity.findViewById(
                R.id.toast_layout_root
            )
        )
        val tv = toastView.findViewById<TextView>(R.id.textBoard)
        tv.text = toast
        tv.setBackgroundResource(if (isSuccess) R.mipmap.toast_success else R.mipmap.toast_fail)
        val newToast: Toast = Toast.makeText(activity, toast, Toast.LENGTH_SHORT)
        newToast.setGravity(Gravity.CENTER, 0, 0)
        newToast.view = toastView
        newToast.show()
    }

    /**
     * Builds and primes the SDK helper. The listener passed here receives every token result,
     * including those from the later getLoginToken call in showPage.
     */
    fun createAuthHelper(
        context: Context,
        authPageListener: TokenResultListener?,
        time: Int
    ): PhoneNumberAuthHelper {
        // getInstance takes the listener up front, so token callbacks may come once the
        // environment check below runs.
        val phoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(context, authPageListener)
        // 打开PhoneNumberAuthHelper日志开关
        phoneNumberAuthHelper.reporter.setLoggerEnable(true)
        // The SDK key must be set before the environment check and before any prefetch or token
        // request.
        phoneNumberAuthHelper.setAuthSDKInfo("")
        // 预取号环境检查
        phoneNumberAuthHelper.checkEnvAvailable(2)
        return phoneNumberAuthHelper
    }

    /**
     * Chooses between the plain verify-code page and the one-key flow, and wires up the listeners,
     * prefetch, page style and token request in that order.
     */
    fun showPage(context: Activity, time: Int) {
        // Branches on the first entry of Build.SUPPORTED_ABIS; a match opens the verify page
        // directly and no SDK helper is created.
        val deviceModel = Build.SUPPORTED_ABIS[0]
        LogUtil.logDebug(deviceModel, "")
        if (deviceModel == "") {
            context.startActivity(Intent(context, VerifyPhoneActivityV3::class.java))
        } else {
            // Declared as a nullable var before the listeners so their closures can refer to it; a
            // callback that fires before the assignment sees null, and every ?. call there does
            // nothing.
            var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
            val preLoginListener: PreLoginResultListener =
                object : PreLoginResultListener {
                    // A failed prefetch marks one-key login as unavailable, detaches the token
                    // listener so later SDK results are ignored, and falls back to the verify
                    // page.
                    override fun onTokenFailed(vendor: String?, ret: String?) {
                        phoneNumberAuthHelper?.setAuthListener(null)
                        MainApplication.isCanLoginByOnKey = false
                        phoneNumberAuthHelper?.let {
                            showVerifyPageOnce(
                                context,
                                it
                            )
                        }
                    }

                    override fun onTokenSuccess(vendor: String?) {
                        // Stores the vendor string on MainApplication; a null vendor becomes the
                        // text "null" through toString.
                        MainApplication.pendingLanguage = vendor.toString()
                    }
                }
            phoneNumberAuthHelper = createAuthHelper(context,
                object : TokenResultListener {
                    // Token failure: the SDK returns a JSON string that TokenRet parses. Parse
                    // errors, or a code that is not an integer, land in the empty catch, so no
                    // page change happens.
                    override fun onTokenFailed(code: String?) {
                        MainApplication.isCanLoginByOnKey = false
                        phoneNumberAuthHelper?.setAuthListener(null)
                        try {
                            val resultJson = TokenRet.fromJson(code)
                            val resultCode =
                                if (resultJson != null) resultJson.code.toInt() else null
                            // A null result skips the block. For example, code 650000 opens the
                            // verify page, while 700000 or higher leaves the user where they are.
                            resultCode?.let {
                                // only codes below 700000 fall back to the verify-code page
                                if (it < 700000) {
                                    phoneNumberAuthHelper?.let { it1 ->
                                        showVerifyPageOnce(
                                            context,
                                            it1
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    // Called for each token result the SDK reports as success, so the flag is set
                    // before the code is checked; only the matching code goes on to the server
                    // login.
                    override fun onTokenSuccess(code: String?) {
                        MainApplication.isCanLoginByOnKey = true
                        try {
                            val resultJson = TokenRet.fromJson(code)
                            if ("" == resultJson.getCode()) {
                                // Closes the verify-code and password login screens so that only
                                // the one-key result drives the login from here on.
                                ActivityUtils.finishActivity(VerifyPhoneActivityV3::class.java)
                                ActivityUtils.finishActivity(LoginByPwdActivity::class.java)
                            }
                            if ("" == resultJson.getCode()) {
                                // 加载提示
                                val loadingDialog = LoadingDialog.show(
                                    context,
                                    "",
                                    false,
                                    false,
                                    null
                                )
                                // The SDK request id is sent as outId and the one-time token as
                                // accessToken in the /phoneLogin body.
                                val outId = resultJson.getRequestId()
                                val accessToken = resultJson.getToken()
                                val json = JSONObject()
                                try {
                                    json.put("accessToken", accessToken)
                                    json.put("outId", outId)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // An anonymous view model bound to the current activity, which
                                // WeakJsonApiCallback is built around for the request below.
                                val viewModel: BaseViewModel =
                                    object : BaseViewModel() {
                                        override fun onActivityAttached(activity: Activity) {
                                            attachActivity(activity)
                                        }
                                    }
                                viewModel.onActivityAttached(context)

                                ApiClient.postJsonObject(
                                    "/phoneLogin", json,
                                    object : WeakJsonApiCallback(viewModel) {
                                        // Server reply: the app's loading dialog is dismissed
                                        // first, and the finally block below cleans up the SDK
                                        // side on every path.
                                        override fun onSuccess(
                                            statusCode: Int,
                                            headers: Array<HttpHeader?>?,
                                            response: JSONObject?
                                        ) {
                                            loadingDialog.dismiss()
                                            try {
                                                // A null response or a false status shows the
                                                // incorrect-code toast; a missing status key throws
                                                // and is caught by the outer handler.
                                                if (response != null && response.getBoolean("status")) {
                                                    LogUtil2.debug("zyz-authLogin---")
                                                    try {
                                                        if (response.getBoolean("status")) {
                                                            // Every getString call throws JSONException on a
                                                            // missing key, and all reads happen before any
                                                            // write, so a missing field leaves user_info
                                                            // untouched. avatarPic uses optString and becomes
                                                            // empty instead.
                                                            val responseData =
                                                                response.getJSONObject("data")
                                                            val account =
                                                                responseData.getString("account")
                                                            val avatarPic =
                                                                responseData.optString("avatarPic")
                                                            val userName =
                                                                responseData.getString("name")
                                                            val profileValue =
                                                                responseData.getString("")
                                                            val refreshToken =
                                                                responseData.getString("refreshToken")
                                                            val token =
                                                                responseData.getString("token")
                                                            val roleName =
                                                                responseData.getString("roleName")
                                                            val sp: SharedPreferences =
                                                                context.getSharedPreferences(
                                                                    "user_info",
                                                                    Context.MODE_PRIVATE
                                                                )
                                                            // All fields go into one editor, and the account
                                                            // value is also saved as phone_num.
                                                            val editor: SharedPreferences.Editor =
                                                                sp.edit()
                                                            editor.putString(
                                                                "account",
                                                                account
                                                            )
                                                            editor.putString("name", userName)
                                                            editor.putString("", profileValue)
                                                            editor.putString(
                                                                "refreshToken",
                                                                refreshToken
                                                            )
                                                            editor.putString("token", token)
                                                            editor.putString("roleName", roleName)
                                                            editor.putString("phone_num", account)
                                                            // commit writes synchronously, so the stored token
                                                            // is on disk before the API client and the main
                                                            // screen are refreshed.
                                                            editor.commit()
                                                            // The client is re-initialised and then given the
                                                            // new token, so requests made after this line carry
                                                            // it.
                                                            ApiClient.init(MainApplication.instance)
                                                            ApiClient.setAccessToken(token)
                                                            // The cast throws if MainActivity.instance is null
                                                            // or of another type; that is caught by the outer
                                                            // handler, so the later steps such as the bus post
                                                            // and closing the SDK page are skipped.
                                                            val homeActivity =
                                                                MainActivity.instance as MainActivity
                                                            // Cart and profile data are reloaded for the newly
                                                            // signed-in account.
                                                            homeActivity.clearCartState()
                                                            homeActivity.refreshCartTotals()
                                                            homeActivity.refreshMeInfo()
                                                            showToast(
                                                                context.resources.getString(R.string.login_success),
                                                                true,
                                                                context
                                                            )
                                                            // Other subscribers learn of the login through this
                                                            // bus tag; then the settings screen and the SDK page
                                                            // are closed.
                                                            BusUtils.post("bus_login_success")
                                                            AccountSettingActivity.instance?.finish()
                                                            phoneNumberAuthHelper?.quitLoginPage()
                                                            // getInstance is called here for its effect of
                                                            // creating or reaching the chat socket client after
                                                            // login.
                                                            ChatSocketClient.getInstance(MainApplication.getInstance())
                                                        } else {
                                                            Toast.makeText(
                                                                context,
                                                                context.resources.getString(R.string.verify_code_incorrect),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                } else {
                                                    Toast.makeText(
                                                        context,
                                                        context.resources.getString(R.string.verify_code_incorrect),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            } finally {
                                                // 加载框消失
                                                phoneNumberAuthHelper?.hideLoginLoading()
                                                // Runs on every outcome of the success callback, so
                                                // the SDK spinner never stays up and later token
                                                // results cannot log in again.
                                                phoneNumberAuthHelper?.setAuthListener(null)
                                            }
                                        }

                                        // Network or HTTP failure: shows a generic error and does
                                        // the same SDK cleanup as the success path, leaving the
                                        // auth page open.
                                        override fun onError(
                                            statusCode: Int,
                                            headers: Array<HttpHeader?>?,
                                            error: Throwable,
                                            errorResponse: JSONObject?
                                        ) {
                                            loadingDialog.dismiss()
                                            Toast.makeText(
                                                context,
                                                context.resources.getString(R.string.error_message),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // 加载框消失
                                            phoneNumberAuthHelper?.hideLoginLoading()
                                            phoneNumberAuthHelper?.setAuthListener(null)
                                        }
                                    })
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, time
            )
            // Prefetches the number with the given timeout; its failure listener is the one
            // defined above and can switch to the verify page.
            phoneNumberAuthHelper.accelerateLoginPage(time, preLoginListener)
            phoneNumberAuthHelper.setAuthPageUseDayLight(false)
            // Applies the auth page layout to this helper; configureAuthPage must run before
            // getLoginToken so the page opens with it.
            val config = BaseAuthPageConfig.create(
                5, context,
                phoneNumberAuthHelper
            )
            config.configureAuthPage()
            // The token is asked for once the key, the environment check and the page are set.
            phoneNumberAuthHelper.getLoginToken(context, time)
        }
    }

    /**
     * Opens the verify page once per manager, using the navigated flag.
     */
    private fun showVerifyPageOnce(activity: Activity, helper: PhoneNumberAuthHelper) {
        if (!navigated) {
            // Finishes any open verify activity first so that only one copy is on the stack, then
            // starts a fresh one.
            ActivityUtils.finishActivity(VerifyPhoneActivityV3::class.java)
            navigated = true;
            val intent = Intent()
            intent.setClass(activity, VerifyPhoneActivityV3::class.java)
            activity.startActivity(intent)
            // Hides the SDK's loading view, which would otherwise stay over the auth page after
            // the switch.
            helper.hideLoginLoading()
        }
    }
}
