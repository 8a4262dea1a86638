/*
 * Signs a user in with phone number and password, and links to code login, third-party login and
 * one-key login. Typing in either field, or toggling the agreement, recomputes tvLogin.isSelected,
 * which the login tap checks as its enable flag. A tap sends the credentials through
 * AccountViewModel. observeLogin receives the result, persists the returned account fields to the
 * "user_info" preferences, configures ApiClient, refreshes the running MainActivity and closes
 * this screen. onCreate sets up the visible options, registers the observer before attaching the
 * view model, then binds listeners.
 */
package com.symera.hwsappandroid.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.MainActivity
import com.symera.hwsappandroid.MainApplication
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityLoginByPwdBinding
import com.symera.hwsappandroid.model.ThirdLoginModel
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.RouteUtil
import com.symera.hwsappandroid.util.ali.AliOneKeyManager
import com.symera.hwsappandroid.chat.ChatSocketClient
import app.api.ApiClient
import loading.LoadingDialog

class LoginByPwdActivity : BaseActivity() {
    private val binding: ActivityLoginByPwdBinding by lazy {
        ActivityLoginByPwdBinding.inflate(layoutInflater)
    }
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }
    /**
     * Created on each login tap and dismissed by observeLogin whenever a result arrives.
     */
    private var loadingDialog: Dialog? = null

    private fun observeLogin() {
        viewModel.getLoginByPwdResult().observe(this) {
            // A null result only closes the dialog. A true status whose data isn't a
            // ThirdLoginModel also returns silently after that.
            loadingDialog?.dismiss()
            if (it?.status == true) {
                val model = it.data as? ThirdLoginModel ?: return@observe
                showToast(resources.getString(R.string.login_success),true)
                val sharePref = getSharedPreferences("user_info", MODE_PRIVATE).edit()
                sharePref.putString("account", model.account)
                sharePref.putString("avatar_img", model.avatarPic)
                sharePref.putString("name", model.name)
                sharePref.putString("pkId", model.pkId)
                sharePref.putString("refreshToken", model.refreshToken)
                sharePref.putString("token", model.token)
                sharePref.putString("roleName", model.roleName)
                sharePref.putString("phone_num", model.account)
                sharePref.putString("password", model.password)
                sharePref.putString("wechatOpenId", model.wechatOpenId)
                sharePref.putString("alipayUserId", model.alipayUserId)
                // commit writes synchronously, so the stored token and account are on disk before
                // ApiClient and MainActivity are refreshed below.
                sharePref.commit()
                // init ApiClient at first
                ApiClient.init(this.applicationContext)

                // ApiClient is initialised on the line above before the token is set on it; the
                // token comes from the same model just persisted.
                ApiClient.setAccessToken(model.token)
                // Requires MainActivity.instance to hold a MainActivity; the cast throws for null
                // or for another type.
                val mainActivity = MainActivity.instance as MainActivity
                mainActivity.clearCartState()
                mainActivity.refreshCartTotals()
                mainActivity.refreshMeInfo()
                // Closes AccountSettingActivity if an instance exists, then reports result code 5
                // to the caller.
                AccountSettingActivity.instance?.finish()
                setResult(5)
                // Called after the token is set, with the application context rather than this
                // activity, which finishes on the next line.
                ChatSocketClient.getInstance(this.applicationContext)
                finish()
            } else if (it != null) {
                // A failed login shows the server's message and keeps the screen open.
                ToastUtils.showLong(it.msg)
            }
        }
    }

    private fun bindListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 忘记密码
        binding.tvForgetPwd.setOnClickListener {
            val intent =
                Intent(this, ForgetPwdActivity::class.java)
            startActivity(intent)
        }
        // Login
        binding.tvLogin.setOnClickListener {
            // isSelected is the enable flag kept by refreshLoginState; taps while it is false do
            // nothing.
            if (binding.tvLogin.isSelected) {
                loadingDialog = LoadingDialog.show(this, "", true, false, null)
                // The argument order is password first, then phone number.
                viewModel.loginByPwd(
                    binding.etPwd.text.toString(), binding.etPhoneNum.text.toString()
                )
            }
        }

        // Both text fields recompute the enable flag after every edit.
        binding.etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshLoginState()
            }
        })
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshLoginState()
            }
        })

        // jump to verify code page
        binding.tvLoginByCode.setOnClickListener {
            val intent =
                Intent(this, VerifyPhoneActivityV3::class.java)
            startActivity(intent)
            // This screen finishes after opening code login, so going back from there does not
            // return here.
            finish()
        }

        // click the agreement
        binding.rlAgree.setOnClickListener {
            // cbAgree's selected state is the agreement flag. The whole rlAgree row toggles it and
            // re-evaluates the login button.
            binding.cbAgree.isSelected = !binding.cbAgree.isSelected
            refreshLoginState()
        }

        // Third party login
        binding.ivLoginByAli.setOnClickListener {
            // Third-party login requires the agreement. This icon sends type=2 and the Wx icon
            // sends type=1, and the screen closes after routing.
            if (binding.cbAgree.isSelected) {
                RouteUtil.navigate("/app/third_login?type=2")
                finish()
            } else {
                // Without the agreement, a centred toast shows R.string.custom_toast and the
                // screen stays open.
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.custom_toast)
            }
        }
        binding.ivLoginByWx.setOnClickListener {
            if (binding.cbAgree.isSelected) {
                RouteUtil.navigate("/app/third_login?type=1")
                finish()
            } else {
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.custom_toast)
            }
        }
        binding.ivLoginByOneKey.setOnClickListener {
            AliOneKeyManager().showPage(this, 2000)
        }
    }

    private fun setupPrivacyLinks() {
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(this@LoginByPwdActivity, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_3E95D8)
                ds.isUnderlineText = false
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setClass(this@LoginByPwdActivity, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_3E95D8)
                ds.isUnderlineText = false
            }
        }
        val ss = SpannableString(binding.tvAgree.text)
        // Spans use character offsets into tvAgree's text. 7 until 15 covers eight characters and
        // 16 until 22 covers six, leaving index 15 unlinked. The text must be at least 22
        // characters long or setSpan throws. Both spans open PrivacyPolicyActivity.
        ss.setSpan(clickableSpan1, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(clickableSpan2, 16, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        binding.tvAgree.text = ss
        // A fully transparent highlight keeps tapped links from flashing a background colour.
        binding.tvAgree.highlightColor = Color.parseColor("#00000000")
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun loadData() {
        observeLogin()
        viewModel.onActivityAttached(this)
    }

    private fun setupLoginOptions() {
        setupPrivacyLinks()
        binding.ivLoginByOneKey.visibility = View.VISIBLE
        // Picks the one-key icon from the operator code held in MainApplication.pendingLanguage;
        // any other value hides the icon.
        when(MainApplication.pendingLanguage) {
            "CMCC" -> {
                binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_cmcc)
            }
            "CUCC" -> {
                binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_cucc)
            }
            "CTCC" -> {
                binding.ivLoginByOneKey.setImageResource(R.mipmap.icon_login_ctcc)
            }
            else -> {
                // UNKNOWN, Unknown operator or no operator
                binding.ivLoginByOneKey.visibility = View.GONE
            }
        }
        // This line sets the final visibility from isCanLoginByOnKey alone, overriding whatever
        // the operator branch above chose.
        binding.ivLoginByOneKey.visibility = if (MainApplication.isCanLoginByOnKey != true) View.GONE else View.VISIBLE
        // The back icon also depends on one-key availability.
        if (MainApplication.isCanLoginByOnKey) {
            binding.ivBack.setImageResource(R.mipmap.icon_login_back)
        } else {
            binding.ivBack.setImageResource(R.mipmap.icon_login_close)
        }
        // Each third-party icon is hidden when its app package isn't installed.
        binding.ivLoginByWx.visibility =
            if (!AppUtils.isAppInstalled("com.tencent.mm")) View.GONE else View.VISIBLE
        binding.ivLoginByAli.visibility =
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) View.GONE else View.VISIBLE


    }

    private fun refreshLoginState() {
        // Login is enabled only when three things hold: the phone text passes
        // RegexUtils.isMobileSimple, the password is non-empty, and the agreement is selected. For
        // example, a valid 11-digit number with password "a" but the agreement off gives false.
        binding.tvLogin.isSelected =
            RegexUtils.isMobileSimple(binding.etPhoneNum.text) && !TextUtils.isEmpty(binding.etPwd.text) && binding.cbAgree.isSelected
    }

    @SuppressLint("InflateParams")
    fun showToast(str: String, isSuccess: Boolean) {
        // Inflated without a parent, because it becomes the Toast's own view.
        val toastView = layoutInflater.inflate(R.layout.toast_board, null)
        val text: TextView = toastView.findViewById(R.id.textBoard)
        text.text = str
        text.setBackgroundResource(if (isSuccess) R.mipmap.toast_success else R.mipmap.toast_fail)
        // makeText supplies the duration, but its default view is replaced by toastView below, so
        // the styled success or fail background is what appears.
        val toast: Toast = Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = toastView
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupLoginOptions()
        loadData()
        bindListeners()
    }
}
