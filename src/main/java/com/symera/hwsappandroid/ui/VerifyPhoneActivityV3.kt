/*
 * Drives the phone sign-in screen, where a user logs in with a phone number plus either an SMS
 * code or a password, and which also offers one-key and third-party entry points. onCreate builds
 * the views, registers the password-login observer, then wires the click and text listeners. The
 * text listeners keep tvLogin's selected state in step with the inputs and the privacy checkbox,
 * and a tap on tvLogin acts only when it is selected. SMS requests go straight through ApiClient
 * and password requests go through AccountViewModel's LiveData. Both success paths write the
 * user_info preferences, set the access token, refresh MainActivity and finish with result 5.
 */
package com.symera.hwsappandroid.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.WeakJsonApiCallback
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.MainApplication
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.ChatSocketClient
import com.symera.hwsappandroid.databinding.ActivityVerifyPhoneV3Binding
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.ThirdLoginModel
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.RouteUtil
import com.symera.hwsappandroid.util.ali.AliOneKeyManager
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import com.mobile.auth.gatewayauth.LoginAuthActivity
import loading.LoadingDialog
import cz.msebera.android.httpclient.Header as HttpHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the session fields copied from the SMS login reply before they are written to preferences;
 * the password path reads the same values from ThirdLoginModel instead.
 */
class VerifyPhoneActivityV3 : BaseActivity() {
    private val binding by lazy { ActivityVerifyPhoneV3Binding.inflate(layoutInflater) }
    private val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    /**
     * 1 means SMS-code login and any other value means password login. It is read from the
     * intent's loginType extra and flipped by tvUseOther.
     */
    private var loginType: Int = 1
    /**
     * Set only when a password login starts; the login-result observer dismisses it on every
     * emission.
     */
    private var loadingDialog: Dialog? = null
    private var account: String? = null
    private var name: String? = null
    private var pkId: String? = null
    private var refreshToken: String? = null
    private var token: String? = null
    private var roleName: String? = null

    private var preferences: SharedPreferences? = null
    private var avatarImg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // setupViews reads loginType from the intent before the listeners that branch on it are
        // attached.
        setupViews()
        initObservers()
        bindListeners()
    }

    private fun setupViews() {
        setupAgreementText()
        setupLoginModeUi()

        binding.ivLoginByOneKey.visibility = View.VISIBLE
        // Picks the one-key icon image from the value of MainApplication.pendingLanguage; an
        // unmatched value hides the icon.
        when (MainApplication.pendingLanguage) {
            "CMCC" -> binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_cmcc)
            "CUCC" -> binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_cucc)
            "CTCC" -> binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_ctcc)
            else -> binding.ivLoginByOneKey.visibility = View.GONE
        }

        // Visibility is set again here from MainApplication.isCanLoginByOnKey, so this flag
        // decides whether the icon shows; the when above only chooses its image.
        binding.ivLoginByOneKey.visibility =
            if (MainApplication.isCanLoginByOnKey == true) View.VISIBLE else View.GONE
        binding.ivClose.setImageResource(
            if (MainApplication.isCanLoginByOnKey) R.mipmap.icon_login_back
            else R.mipmap.icon_login_close
        )

        // Each third-party button is shown only when the app with that package name is installed.
        binding.ivLoginByWx.visibility =
            if (AppUtils.isAppInstalled("com.tencent.mm")) View.VISIBLE else View.GONE
        binding.ivLoginByAli.visibility =
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) View.VISIBLE else View.GONE
    }

    private fun setupAgreementText() {
        val agreementText = binding.tvAgreement.text
        val spannableString = SpannableString(agreementText)

        // Characters 7 up to 15 of the layout's agreement text open UserAgreementActivity. These
        // offsets index into that string, so editing the text means moving them too.
        spannableString.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(this@VerifyPhoneActivityV3, UserAgreementActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_3E95D8)
                ds.isUnderlineText = false
            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Characters 16 up to 22 open PrivacyPolicyActivity, drawn in the same link colour with no
        // underline.
        spannableString.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(this@VerifyPhoneActivityV3, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_3E95D8)
                ds.isUnderlineText = false
            }
        }, 16, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding.tvAgreement.text = spannableString
        // A fully transparent highlight hides the tap flash; LinkMovementMethod is what lets the
        // ClickableSpans receive taps at all.
        binding.tvAgreement.highlightColor = Color.parseColor("#00000000")
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupLoginModeUi() {
        // Defaults to 1, SMS code, when the extra is absent.
        loginType = intent.getIntExtra("loginType", 1)
        if (loginType == 1) {
            binding.clCode.visibility = View.VISIBLE
            binding.clPwd.visibility = View.GONE
        } else {
            binding.clCode.visibility = View.GONE
            binding.clPwd.visibility = View.VISIBLE
        }

        binding.tvUseOther.setOnClickListener {
            // The toggle's current label decides the direction. While it reads the password-login
            // string, a tap switches to password mode and relabels it as code login, and the
            // reverse applies otherwise.
            if (binding.tvUseOther.text == resources.getString(R.string.password_login)) {
                binding.tvUseOther.text = resources.getString(R.string.login_by_code)
                binding.clCode.visibility = View.GONE
                binding.clPwd.visibility = View.VISIBLE
                loginType = 2
            } else {
                binding.tvUseOther.text = resources.getString(R.string.password_login)
                binding.clCode.visibility = View.VISIBLE
                binding.clPwd.visibility = View.GONE
                loginType = 1
            }
        }
    }

    private fun initObservers() {
        observeLoginResult()
    }

    private fun bindListeners() {
        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvGetCode.setOnClickListener {
            // A code is requested only when the number passes RegexUtils.isMobileSimple and the
            // button still shows its get-code label. During the countdown the label reads "(Ns)",
            // so taps then do nothing.
            if (RegexUtils.isMobileSimple(binding.etPhone.text) && binding.tvGetCode.text == resources.getString(R.string.get_verify_code)) {
                getVerifyCode(binding.etPhone.text.toString())
            } else if (!RegexUtils.isMobileSimple(binding.etPhone.text)) {
                // An invalid number gets a centered toast instead of a request.
                ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0).show("请输入正确的手机号码")
            }
        }

        binding.tvLogin.setOnClickListener {
            // isSelected serves as the enabled flag and is kept current by refreshSubmitState.
            if (binding.tvLogin.isSelected) {
                if (loginType == 1) {
                    smsLogin(binding.etPhone.text.toString(), binding.etCode.text.toString())
                } else {
                    // Password mode shows a loading dialog and hands off to AccountViewModel, and
                    // the result arrives in observeLoginResult. loginByPwd receives the password
                    // first, then the phone.
                    loadingDialog = LoadingDialog.show(this, "", true, false, null)
                    accountViewModel.loginByPwd(binding.etPwd.text.toString(), binding.etPhone.text.toString())
                }
            }
        }

        // All three inputs run the same check after each edit, and that check validates only the
        // fields of the current mode.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                refreshSubmitState()
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                refreshSubmitState()
            }
        })
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                refreshSubmitState()
            }
        })

        binding.ivLoginByOneKey.setOnClickListener {
            // Opens the one-key auth page, then closes any open LoginAuthActivity.
            AliOneKeyManager().showPage(this, 2000)
            ActivityUtils.finishActivity(LoginAuthActivity::class.java)
        }

        binding.ivLoginByAli.setOnClickListener {
            // Third-party login is blocked until the privacy box is ticked; this button routes
            // with type=2 and the next one with type=1.
            if (binding.ivPrivacyCheck.isSelected) {
                RouteUtil.navigate("/app/third_login?type=2")
            } else {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.custom_toast)
            }
        }

        binding.ivLoginByWx.setOnClickListener {
            if (binding.ivPrivacyCheck.isSelected) {
                RouteUtil.navigate("/app/third_login?type=1")
            } else {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.custom_toast)
            }
        }

        binding.rlPrivacyContainer.setOnClickListener {
            // Toggling consent changes whether login can be enabled, so the state is recomputed
            // straight away.
            binding.ivPrivacyCheck.isSelected = !binding.ivPrivacyCheck.isSelected
            refreshSubmitState()
        }

        binding.tvForgetPwd.setOnClickListener {
            startActivity(Intent(this, ForgetPwdActivity::class.java))
        }
    }

    /**
     * tvLogin becomes selected only when three things hold: the phone passes isMobileSimple, the
     * current mode's second field (code or password) is non-empty, and the privacy box is ticked.
     * For example, a valid number with an empty code and a ticked box leaves it unselected.
     */
    private fun refreshSubmitState() {
        if (loginType == 1) {
            updateCodeLoginState()
        } else {
            updatePwdLoginState()
        }
    }

    private fun updateCodeLoginState() {
        binding.tvLogin.isSelected = RegexUtils.isMobileSimple(binding.etPhone.text) &&
            !TextUtils.isEmpty(binding.etCode.text) &&
            binding.ivPrivacyCheck.isSelected
    }

    private fun updatePwdLoginState() {
        binding.tvLogin.isSelected = RegexUtils.isMobileSimple(binding.etPhone.text) &&
            !TextUtils.isEmpty(binding.etPwd.text) &&
            binding.ivPrivacyCheck.isSelected
    }

    // Counts down from 59 to 0 seconds, updating the button text on the main thread once a second
    private fun startCountDown() {
        // The loop waits one second, then shows "(59s)" down to "(1s)", and at 0 restores the
        // get-code label about 60 seconds after the start. After that the count reaches -1 and the
        // loop ends. lifecycleScope cancels the loop if the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                var count = 59
                delay(1000)
                while (true) {
                    withContext(Dispatchers.Main) {
                        setCountDownText(count)
                    }
                    count--
                    if (count < 0) break
                    delay(1000)
                }
            }
        }
    }

    private fun getVerifyCode(phone: String) {
        // A failure to add the phone is only printed, and the request is still sent.
        val requestParam = JSONObject()
        try {
            requestParam.put("phone", phone)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A throwaway BaseViewModel attached to this activity is the object the
        // WeakJsonApiCallback is built around.
        val viewModel = object : BaseViewModel() {
            override fun onActivityAttached(activity: Activity) {
                attachActivity(activity)
            }
        }
        viewModel.onActivityAttached(this)

        ApiClient.postJsonObject(
            "/sendSms",
            requestParam,
            object : WeakJsonApiCallback(viewModel) {
                override fun onSuccess(statusCode: Int, headers: Array<out HttpHeader>?, response: JSONObject?) {
                    try {
                        // Success needs a non-null response whose status is true. A missing status
                        // key throws JSONException, which is only printed, so no toast appears.
                        if (response != null && response.getBoolean("status")) {
                            startCountDown()
                            showCustomToast(resources.getString(R.string.code_send), true)
                        } else {
                            // Otherwise the server's msg is shown as a long toast.
                            ToastUtils.showLong(response?.getString("msg"))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Any request failure gets the generic error toast; the error body is not read.
                override fun onError(statusCode: Int, headers: Array<out HttpHeader>?, throwable: Throwable, errorResponse: JSONObject?) {
                    Toast.makeText(
                        this@VerifyPhoneActivityV3.activityContext,
                        resources.getString(R.string.error_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    private fun setCountDownText(count: Int) {
        // Zero restores the exact label that tvGetCode's click handler compares against, which is
        // what lets a new code be requested.
        if (count == 0) {
            binding.tvGetCode.text = resources.getString(R.string.get_verify_code)
        } else {
            binding.tvGetCode.text = "($count" + "s)"
        }
    }

    /**
     * Posts phone and smscode to /sms/login and, on success, saves the session and closes the
     * login flow.
     */
    fun smsLogin(phone: String, code: String) {
        val requestParam = JSONObject()
        try {
            requestParam.put("phone", phone)
            requestParam.put("smscode", code)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val viewModel = object : BaseViewModel() {
            override fun onActivityAttached(activity: Activity) {
                attachActivity(activity)
            }
        }
        viewModel.onActivityAttached(this)

        ApiClient.postJsonObject("/sms/login", requestParam, object : WeakJsonApiCallback(viewModel) {
            override fun onSuccess(statusCode: Int, headers: Array<out HttpHeader>?, response: JSONObject?) {
                try {
                    if (response != null && response.getBoolean("status")) {
                        showCustomToast(resources.getString(R.string.login_success), true)
                        // Each getString below throws JSONException if its key is missing. That
                        // jumps to the catch before commit, so nothing is saved and the screen
                        // stays open.
                        val data = response.getJSONObject("data")
                        account = data.getString("account")
                        name = data.getString("name")
                        pkId = data.getString("pkId")
                        refreshToken = data.getString("refreshToken")
                        token = data.getString("token")
                        roleName = data.getString("roleName")
                        // Values go under the same keys the password path uses, plus login_method
                        // set to code.
                        preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE)
                        val editor = preferences!!.edit()
                        editor.putString("account", account)
                        editor.putString("avatar_img", avatarImg)
                        editor.putString("name", name)
                        editor.putString("pkId", pkId)
                        editor.putString("refreshToken", refreshToken)
                        editor.putString("token", token)
                        editor.putString("roleName", roleName)
                        editor.putString("phone_num", account)
                        editor.putString("password", data.getString("password"))
                        editor.putString("wechatOpenId", data.getString("wechatOpenId"))
                        editor.putString("alipayUserId", data.getString("alipayUserId"))
                        editor.putString("login_method", "code")
                        // commit writes synchronously, so the values are stored before the token
                        // is applied and MainActivity refreshes.
                        editor.commit()
                        // The client is re-initialised and given the new token before MainActivity
                        // reloads cart and profile data, so those calls run with the new session.
                        ApiClient.init(applicationContext)
                        ApiClient.setAccessToken(token)
                        // Requires MainActivity.instance to hold a MainActivity; the cast throws
                        // otherwise.
                        val mainActivity = MainActivity.instance as MainActivity
                        mainActivity.clearCartState()
                        mainActivity.refreshCartTotals()
                        mainActivity.refreshMeInfo()
                        AccountSettingActivity.instance?.finish()
                        // Result code 5 is set before finish so the launching activity receives
                        // it.
                        setResult(5)
                        // The chat socket client is obtained with the application context only
                        // after the new token is set.
                        ChatSocketClient.getInstance(applicationContext)
                        ActivityUtils.finishActivity(LoginAuthActivity::class.java)
                        finish()
                    } else {
                        // Any status other than true is reported as a wrong code, whatever the
                        // server's msg says.
                        Toast.makeText(
                            this@VerifyPhoneActivityV3.activityContext,
                            resources.getString(R.string.verify_code_incorrect),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(statusCode: Int, headers: Array<out HttpHeader>?, throwable: Throwable, errorResponse: JSONObject?) {
                Toast.makeText(
                    this@VerifyPhoneActivityV3.activityContext,
                    resources.getString(R.string.error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun observeLoginResult() {
        // Every emission first dismisses the loading dialog, whichever way the result goes.
        accountViewModel.getLoginByPwdResult().observe(this, object : Observer<BaseResultModel<*>?> {
            override fun onChanged(response: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                // A null response ends silently, and so does a true status whose data is not a
                // ThirdLoginModel. A false status shows the server's msg.
                if (response == null || response.status != true || response.data !is ThirdLoginModel) {
                    if (response != null && response.status != true) {
                        ToastUtils.showLong(response.msg)
                    }
                    return
                }

                val data = response.data as ThirdLoginModel
                showCustomToast(resources.getString(R.string.login_success), true)
                // Writes the same keys as smsLogin, but takes the avatar from the reply and sets
                // no login_method.
                val sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("account", data.account)
                editor.putString("avatar_img", data.avatarPic)
                editor.putString("name", data.name)
                editor.putString("pkId", data.pkId)
                editor.putString("refreshToken", data.refreshToken)
                editor.putString("token", data.token)
                editor.putString("roleName", data.roleName)
                editor.putString("phone_num", data.account)
                editor.putString("password", data.password)
                editor.putString("wechatOpenId", data.wechatOpenId)
                editor.putString("alipayUserId", data.alipayUserId)
                editor.commit()
                ApiClient.init(applicationContext)
                ApiClient.setAccessToken(data.token)
                val mainActivity = MainActivity.instance as MainActivity
                mainActivity.clearCartState()
                mainActivity.refreshCartTotals()
                mainActivity.refreshMeInfo()
                AccountSettingActivity.instance?.finish()
                setResult(5)
                ActivityUtils.finishActivity(LoginAuthActivity::class.java)
                ChatSocketClient.getInstance(applicationContext)
                finish()
            }
        })
    }

    /**
     * Inflates toast_board, puts the message on its textBoard with a success or failure
     * background, and shows it centered as the toast's custom view, which replaces the toast's
     * plain text.
     */
    fun showCustomToast(message: String, isSuccess: Boolean) {
        val toastLayout = layoutInflater.inflate(R.layout.toast_board, null)
        val textBoard = toastLayout.findViewById<TextView>(R.id.textBoard)
        textBoard.text = message
        textBoard.setBackgroundResource(
            if (isSuccess) R.mipmap.toast_success else R.mipmap.toast_fail
        )

        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = toastLayout
        toast.show()
    }
}
