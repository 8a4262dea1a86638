/*
 * Shows which third-party logins (WeChat, Alipay) are bound to the account and lets the user
 * unbind them or set or change a password. Bind and password states are read from the "user_info"
 * SharedPreferences, where the value "0" means unbound or no password. Tapping a bound row sets
 * unbindType and shows an UnbindDialog. Confirming runs an unbind action that shows a loading
 * dialog and asks AccountViewModel to unbind. The LiveData observer then dismisses the loading
 * dialog, writes "0" back to preferences and resets the row text. onStart re-reads preferences, so
 * state changed elsewhere is shown on return.
 */
package com.symera.hwsappandroid.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dialog.CommonDialog
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityAccountSafeBinding
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.ui.viewmodel.AccountViewModel
import loading.LoadingDialog

class AccountSafeActivity : BaseActivity() {

    /**
     * Set by the unbind actions just before the request and dismissed by the result observer, so
     * the two share this field.
     */
    private var loadingDialog: Dialog? = null
    /**
     * 0 means not chosen yet, 1 means WeChat and 2 means Alipay; only the dialog text reads it.
     */
    private var unbindType = 0

    private val binding by lazy { ActivityAccountSafeBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider(this) scopes the model to this activity, so it keeps its LiveData across
     * configuration changes.
     */
    private val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    /**
     * 观察解绑结果
     */
    private fun observeUnbindResult() {
        // Observed once: onStart calls this on every return, and a second observer would replay
        // the last result.
        if (viewModel.getUnboundPhoneResult().hasObservers()) return
        // The result says which account was unbound through its msg field ("微信" or "支付宝"), not
        // through unbindType. A successful result with any other msg only shows the success toast.
        val observer = Observer<BaseResultModel<*>?> {
            loadingDialog?.dismiss()
            it?.let { result ->
                if (result.status == true) {
                    if (result.msg == "微信") {
                        // Writing "0" matches the test in refreshBindState, so the row stays
                        // unbound after the activity restarts.
                        SPUtils.getInstance("user_info")?.put("wechatOpenId", "0")
                        binding.bindWxText.text = "未绑定"
                        binding.bindWxText.setTextColor(resources.getColor(R.color.color_999999))
                    } else if (result.msg == "支付宝") {
                        SPUtils.getInstance("user_info")?.put("alipayUserId", "0")
                        binding.bindAliText.text = "未绑定"
                        binding.bindAliText.setTextColor(resources.getColor(R.color.color_999999))
                    }
                    ToastUtils.showLong("解绑成功")
                } else {
                    ToastUtils.showLong("解绑失败")
                }
            }
        }
        viewModel.getUnboundPhoneResult().observe(this, observer)
    }

    private fun bindClickListeners() {
        binding.run {
            buttonBack.setOnClickListener { onBackClick(it) }
            bindWxLayout.setOnClickListener { onWechatUnbindClick(it) }
            bindAliLayout.setOnClickListener { onAlipayUnbindClick(it) }
            editPwdLayout.setOnClickListener { onPasswordClick(it) }
        }
    }

    // 返回按钮的点击事件处理方法
    private fun onBackClick(view: View) {
        finish() // 关闭当前Activity
    }

    private fun onPasswordClick(view: View) {
        // A missing key gives the default "", which is not "0", so only an explicit "0" opens the
        // password-based screen.
        val intent = if (SPUtils.getInstance("user_info")?.getString("password", "") == "0") {
            Intent(this@AccountSafeActivity, SetPwdByPwdActivity::class.java)
        } else {
            Intent(this@AccountSafeActivity, SetPwdByCodeActivity::class.java)
        }
        startActivity(intent)
    }

    // 解绑微信的点击事件处理方法
    private fun onWechatUnbindClick(view: View) {
        // Unbinding requires the matching app to be installed. Otherwise only a toast is shown.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showLong("请先安装微信")
        } else if (binding.bindWxText.text != "未绑定") {
            unbindType = 1
            UnbindDialog(
                actionLeft = WechatCancelAction,
                actionRight = WechatUnbindAction(this@AccountSafeActivity),
                mContext = this@AccountSafeActivity
            ).show()
        }
    }

    // 解绑支付宝的点击事件处理方法
    private fun onAlipayUnbindClick(view: View) {
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            ToastUtils.showLong("请先安装支付宝")
        } else if (binding.bindAliText.text != "未绑定") {
            unbindType = 2
            UnbindDialog(
                actionLeft = AlipayCancelAction,
                actionRight = AlipayUnbindAction(this@AccountSafeActivity),
                mContext = this@AccountSafeActivity
            ).show()
        }
    }

    private fun refreshBindState() {
        viewModel.onActivityAttached(this@AccountSafeActivity)
        observeUnbindResult()

        //设置绑定状态
        if (SPUtils.getInstance("user_info")?.getString("wechatOpenId", "") == "0") {
            binding.bindWxText.text = "未绑定"
            binding.bindWxText.setTextColor(resources.getColor(R.color.color_999999))
        } else {
            binding.bindWxText.text = "已绑定"
            binding.bindWxText.setTextColor(resources.getColor(R.color.text_main))
        }
        if (SPUtils.getInstance("user_info")?.getString("alipayUserId", "") == "0") {
            binding.bindAliText.text = "未绑定"
            binding.bindAliText.setTextColor(resources.getColor(R.color.color_999999))
        } else {
            binding.bindAliText.text = "已绑定"
            binding.bindAliText.setTextColor(resources.getColor(R.color.text_main))
        }
    }

    private fun refreshPasswordText() {
        // Runs only from onCreate, so the label reflects the stored password flag when the
        // activity is created.
        binding.setPwdText.text = if (SPUtils.getInstance("user_info")?.getString("password", "") == "0") {
            "设置密码"
        } else {
            "修改密码"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        refreshPasswordText()
        bindClickListeners()
    }

    /**
     * Refreshing in onStart rather than onCreate shows bind changes made while another screen was
     * on top.
     */
    override fun onStart() {
        super.onStart()
        refreshBindState()
    }

    /**
     * An inner class, so bindViews can read the activity's unbindType, which the click handler
     * sets before show().
     */
    inner class UnbindDialog(
        actionLeft: () -> Unit,
        actionRight: () -> Unit,
        mContext: Context
    ) : CommonDialog(actionLeft, actionRight, mContext) {

        override fun bindViews(
            content: TextView,
            leftContent: TextView,
            rightContent: TextView
        ) {
            // Both interpolations pick the same app. For example, unbindType 2 gives "支付宝" in both
            // places, and only 1 gives "微信".
            content.text = "解除绑定后您将无法使用该${if (unbindType == 1) "微信" else "支付宝"}" +
                    "账号登录示例平台，在${if (unbindType != 1) "支付宝" else "微信"}登录时需要重新登录"
            leftContent.text = "取消"
            rightContent.text = "确认解绑"
            rightContent.setTextColor(mContext.resources.getColor(R.color.text_f53f3f))
            leftContent.setTextColor(mContext.resources.getColor(R.color.text_3E95D8))

            // The dialog is dismissed before the action runs, so the loading dialog shown by an
            // unbind action is not covered by this one.
            rightContent.setOnClickListener { dismiss();actionRight() }
            leftContent.setOnClickListener { dismiss();actionLeft() }
        }
    }

    /**
     * The cancel actions do nothing beyond the dismiss done by the dialog's click listener.
     */
    private object WechatCancelAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * A nested, not inner, class that takes the activity explicitly. It can still reach the
     * private loadingDialog and viewModel because it is declared inside AccountSafeActivity.
     */
    private class WechatUnbindAction(private val activity: AccountSafeActivity) : () -> Unit {
        override fun invoke() {
            // The dialog is stored before the request so the observer can dismiss it when the
            // result arrives. "1" selects WeChat, matching unbindType 1.
            activity.loadingDialog = LoadingDialog.show(activity.activityContext, "", true, false, null)
            activity.viewModel.unboundPhone("1")
        }
    }

    private object AlipayCancelAction : () -> Unit {
        override fun invoke() {}
    }

    private class AlipayUnbindAction(private val activity: AccountSafeActivity) : () -> Unit {
        override fun invoke() {
            activity.loadingDialog = LoadingDialog.show(activity.activityContext, "", true, false, null)
            // "2" selects Alipay, matching unbindType 2.
            activity.viewModel.unboundPhone("2")
        }
    }
}
