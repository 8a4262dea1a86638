/*
 * Signs the user in through WeChat or Alipay and then finishes the login on this device. onCreate
 * reads the "type" extra into loginType and calls startLogin. For WeChat, startLogin sends an auth
 * request, and the returned code arrives through the "bus_login_third_wx" bus tag in wx. For
 * Alipay, it fetches auth info, runs the Alipay auth on a worker thread and routes the result back
 * through AuthHandler. The view model's LiveData results are observed here: an unbound account
 * goes to phone binding, while a bound one has its profile and tokens saved, the API client and
 * main screen refreshed, and the login screens closed.
 */
package com.symera.hwsappandroid.ui

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ActivityUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.api.ApiClient

import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityThirdLoginBinding
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.ThirdLoginModel
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.RouteUtil
import com.symera.hwsappandroid.util.ali.AliPayResult
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import loading.LoadingDialog

import java.lang.ref.WeakReference

@Route(path = "/app/third_login")
class ThirdLoginActivity : BaseActivity() {

    /**
     * Shown in onCreate and dismissed whenever any observed result arrives, and again in
     * onDestroy.
     */
    private var loadingDialog: Dialog? = null
    private var wxApi: IWXAPI? = null
    /**
     * Chosen from the intent's "type" extra: 1 and 11 take the WeChat path, 2 takes the Alipay
     * path, and 0 is used when the extra is missing.
     */
    private var loginType = 0

    //第三方登录返回的授权code
    private var authCode: String? = null

    /**
     * Inflated once on first use; onCreate sets its root as the content view.
     */
    private val binding by lazy { ActivityThirdLoginBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so the observers below watch the same instance that receives the
     * aliLogin, loginByThird and boundPhone calls.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }
    /**
     * Bound to the main looper, so a result posted from the Alipay worker thread is handled on the
     * UI thread. The activity is read back through a WeakReference, so nothing happens if it is
     * gone or is not a ThirdLoginActivity.
     */
    class AuthHandler(private val activity: Activity) : Handler(Looper.getMainLooper()) {

        private var activityRef: WeakReference<Activity>? = null
        init {
            activityRef = WeakReference(activity)

        }

        /**
         * Message what 2 carries the Alipay auth result map; any other what simply finishes the
         * activity.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                2 -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as Map<String?, String?>
                    val aliPayResult = AliPayResult(map, true)
                    val resultStatus = aliPayResult.resultStatus
                    // 判断resultStatus 为9000且result_code为200则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                        && TextUtils.equals(aliPayResult.resultCode, "200")
                    ) {
                        val activity = activityRef?.get() as? ThirdLoginActivity
                        if (activity != null) {
                            // Kept on the activity so the phone-binding route in
                            // observeAlipayLogin can pass the same code on.
                            activity.authCode = aliPayResult.authCode
                            activity.loginWithAuthCode(aliPayResult.authCode)
                        }
                    } else {
                        ToastUtils.showLong("支付宝登录失败")
                        // A failed or cancelled Alipay auth ends this screen, since no login
                        // request is made.
                        activityRef?.get()?.finish()
                    }
                }
                else -> {
                    val activity = activityRef?.get() as? ThirdLoginActivity
                    activity?.finish()
                }
            }
        }
    }
    /**
     * Created along with the activity; only the thread started in observeAlipayAuth sends to it.
     */
    private val handler = AuthHandler(this)

    /**
     * On a successful response, the data must be a String of auth info; any other type does
     * nothing beyond dismissing the loading dialog. authV2 blocks, so it runs on a new thread, and
     * its result map is posted with what 2 for AuthHandler. A null value is ignored, and a false
     * status toasts and finishes.
     */
    private fun observeAlipayAuth() {
        viewModel.getAliAuthInfoResult().observe(this, object : Observer<BaseResultModel<*>> {
            override fun onChanged(value: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                value?.let { baseModels ->
                    if (baseModels.status == true) {
                        val authInfo = baseModels.data as? String
                        authInfo?.let {
                            Thread {
                                // 调用授权接口，获取授权结果
                                val result = AuthTask(this@ThirdLoginActivity).authV2(it, true)
                                val msg = Message()
                                msg.what = 2
                                msg.obj = result
                                handler.sendMessage(msg)
                            }.start()
                        }
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("登录失败")
                        this@ThirdLoginActivity.finish()
                    }
                }
            }
        })
    }

    /**
     * Handles the response to loginWithAuthCode. An account with isBound false is routed to phone
     * binding with type=2 and the stored authCode. Otherwise the login completes here, and the
     * activity is always closed afterwards. A data value that is not a ThirdLoginModel does
     * nothing.
     */
    private fun observeAlipayLogin() {
        viewModel.getAliLoginResult().observe(this, object : Observer<BaseResultModel<*>> {
            override fun onChanged(value: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                value?.let { baseModels ->
                    if (baseModels.status == true) {
                        val loginModel = baseModels.data as? ThirdLoginModel
                        loginModel?.let { model ->
                            if (model.isBound == false) {
                                //跳绑定手机
                                RouteUtil.navigate("/app/bound_phone?code=$authCode&type=2")
                                ActivityUtils.finishActivity(this@ThirdLoginActivity)
                            } else {
                                showToast(resources.getString(R.string.login_success), true)
                                // commit writes synchronously, so the token and profile are stored
                                // before the API client and the main screen refresh run.
                                getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                                    .apply {
                                        putString("account", model.account)
                                        putString("avatar_img", model.avatarPic)
                                        putString("name", model.name)
                                        putString("pkId", model.pkId)
                                        putString("refreshToken", model.refreshToken)
                                        putString("token", model.token)
                                        putString("roleName", model.roleName)
                                        putString("phone_num", model.account)
                                        putString("password", model.password)
                                        putString("wechatOpenId", model.wechatOpenId)
                                        putString("alipayUserId", model.alipayUserId)
                                        // Maps the login type to a stored label: type 2 gives
                                        // "ali", type 1 gives "wx", and type 11 gives an empty
                                        // string.
                                        val method = when (loginType) {
                                            1 -> "wx"
                                            2 -> "ali"
                                            else -> ""
                                        }
                                        putString("login_method", method)

                                    }.commit()

                                // The client is initialised before the token is set, so later
                                // requests carry the new access token.
                                ApiClient.init(applicationContext)
                                ApiClient.setAccessToken(model.token)
                                //  通知登录成功（刷新购物车、个人信息）
                                (MainActivity.instance as MainActivity).run {
                                    clearCartState()
                                    refreshCartTotals()
                                    refreshMeInfo()
                                }
                                AccountSettingActivity.instance?.finish()
                                // Result code 5 is what the launching screen receives when this
                                // login succeeds.
                                setResult(5)
                                com.symera.hwsappandroid.chat.ChatSocketClient.getInstance(applicationContext)
                                finish()
                                // Runs after finish so the other login screens are closed too, and
                                // pressing back does not return to them.
                                closeLoginFlow()
                            }
                        }
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("登录失败")
                        this@ThirdLoginActivity.finish()
                    }
                }
            }
        })
    }

    /**
     * Mirrors observeAlipayLogin for the WeChat code, routing unbound accounts with type=1. Unlike
     * the Alipay observer, it finishes the activity after a failure as well.
     */
    private fun observeWechatLogin() {
        viewModel.getWeChatLoginResult().observe(this, object : Observer<BaseResultModel<*>> {
            override fun onChanged(value: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                value?.let { baseModels ->
                    if (baseModels.status == true) {
                        // Returning here leaves the activity open when the data is not a
                        // ThirdLoginModel.
                        val loginModel = baseModels.data as? ThirdLoginModel ?: return
                        loginModel.let { model ->
                            if (model.isBound == false) {
                                //跳绑定手机
                                RouteUtil.navigate("/app/bound_phone?code=$authCode&type=1")
                                ActivityUtils.finishActivity(this@ThirdLoginActivity)
                                // Returning skips the finish at the end, because finishActivity
                                // above has already closed this screen.
                                return
                            }

                            showToast(resources.getString(R.string.login_success), true)
                            getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                                .apply {
                                    putString("account", model.account)
                                    putString("avatar_img", model.avatarPic)
                                    putString("name", model.name)
                                    putString("pkId", model.pkId)
                                    putString("refreshToken", model.refreshToken)
                                    putString("token", model.token)
                                    putString("roleName", model.roleName)
                                    putString("phone_num", model.account)
                                    putString("password", model.password)
                                    putString("wechatOpenId", model.wechatOpenId)
                                    putString("alipayUserId", model.alipayUserId)
                                    val method = when (loginType) {
                                        1 -> "wx"
                                        2 -> "ali"
                                        else -> ""
                                    }
                                    putString("login_method", method)
                                }.commit()

                            ApiClient.init(applicationContext)
                            ApiClient.setAccessToken(model.token)
                            //  通知登录成功（刷新购物车、个人信息）
                            (MainActivity.instance as MainActivity).run {
                                clearCartState()
                                refreshCartTotals()
                                refreshMeInfo()
                            }
                            AccountSettingActivity.instance?.finish()
                            setResult(5)
                            com.symera.hwsappandroid.chat.ChatSocketClient.getInstance(applicationContext)
                            closeLoginFlow()
                        }
                    } else {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("登录失败")
                    }
                    // Reached after either a completed login or a failure toast.
                    this@ThirdLoginActivity.finish()
                }
            }
        })
    }

    /**
     * Sends a request only when wxApi exists (types 1 and 11) and WeChat is installed. Otherwise
     * it shows a toast without finishing, and no code will reach wx.
     */
    private fun sendWechatAuthRequest() {
        if (wxApi != null && wxApi!!.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wxApi?.sendReq(req)
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    // 显示 Toast，isSuccess 决定显示成功或失败背景
    fun showToast(message: String, isSuccess: Boolean) {
        // 加载自定义 Toast 布局
        val inflater = layoutInflater
        // Inflated without a parent, then used as the toast's whole view, so the text and
        // background come from the toast_board layout.
        val layout: View = inflater.inflate(R.layout.toast_board, null)
        val textView = layout.findViewById<TextView>(R.id.textBoard)
        textView.text = message

        // 设置背景图
        val bgResId = if (isSuccess) {
            R.mipmap.toast_success
        } else {
            R.mipmap.toast_fail
        }
        textView.setBackgroundResource(bgResId)

        // 创建并显示 Toast
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        // Replaces the default toast view with the custom layout built above.
        toast.view = layout
        toast.show()
    }

    /**
     * Sends the code along with loginType as a string (type 2 sends "2"). The response arrives on
     * getAliLoginResult, which observeAlipayLogin handles.
     */
    fun loginWithAuthCode(authCode: String) {
        viewModel.aliLogin(authCode, "$loginType")
    }

    /**
     * Closes the other login screens so the sign-in flow leaves nothing behind once the user is
     * logged in.
     */
    private fun closeLoginFlow() {
        ActivityUtils.finishActivity(VerifyPhoneActivityV3::class.java)
        ActivityUtils.finishActivity(LoginByPwdActivity::class.java)
        ActivityUtils.finishActivity(LoginAuthActivity::class.java)
    }

    /**
     * Attaches the activity to the view model before any request is made. Registering the
     * observers after a request is sent still works, because LiveData delivers its latest value to
     * an observer once that observer becomes active. Any other type sends no request.
     */
    fun startLogin() {
        viewModel.onActivityAttached(this)
        when (loginType) {
            1, 11 -> {
                sendWechatAuthRequest()
                observeWechatLogin()
            }
            2 -> {
                viewModel.aliAuthInfo()
                observeAlipayAuth()
                observeAlipayLogin()
            }
        }

    }

    /**
     * loginType must be read before wxApi is built and before startLogin, since both branch on it.
     * The bus is registered first so that a WeChat code posted later reaches wx.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BarUtils.setStatusBarLightMode(this, true)
        loadingDialog = LoadingDialog.show(this, "", true, false, null)
        BusUtils.register(this)
        loginType = intent.getIntExtra("type", 0)
        if (loginType == 1 || loginType == 11) {
            // Created and registered only for the WeChat types, so sendWechatAuthRequest sees null
            // for any other type.
            wxApi = WXAPIFactory.createWXAPI(
                activityContext,
                "YOUR_WECHAT_APP_ID",
                true
            )
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
        startLogin()
    }

    /**
     * Unregistering stops wx from being called on a destroyed activity, and dismissing the dialog
     * avoids leaving its window attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
        loadingDialog?.dismiss()
    }

    /**
     * Receives the WeChat auth code posted to this bus tag. For type 1, a non-empty code is stored
     * and sent to loginByThird, whose result observeWechatLogin handles, while an empty code
     * finishes the activity. For type 11, the code goes to boundPhone without an emptiness check.
     * Any other type finishes.
     */
    @BusUtils.Bus(tag = "bus_login_third_wx")
    fun wx(code: String) {


        when(loginType)
        {
            1 ->
            {
                if (!TextUtils.isEmpty(code)) {
                    authCode = code
                    viewModel.loginByThird(code, "1")
                } else {
                    finish()
                }
            }
            11 ->
            {
                // The phone number comes from the "user_info" preferences under "phone_num", the
                // same key the login observers write.
                viewModel.boundPhone(code, "$loginType", SPUtils.getInstance("user_info").getString("phone_num"))
            }
            else -> finish()
        }


    }
}
