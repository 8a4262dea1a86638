/*
 * Runs the first step of a forgotten-password reset. The user types a phone number, requests an
 * SMS code and types the code, then submits. getVerifyCode posts to /sendSms through ApiClient,
 * and on success a 60-second countdown is shown on the get-code text. That text also serves as the
 * lock against repeat requests, since onVerifyCodeClick only sends while it shows the default
 * label. Submitting calls accountViewModel.authCode. The observer registered in loadData then
 * opens SetPwdByForgetPwdActivity, passing the phone and code. Whether submit is enabled is held
 * in loginText.isSelected and recomputed by both text watchers.
 */
package com.symera.hwsappandroid.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import loading.LoadingDialog
import cz.msebera.android.httpclient.Header as HttpHeader
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityForgetPwdBinding
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ForgetPwdActivity : BaseActivity(){


    private val binding by lazy { ActivityForgetPwdBinding.inflate(layoutInflater) }

    private val accountViewModel: AccountViewModel by lazy {
        ViewModelProvider(
            this
        )[AccountViewModel::class.java]
    }
    private fun getVerifyCode(phone: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("phone", phone)
            jsonObject.put("function", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A fresh BaseViewModel attached to this activity is built for each request, only so the
        // WeakJsonApiCallback has a view model to hold.
        val baseViewModel: BaseViewModel = object : BaseViewModel() {
            override fun onActivityAttached(activity: Activity) {
                this.attachActivity(activity)
            }
        }
        baseViewModel.onActivityAttached(this@ForgetPwdActivity)
        ApiClient.postJsonObject("/sendSms",
            jsonObject,
            object : WeakJsonApiCallback(baseViewModel) {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<HttpHeader?>?,
                    response: JSONObject?
                ) {
                    // A missing "code", "status" or "msg" makes the getter throw JSONException. It
                    // is only printed, so the user sees no message.
                    try {
                        // Code 1523 is checked before status and gets its own fixed message.
                        // Otherwise a true status starts the countdown and shows the success
                        // toast, and anything else shows the server's msg.
                        if ("1523" == response?.getString("code")) {
                            ToastUtils.showLong("该手机号未注册,请使用验证码方式登录")
                        } else {
                            if (response != null && response.getBoolean("status")) {
                                startCountDown()
                                showToast(resources.getString(R.string.code_send), true)

                            } else {
                                ToastUtils.showLong(response?.getString("msg"))
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(
                    statusCode: Int,
                    headers: Array<HttpHeader?>?,
                    throwable: Throwable,
                    errorResponse: JSONObject?
                ) {
                    // Transport or HTTP failures show one generic error toast, and the countdown
                    // is not started.
                    Toast.makeText(
                        activityContext,
                        resources.getString(R.string.error_message), Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    private var loadingDialog: Dialog? = null

    private fun observeSendResult() {
        // A null result is ignored. The dialog is still dismissed, so the user can submit again.
        accountViewModel.getVerifySmsCodeResult().observe(this
        ) { baseModel ->
            loadingDialog?.dismiss()
            if (baseModel != null) {
                if (baseModel.status == true) {
                    // Phone and code are read from the inputs at the moment the result arrives,
                    // not at the moment of submitting.
                    startActivity(
                        Intent(
                            this,
                            SetPwdByForgetPwdActivity::class.java
                        ).apply {
                            putExtra("code", binding.codeInput.text.toString())
                            putExtra("phone", binding.phoneInput.text.toString())
                        })
                } else {
                    ToastUtils.showLong(baseModel.msg)
                }
            }
        }
    }

    private fun updateCodeButton(second: Int) {
        // Second 0 restores the default label, which is what lets onVerifyCodeClick send a new
        // request.
        if (second == 0) {
            binding.getCodeText.text = resources.getString(R.string.get_verify_code)
        } else {
            binding.getCodeText.text = "(${second}s)"
        }
    }

    private fun setupListeners() {
        binding.backIcon.setOnClickListener { onBackClick(it) }
        binding.loginText.setOnClickListener { onSubmitClick(it) }
        binding.getCodeText.setOnClickListener { onVerifyCodeClick(it) }
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onSubmitClick(view: View?) {
        // isSelected is the only gate. It is kept by updateSubmitState, so tapping while disabled
        // does nothing.
        if(binding.loginText.isSelected) {
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            accountViewModel.authCode(
                phone = binding.phoneInput.text.toString(),
                smsCode = binding.codeInput.text.toString()
            )
        }
    }


    private fun onVerifyCodeClick(view: View) {
        // Three cases: a valid phone with the idle label sends the request, a valid phone during
        // the countdown is silently ignored, and an invalid phone shows a centred toast.
        if (RegexUtils.isMobileSimple(binding.phoneInput.text) &&
            binding.getCodeText.text == resources.getString(R.string.get_verify_code)) {
            getVerifyCode(binding.phoneInput.text.toString())
        } else if (!RegexUtils.isMobileSimple(binding.phoneInput.text)) {
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0).show("请输入正确的手机号码")
        }
    }

    private fun loadData() {

        // The observer is registered before the view model is attached to the activity.
        observeSendResult()
        accountViewModel.onActivityAttached(this)
    }

    private fun initViews() {

    }

    private fun updateSubmitState() {
        // Enable submit only when the phone number passes the check and a code has been entered
        if (RegexUtils.isMobileSimple(binding.phoneInput.text) && !TextUtils.isEmpty(binding.codeInput.text)) {
            binding.loginText.isSelected = true
        } else {
            binding.loginText.isSelected = false
        }
    }

    private fun startCountDown() {

        // Tied to lifecycleScope, so the countdown stops if the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Countdown logic
                for (second in 59 downTo 0) {
                    delay(1000) // Delay for one second
                    // Views are updated only after switching back to the main thread, since the
                    // loop itself runs on the IO dispatcher.
                    withContext(Dispatchers.Main) {
                        updateCodeButton(second)
                    }
                }
            }
        }
    }

    fun showToast(message: String?,success: Boolean) {
        val inflater = layoutInflater
        val root = inflater.inflate(R.layout.toast_board,null)
        val textBoard = root.findViewById<TextView>(R.id.textBoard)
        textBoard.text = message
        // The success or failure background is chosen from the flag. The message is set both on
        // the custom view and on the Toast.
        textBoard.setBackgroundResource(if (success) R.mipmap.toast_success else R.mipmap.toast_fail)

        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = root
        toast.show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        loadData()
        // Listeners are attached last. Any text changes before this point do not update the submit
        // state.
        setupListeners()
    }
}
