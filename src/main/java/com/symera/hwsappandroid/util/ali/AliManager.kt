/*
 * Runs a one-tap phone-number login. showPage creates an auth helper, attaches a token listener
 * and a pre-login callback, and speeds up the login page. When a token arrives, its access token
 * and request id are posted to "/phoneLogin". LoginRequestCallback then saves the returned user
 * fields to the "user_info" preferences, sets the API token, refreshes MainActivity and quits the
 * login page. Token or pre-login failures mark one-tap login unavailable and open the
 * verification-code screen through launchVerifyPhone. The helper reaches the callbacks through a
 * shared Ref.ObjectRef, because those callbacks are built before the helper exists.
 */
package com.symera.hwsappandroid.util.ali

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import auth.AuthLogReporter
import com.blankj.utilcode.util.a_2
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.MainApplication
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.ui.AccountSettingActivity
import com.symera.hwsappandroid.ui.LoginByPwdActivity
import com.symera.hwsappandroid.ui.VerifyPhoneActivityV3
import com.symera.hwsappandroid.util.DebugLog
import com.symera.hwsappandroid.util.UserSession
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import loading.LoadingDialog
import http.HttpHeader
import kotlin.jvm.internal.Ref
import network.ApiRequest
import network.JsonResponseHandler
import org.json.JSONException
import org.json.JSONObject

class AliManager {

    /**
     * Set on the first launch of the verification screen and never cleared in this class, so one
     * AliManager opens that screen at most once.
     */
    private var loginPageOpened = false

    /**
     * Inflates the toast_board layout and picks the success or failure background from isSuccess.
     * The inflated view then replaces the toast's default view.
     */
    fun showToast(message: String?, isSuccess: Boolean, activity: Activity) {
        val inflater = activity.layoutInflater
        val view =
            inflater.inflate(R.layout.toast_board, activity.findViewById(R.id.toast_layout_root))
        val textView = view.findViewById<TextView>(R.id.textBoard)

        textView.text = message
        // 根据状态加载背景图
        textView.setBackgroundResource(
            if (isSuccess) R.mipmap.toast_success else R.mipmap.toast_fail
        )
        val toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)  //正中间显示
        toast.view = view
        toast.show()
    }


    /**
     * timeoutMs is passed both to getLoginToken inside createAuthHelper and to
     * accelerateLoginPage. The listeners are created before the helper, so they read the helper
     * through holder instead of capturing it.
     */
    fun showPage(activity: Activity, timeoutMs: Int) {
        val holder = Ref.ObjectRef<PhoneNumberAuthHelper>()

        val preLoginCallback = PreLoginCallback(holder, this, activity)
        val mVerifyListener: TokenResultListener = object : TokenResultListener {
            override fun onTokenFailed(ret: String?) {
                MainApplication.oneKeyLoginAvailable = false
                // Detaches this listener from the helper, so later results are not delivered to
                // it.
                holder.element?.setAuthListener(null)

                // 一键登录失败重定向到验证码登录
                try {
                    val tokenRet = TokenRet.fromJson(ret)
                    val code: String = tokenRet.code

                    // Only codes below 700000 redirect. For example, "600008" gives 600008 <
                    // 700000 and opens the verification screen, while "700000" does nothing. A
                    // non-numeric code throws NumberFormatException, which the catch below
                    // ignores.
                    if (code.toInt() < 700000) {
                        holder.element?.let { helper ->
                            launchVerifyPhone(activity, helper)
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败时不做处理
                }
            }

            override fun onTokenSuccess(ret: String?) {
                MainApplication.oneKeyLoginAvailable = true

                try {
                    val tokenRet = TokenRet.fromJson(ret)
                    val code = tokenRet.code

                    if ("" == code) {
                        a_2.c(
                            VerifyPhoneActivityV3::class.java
                        )
                        a_2.c(LoginByPwdActivity::class.java)
                    }

                    // When the code matches, a non-cancelable loading dialog is shown and the
                    // token is exchanged with the server. The dialog is dismissed in
                    // LoginRequestCallback.
                    if ("" == code) {
                        val dialog = LoadingDialog.show(activity, "", false, false, null)
                        val id = tokenRet.requestId
                        val token = tokenRet.token

                        // A failed put is only printed; the request is still sent, possibly
                        // without that field.
                        val params = JSONObject()
                        try {
                            params.put("accessToken", token)
                            params.put("outId", id)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // An anonymous view model whose showLoading only binds the activity. It
                        // becomes the JsonResponseHandler's view model for the request.
                        val vm: BaseViewModel = object : BaseViewModel() {
                            override fun showLoading(activity: Activity) {
                                bindActivity(activity)
                            }
                        }

                        vm.showLoading(activity)
                        ApiRequest.post(
                            "/phoneLogin",
                            params,
                            LoginRequestCallback(vm, dialog, activity, this@AliManager, holder)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Uses the application instance as the context rather than the activity. createAuthHelper
        // already requests the login token before the helper is stored in holder.
        val helper = createAuthHelper(MainApplication.instance, mVerifyListener, timeoutMs)
        holder.element = helper
        helper.accelerateLoginPage(timeoutMs, preLoginCallback)
        // Reports the helper's state after it has been stored in holder, so the report gets a
        // non-null helper.
        AuthLogReporter.create(5, activity, holder.element).report()
    }


    /**
     * 启动验证码登录页（仅一次），并关闭登录加载动画
     */
    private fun launchVerifyPhone(activity: Activity, helper: PhoneNumberAuthHelper) {
        // The flag is checked and set before the activity starts, which guards against a second
        // call from the other failure path.
        if (!loginPageOpened) {
            a_2.c(VerifyPhoneActivityV3::class.java)
            loginPageOpened = true
            activity.startActivity(Intent(activity, VerifyPhoneActivityV3::class.java))
            helper.hideLoginLoading()
        }
    }

    /**
     * Receives the pre-login outcome from accelerateLoginPage. Its failure path redirects the same
     * way as the token listener, but without checking any code threshold.
     */
    class PreLoginCallback(
        private val holder: Ref.ObjectRef<PhoneNumberAuthHelper>,
        private val manager: AliManager,
        private val activity: Activity
    ) : PreLoginResultListener {

        override fun onTokenFailed(vendor: String?, ret: String?) {
            holder.element?.setAuthListener(null)
            MainApplication.oneKeyLoginAvailable = false
            holder.element?.let { helper ->
                manager.launchVerifyPhone(activity, helper)
            }
        }

        override fun onTokenSuccess(vendor: String?) {
            // If vendor is null, Kotlin's toString on a nullable stores the string "null".
            MainApplication.preLoginVendor = vendor.toString()
        }
    }

    /**
     * Handles the "/phoneLogin" response. Every path dismisses the loading dialog and detaches the
     * auth listener.
     */
    class LoginRequestCallback(
        vm: BaseViewModel,
        private val loading: LoadingDialog,
        private val activity: Activity,
        private val manager: AliManager,
        private val holder: Ref.ObjectRef<PhoneNumberAuthHelper>
    ) : JsonResponseHandler(vm) {

        /**
         * Shows a generic error toast, hides the helper's loading state and detaches the listener,
         * leaving the login page open.
         */
        override fun onFailure(
            statusCode: Int,
            headers: Array<HttpHeader>,
            throwable: Throwable,
            errorResponse: JSONObject
        ) {
            loading.dismiss()
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.error_message),
                Toast.LENGTH_SHORT
            ).show()

            holder.element?.hideLoginLoading()
            holder.element?.setAuthListener(null)
        }

        /**
         * The dialog is dismissed first, so it closes even if parsing fails. Both exception
         * handlers fall through to the cleanup at the end of the method.
         */
        override fun onSuccess(
            statusCode: Int,
            headers: Array<HttpHeader>,
            response: JSONObject
        ) {
            loading.dismiss()
            try {
                // A missing or non-boolean "status" throws JSONException here, which the outer
                // catch prints.
                if (response.getBoolean("status")) {
                    DebugLog.log("dev-authLogin---")

                    try {
                        if (response.getBoolean("status")) {

                            val data = response.getJSONObject("data")

                            // All fields are read before any preference is written. A missing
                            // field throws before the editor is touched, so nothing partial is
                            // stored.
                            val account = data.getString("account")
                            val name = data.getString("name")
                            val code = data.getString("")
                            val refreshToken = data.getString("refreshToken")
                            val token = data.getString("token")
                            val roleName = data.getString("roleName")

                            val sp = activity.getSharedPreferences(
                                "user_info", Context.MODE_PRIVATE
                            )
                            val editor = sp.edit()
                            editor.putString("account", account)
                            editor.putString("name", name)
                            editor.putString("", code)
                            editor.putString("refreshToken", refreshToken)
                            editor.putString("token", token)
                            editor.putString("roleName", roleName)
                            // The account value is saved a second time under "phone_num".
                            editor.putString(
                                "phone_num",
                                account
                            )
                            // commit writes synchronously, so the stored token is in place before
                            // the API client and UI are refreshed.
                            editor.commit()

                            // Re-initializes the request client before setting the new token for
                            // later requests.
                            ApiRequest.init(MainApplication.instance)
                            ApiRequest.setToken(token)

                            // If MainActivity.instance is null or of another type, the cast
                            // throws. That exception is not a JSONException, so the outer catch
                            // handles it, after the preferences are already saved but before the
                            // UI refresh and toast.
                            val mainActivity = MainActivity.instance as MainActivity

                            mainActivity.updateLoginState()
                            mainActivity.reloadData()
                            mainActivity.refreshViews()

                            manager.showToast(
                                activity.resources.getString(R.string.login_success),
                                true,
                                activity
                            )

                            // Closes the account settings screen if an instance is currently
                            // recorded.
                            AccountSettingActivity.instance?.finish()

                            // Closes the one-tap login page only after a successful login.
                            holder.element?.quitLoginPage()

                            UserSession.onLoggedIn(
                                MainApplication.getAppContext()
                            )
                        } else {
                            Toast.makeText(
                                activity,
                                activity.resources.getString(R.string.verify_code_incorrect),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.verify_code_incorrect),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after every outcome of onSuccess, including caught exceptions.
            holder.element?.hideLoginLoading()
            holder.element?.setAuthListener(null)
        }
    }

    /**
     * Gets the helper for this listener, enables its logger, sets the SDK info, checks the
     * environment and immediately requests a login token with the given timeout. The token result
     * can therefore arrive before the caller stores the helper in holder.
     */
    fun createAuthHelper(
        context: Context,
        tokenResultListener: TokenResultListener?,
        timeoutMs: Int
    ): PhoneNumberAuthHelper {
        return PhoneNumberAuthHelper.getInstance(context, tokenResultListener).apply {
            reporter.setLoggerEnable(true)
            setAuthSDKInfo("")
            checkEnvAvailable(2)
            getLoginToken(context, timeoutMs)
        }
    }


}
