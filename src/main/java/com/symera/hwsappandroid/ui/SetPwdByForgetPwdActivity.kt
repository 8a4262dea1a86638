/*
 * Lets the user choose a new password after the forgot-password step, using the phone and code
 * passed in the launching intent. Two text watchers re-check both fields on every edit and mark
 * the submit view selected only when both hold 6 to 16 characters. A tap on the selected view
 * checks that the fields match, shows a loading dialog and calls AccountViewModel.setPwd. The
 * observer registered in onCreate receives the result, dismisses the dialog, and on success
 * finishes both ForgetPwdActivity and this screen.
 */
package com.symera.hwsappandroid.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityIntputNewPwdBinding
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.ToastHelper
import loading.LoadingDialog

class SetPwdByForgetPwdActivity : BaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * listener works on that same view tree.
     */
    private val binding: ActivityIntputNewPwdBinding by lazy {
        ActivityIntputNewPwdBinding.inflate(layoutInflater)
    }
    /**
     * Obtained through ViewModelProvider, so the same AccountViewModel instance is returned across
     * configuration changes of this activity.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }
    /**
     * Assigned on each submit and dismissed by the result observer; it stays null until the first
     * submit, hence the safe call there.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observation starts before initData attaches the view model, so the result LiveData is
        // already watched when setPwd is first called.
        setupObservers()
        initData()
        setupListeners()
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener { v -> onBackClick(v) }
        binding.tvLogin.setOnClickListener { v -> onSubmitClick(v) }
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })
        binding.etConfirmPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSubmitClick(v: View) {
        // The selected state acts as the enabled flag: taps while unselected do nothing.
        if (binding.tvLogin.isSelected) {
            // TextUtils.equals compares character contents, so "abc123" typed in both fields
            // passes although the two Editable objects differ.
            if (!TextUtils.equals(binding.etConfirmPwd.text, binding.etPwd.text)) {
                ToastHelper.showToast("两次密码输入不一致")
                return
            }
            progressDialog = LoadingDialog.show(this, "", true, false, null)
            // Both extras must be present; if either is missing the method returns without calling
            // setPwd.
            val code = intent.getStringExtra("code") ?: return
            val phone = intent.getStringExtra("phone") ?: return
            // Argument order is confirmation text, the literal "1", new password, phone, then
            // code.
            viewModel.setPwd(
                binding.etConfirmPwd.text.toString(),
                "1",
                binding.etPwd.text.toString(),
                phone,
                code,
            )
        }
    }

    private fun initData() {
        viewModel.onActivityAttached(this)
    }

    private fun setupObservers() {
        observeResult()
    }

    private fun onInputChanged() {
        updateSubmitState()
    }

    private fun isValidPassword(password: String): Boolean {
        // Matches any 6 to 16 characters other than line breaks: "abc12" (5) fails, "abcdef" (6)
        // passes, 17 characters fail.
        return RegexUtils.isMatch("^.{6,16}$", password)
    }

    private fun updateSubmitState() {
        // Requires both fields to be valid; whether they match is checked only on submit.
        binding.tvLogin.isSelected =
            isValidPassword(binding.etPwd.text.toString()) && isValidPassword(binding.etConfirmPwd.text.toString())
    }

    // Observe setPwd result to update UI / close dialog
    private fun observeResult() {
        // Bound to this activity's lifecycle, so callbacks arrive only while it is started and
        // stop once it is destroyed.
        viewModel.getSetPwdResult().observe(this) { response ->
            progressDialog?.dismiss()
            response?.let {
                // Comparing with true treats a null status like a failure, which shows msg
                // instead.
                if (it.status == true) {
                    ToastUtils.showLong("设置成功")
                    // Finishes any running ForgetPwdActivity as well as this one.
                    ActivityUtils.finishActivity(ForgetPwdActivity::class.java)
                    finish()
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }
        }
    }
}
