/*
 * Lets a signed-in user set a new password, identified by the account string saved in the
 * user_info SharedPreferences store rather than by intent extras. Edits in either field re-run the
 * same 6-to-16-character check, which toggles the confirm button's selected state. A tap on the
 * selected button checks that the fields match, shows a loading dialog and calls setPwd with "0".
 * initData registers the result observer before attaching the view model. On success the observer
 * records "password" as "1" in user_info and finishes the screen.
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
import com.blankj.utilcode.util.SPUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivitySetPwdByPwdBinding
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import com.symera.hwsappandroid.util.ToastHelper
import loading.LoadingDialog

class SetPwdByPwdActivity : BaseActivity() {

    /**
     * Inflated lazily on the first access in onCreate, so all listeners share one view tree.
     */
    private val binding: ActivitySetPwdByPwdBinding by lazy {
        ActivitySetPwdByPwdBinding.inflate(layoutInflater)
    }

    /**
     * Obtained through ViewModelProvider, so the same instance is returned across configuration
     * changes.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    /**
     * Set on each submit and dismissed by the result observer; it is null before the first submit.
     */
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupNothing()
        initData()
        setupListeners()
    }

    private fun setupNothing() {

    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { v -> onBackClick(v) }
        binding.confirmButton.setOnClickListener { v -> onSubmitClick(v) }
        binding.pwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })
        binding.confirmPwdInput.addTextChangedListener(object : TextWatcher {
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
        // The selected state acts as the enabled flag: taps while unselected are ignored.
        if (binding.confirmButton.isSelected) {
            if (!TextUtils.equals(binding.confirmPwdInput.text, binding.pwdInput.text)) {
                ToastHelper.showToast("两次密码输入不一致")
                return
            }
            progressDialog = LoadingDialog.show(this, "", true, false, null)
            // The !! below requires an account string to be stored in user_info before this screen
            // submits.
            val account = SPUtils.getInstance("user_info").getString("account")
            // Argument order is confirmation text, the literal "0", new password, then account; no
            // code is passed on this path.
            viewModel.setPwd(
                binding.confirmPwdInput.text.toString(),
                "0",
                binding.pwdInput.text.toString(),
                account!!,
            )
        }
    }

    private fun initData() {
        // Observing first ensures the result LiveData is watched before the view model is
        // attached.
        observeResult()
        viewModel.onActivityAttached(this)
    }

    private fun onInputChanged() {
        updateSubmitState()
    }

    private fun isValidPassword(password: String): Boolean {
        // Matches any 6 to 16 characters other than line breaks: "12345" (5) fails, "123456" (6)
        // passes.
        return RegexUtils.isMatch("^.{6,16}$", password)
    }

    private fun updateSubmitState() {
        // Both fields must be valid; the order of the two checks does not change the result, and
        // matching is checked only on submit.
        binding.confirmButton.isSelected =
            isValidPassword(binding.confirmPwdInput.text.toString()) && isValidPassword(binding.pwdInput.text.toString())
    }

    // Observe setPwd result to update UI / close dialog
    private fun observeResult() {
        // Lifecycle-bound, so results are delivered only while this activity is started.
        viewModel.getSetPwdResult().observe(this) { response ->
            progressDialog?.dismiss()
            response?.let {
                // A null status counts as failure and shows msg.
                if (it.status == true) {
                    // Writes to the same user_info store that supplied the account.
                    SPUtils.getInstance("user_info")?.put("password", "1")
                    ToastUtils.showLong("设置成功")
                    finish()
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }
        }
    }
}
