/*
 * Resets the account password with an SMS verification code sent to the phone number stored as
 * "account" in the "user_info" preferences. The get-code button posts that number to /sendSms, and
 * SendCodeCallback starts a countdown on the button and shows a success toast when the response
 * status is true. Text watchers on the code field and both password fields decide whether the
 * confirm button is selected. Pressing it while it is selected, with matching passwords, shows a
 * loading dialog and calls setPwd, and the observer registered in initData handles the result.
 */
package com.symera.hwsappandroid.ui

import android.app.Activity
import android.app.Dialog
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
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivitySetPwdByCodeBinding
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.ToastHelper
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import loading.LoadingDialog
import cz.msebera.android.httpclient.Header as HttpHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

//  验证码设置密码
class SetPwdByCodeActivity : BaseActivity() {


    private val binding by lazy {
        ActivitySetPwdByCodeBinding.inflate(layoutInflater)
    }
    private val viewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }
    /**
     * Set when a set-password request starts and dismissed by the result observer; it stays null
     * until the first request.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Inflates toast_board and puts the message on a success or fail background, then shows it as
     * a short toast centred on the screen.
     */
    fun showToast(message: String, isSuccess: Boolean) {

        val view: View = layoutInflater.inflate(R.layout.toast_board, null)
        val button: TextView = view.findViewById<TextView>(R.id.textBoard)

        button.text = message

        if (isSuccess) {
            button.setBackgroundResource(R.mipmap.toast_success)
        } else {
            button.setBackgroundResource(R.mipmap.toast_fail)
        }

        val toast: Toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initPlaceholder()
        initData()
        bindListeners()
    }


    private fun initPlaceholder() {

    }

    private fun observeResult() {
        viewModel.getSetPwdResult().observe(this) {
            // The dialog is dismissed on every emission, including a null one, before the result
            // is inspected.
            loadingDialog?.dismiss()
            if (it != null) {
                // Only a status of exactly true finishes the screen; false or null shows the
                // server's msg instead.
                if (it.status == true) {
                    ToastUtils.showLong("设置成功")
                    finish()
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }
        }
    }

    private fun isValidPassword(password: String): Boolean {
        // Accepts any 6 to 16 characters, so "abc12" (5) fails and "abc123" (6) passes.
        return RegexUtils.isMatch("^.{6,16}$", password)
    }


    /**
     * The button's selected state serves as its enabled flag, which the click listener checks. It
     * needs both passwords to be valid and a non-empty code, while the two passwords are compared
     * only on click.
     */
    private fun updateSubmitState() {
        val isPwdValid = isValidPassword(binding.confirmPwdInput.text.toString())
                && isValidPassword(binding.pwdInput.text.toString())
                && !TextUtils.isEmpty(binding.codeInput.text)
        binding.confirmButton.isSelected = isPwdValid
    }


    /**
     * Zero restores the get_verify_code text, which getCodeButton's listener compares against
     * before allowing another request; 42 shows "(42s)".
     */
    private fun showCountdown(remaining: Int) {
        if (remaining == 0) {
            binding.getCodeButton.text = resources.getString(R.string.get_verify_code)
        } else {
            binding.getCodeButton.text = "($remaining" + "s)"
        }
    }

    // Counts down from 59 to 0, updating the button on the main thread once per second
    private fun startCountDown() {
        // Trace: after one second the button shows (59s), then one label per second down to (1s).
        // At 0 the label is restored, second becomes -1 and the loop breaks, 60 seconds after the
        // start. Running in lifecycleScope cancels the loop when the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                var second = 59
                delay(1000)
                while (true) {
                    withContext(Dispatchers.Main) {
                        showCountdown(second)
                    }
                    second--
                    if (second >= 0) {
                        delay(1000)
                    } else {
                        break
                    }
                }
            }
        }
    }

    private fun sendVerifyCode(phone: String) {
        val jsonData = JSONObject()
        try {
            jsonData.put("phone", phone)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A one-off BaseViewModel attached to this activity is built only so SendCodeCallback has
        // a view model to pass to WeakJsonApiCallback.
        val modelVM = object : BaseViewModel() {
            override fun onActivityAttached(activity: Activity) {
                attachActivity(activity)
            }
        }.apply {
            onActivityAttached(this@SetPwdByCodeActivity)
        }
        ApiClient.postJsonObject("/sendSms", jsonData, SendCodeCallback(modelVM, this))
    }

    private fun initData() {
        observeResult()
        viewModel.onActivityAttached(this)
    }

    /**
     * A plain nested class cannot reach the activity implicitly, so the activity is passed in for
     * the countdown, toasts and resources.
     */
    private class SendCodeCallback(vm: BaseViewModel, private val activity: SetPwdByCodeActivity) :
        WeakJsonApiCallback(vm) {
        override fun onSuccess(statusCode: Int, headers: Array<out HttpHeader>?, response: JSONObject?) {
            try {
                // A missing or non-boolean "status" throws JSONException, which is caught below. A
                // null response falls into the else branch.
                if (response?.getBoolean("status") == true) {
                    activity.startCountDown()
                    activity.showToast(activity.resources.getString(R.string.code_send),true)
                } else {
                    ToastUtils.showLong(response?.getString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onError(
            statusCode: Int,
            headers: Array<out HttpHeader>?,
            throwable: Throwable,
            errorResponse: JSONObject?
        ) {
            // Any failure shows the same generic error_message, whatever the status code or error
            // body.
            Toast.makeText(activity.activityContext,activity.resources.getString(R.string.error_message),Toast.LENGTH_SHORT).show()
        }
    }

    private fun bindListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.confirmButton.setOnClickListener {
            // Taps are ignored until updateSubmitState has selected the button.
            if(binding.confirmButton.isSelected) {
                // TextUtils.equals compares the two fields character by character, so a mismatch
                // only shows a toast and sends nothing.
                if(TextUtils.equals(binding.confirmPwdInput.text,binding.pwdInput.text)) {
                    loadingDialog = LoadingDialog.show(this,"",true,false,null)
                    val confirmedPassword = binding.confirmPwdInput.text.toString()
                    val code = binding.codeInput.text.toString()
                    val newPassword = binding.pwdInput.text.toString()
                    // The phone comes from stored preferences, not from user input, and the !!
                    // throws if the stored value is null.
                    val phone = SPUtils.getInstance("user_info").getString("account")!!
                    viewModel.setPwd(confirmedPassword,"1",newPassword,phone,code)
                } else {
                    ToastHelper.showToast("两次密码输入不一致")
                }
            }
        }
        binding.getCodeButton.setOnClickListener {
            // A code is requested only while the button shows its default text, so taps during the
            // countdown do nothing.
            if(binding.getCodeButton.text == resources.getString(R.string.get_verify_code)) {
                val account = SPUtils.getInstance("user_info").getString("account")
                sendVerifyCode(account)
            }
        }
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each of the three watchers acts only after an edit, so the button state follows
            // every change to any of the fields.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }

        })
        binding.pwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 监听输入框的变化
                updateSubmitState()
            }
        })
        binding.confirmPwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
    }
}
