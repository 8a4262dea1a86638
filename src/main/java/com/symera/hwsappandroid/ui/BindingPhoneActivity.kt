/*
 * Finishes a WeChat or Alipay login by binding a phone number. sendCode asks the server to text a
 * code and starts a 60-second countdown on the button. The login button calls boundPhone. When the
 * reply says the phone already belongs to another account, it retries as changeBoundPhone with
 * that account's id. Either final reply goes to onLoginResult, which stores the user in the
 * user_info preferences, gives ApiClient the new token, refreshes MainActivity and closes this
 * screen.
 */
package com.symera.hwsappandroid.ui

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.ChatSocketClient
import com.symera.hwsappandroid.databinding.ActivityBindingPhoneBinding
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.ThirdLoginModel
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import cz.msebera.android.httpclient.Header
import loading.LoadingDialog
import org.json.JSONObject

/**
 * Binds a phone to a WeChat (type 1) or Alipay (type 2) login whose auth "code" has no account yet.
 * A phone that already has an account (reply 1526) is bound to that account instead. Success logs in.
 */
@Route(path = "/app/bound_phone")
class BindingPhoneActivity : BaseActivity() {
    private lateinit var binding: ActivityBindingPhoneBinding
    private val viewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }
    private var loadingDialog: LoadingDialog? = null
    /**
     * Defaults to 1, so a missing extra is treated as WeChat and later stored as login_method
     * "wx".
     */
    private val type by lazy { intent.getIntExtra("type", 1) }
    /**
     * A missing code becomes an empty string rather than null before it is sent.
     */
    private val code by lazy { intent.getStringExtra("code") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBindingPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.onActivityAttached(this)
        binding.backIcon.setOnClickListener { finish() }
        binding.getCodeText.setOnClickListener { sendCode() }
        binding.loginText.setOnClickListener {
            // Invalid input returns quietly here, with no toast, unlike the check in sendCode.
            if (!RegexUtils.isMobileSimple(binding.phoneInput.text) || binding.codeInput.text.isEmpty()) return@setOnClickListener
            // The dialog is dismissed only in onLoginResult, so it stays up through the extra
            // changeBoundPhone round trip.
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            viewModel.boundPhone(code, "$type", phone(), binding.codeInput.text.toString())
        }
        viewModel.getBindPhoneResult().observe(this) { result ->
            val data = result.data
            if (result.code == "1526" && data != null) {
                // Reuses the same auth code, phone and SMS code, with bindUserId taken from the
                // reply; a null id is sent as an empty string.
                viewModel.changeBoundPhone(data.bindUserId ?: "", code, "$type", phone(), binding.codeInput.text.toString())
            } else onLoginResult(result)
        }
        viewModel.getChangeBoundPhoneResult().observe(this) { onLoginResult(it) }
    }

    private fun phone() = binding.phoneInput.text.toString()

    private fun sendCode() {
        if (!RegexUtils.isMobileSimple(binding.phoneInput.text)) {
            ToastUtils.showShort("请输入正确的手机号码")
            return
        }
        // The label matches get_verify_code only while no countdown runs. During a countdown it
        // reads, say, "42s", so repeated taps send no second SMS.
        if (binding.getCodeText.text != resources.getString(R.string.get_verify_code)) return
        ApiClient.postJsonObject("/sendSms", JSONObject().put("phone", phone()), object : WeakJsonApiCallback(viewModel) {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                if (response?.optBoolean("status") != true) {
                    ToastUtils.showShort(response?.optString("msg"))
                    return
                }
                ToastUtils.showShort(R.string.code_send)
                // 60000 ms total at 1000 ms ticks: the first tick shows about "59s" (59xxx /
                // 1000), and onFinish restores the label so sendCode will accept taps again.
                object : CountDownTimer(60000, 1000) {
                    override fun onTick(left: Long) {
                        binding.getCodeText.text = "${left / 1000}s"
                    }

                    override fun onFinish() {
                        binding.getCodeText.setText(R.string.get_verify_code)
                    }
                }.start()
            }

            override fun onError(statusCode: Int, headers: Array<out Header>?, e: Throwable, errorResponse: JSONObject?) {
                ToastUtils.showShort(R.string.error_message)
            }
        })
    }

    private fun onLoginResult(result: BaseResultModel<ThirdLoginModel>) {
        loadingDialog?.dismiss()
        val model = result.data
        // A true status with null data is treated as a failure and only shows msg.
        if (result.status != true || model == null) {
            ToastUtils.showShort(result.msg)
            return
        }
        // This apply is Kotlin's scope function, not Editor.apply; the write is the synchronous
        // commit at the end, so it is saved before the calls after it run.
        getSharedPreferences("user_info", MODE_PRIVATE).edit().apply {
            putString("account", model.account)
            putString("avatar_img", model.avatarPic)
            putString("name", model.name)
            putString("pkId", model.pkId)
            putString("refreshToken", model.refreshToken)
            putString("token", model.token)
            putString("roleName", model.roleName)
            // phone_num is filled from account, the same value as the "account" key.
            putString("phone_num", model.account)
            putString("password", model.password)
            putString("wechatOpenId", model.wechatOpenId)
            putString("alipayUserId", model.alipayUserId)
            putString("login_method", if (type == 1) "wx" else "ali")
        }.commit()
        // ApiClient is re-initialised before the new token is set.
        ApiClient.init(applicationContext)
        ApiClient.setAccessToken(model.token)
        (MainActivity.instance as? MainActivity)?.run {
            clearCartState()
            refreshCartTotals()
            refreshMeInfo()
        }
        // Closes the account settings screen if it is open, so the user does not return to a
        // logged-out page.
        AccountSettingActivity.instance?.finish()
        // Called for its side effect of getting the chat socket client up for the new session; its
        // return value is ignored.
        ChatSocketClient.getInstance(applicationContext)
        ToastUtils.showShort(R.string.login_success)
        finish()
    }
}
