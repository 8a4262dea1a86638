/*
 * Collects a return shipment's tracking number, carrier and phone for an after-sale order, then
 * submits them. Two sources write the carrier TextView: a LiveData from AfterSalesListModel, and
 * the result returned by SelectExpressCompanyActivity. A confirm tap validates the fields, shows a
 * loading dialog and sends JSON through the model. observeResult then closes the dialog and
 * finishes with result 200 on success. initViewModel registers the observers and reads orderId, so
 * onCreate calls it before any click can trigger a submission.
 */
package com.symera.hwsappandroid.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityEditExpressInfoBinding
import com.symera.hwsappandroid.model.AfterSaleExpressInfoModel
import keyboard.KeyboardStateListener
import keyboard.KeyboardWatcher
import loading.LoadingDialog

class InputServiceExpressInfoActivity : BaseActivity()  {

    companion object {
        /**
         * Request code that ties the carrier picker launch to the check in onActivityResult.
         */
        private const val EXPRESS_COMPANY_REQUEST = 1000
    }

    val binding by lazy {
        ActivityEditExpressInfoBinding.inflate(layoutInflater)
    }
    /**
     * Obtained through ViewModelProvider, so it survives configuration changes. It stays null
     * until initViewModel runs, and every use goes through ?. so calls made before then do
     * nothing.
     */
    private var model: AfterSalesListModel? = null
    private var loadingDialog: Dialog? = null
    private var orderId: String? = null

    private fun observeCompany() {
        model?.company()?.observe(this) { company ->
            // 根据返回的快递公司更新页面
            if (company != null) {
                binding.expressCompanyText.text = company
            } else {
                // A null carrier falls back to the "未绑定" placeholder, which the confirm handler
                // treats as no carrier chosen.
                binding.expressCompanyText.text = "未绑定"
            }
        }
    }

    private fun observeResult() {
        model?.submitResult()?.observe(this) { result ->
            loadingDialog?.dismiss()
            if (result != null) {
                // Only the exact string "success" closes the page; any other value leaves it open
                // for another attempt.
                if(result == "success") {
                    setResult(200)
                    finish()
                }
            }
        }
    }

    private fun bindClicks() {
        binding.buttonBack.setOnClickListener {
            finish()
        }
        // 快递公司一行（箭头和文字）打开快递公司列表
        listOf(binding.intoIcon, binding.expressCompanyText).forEach { it.setOnClickListener {
            startActivityForResult(Intent(this, SelectExpressCompanyActivity::class.java), EXPRESS_COMPANY_REQUEST)
        } }
        binding.confirmText.setOnClickListener {
            // Checks run in order: an empty tracking number is rejected first, then the
            // placeholder carrier. Either case returns before the dialog is shown.
            if (binding.expressNumInput.text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入物流单号")
                return@setOnClickListener
            }
            if (binding.expressCompanyText.text == "未绑定") {
                ToastUtils.showShort("快递单号错误！")
                return@setOnClickListener
            }
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            // The request body is the JSON of AfterSaleExpressInfoModel built from the number, the
            // carrier text and the phone, in that order. orderId is whatever the launching Intent
            // passed and may be null.
            model?.submitExpress(Gson().toJson(
                AfterSaleExpressInfoModel(binding.expressNumInput.text.toString(), binding.expressCompanyText.text.toString(), binding.phoneNumInput.text.toString())
            ), orderId)
        }
    }

    private fun initViewModel() {
        orderId = intent.getStringExtra("orderId")
        model = ViewModelProvider(this)[AfterSalesListModel::class.java]
        model?.attach(this)
        observeCompany()
        observeResult()

    }

    // 接收返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any return that carries a data Intent is accepted, regardless of resultCode.
        if (requestCode == EXPRESS_COMPANY_REQUEST && data != null) {
            // 解析返回的快递公司名称
            val expressCompany = data.getStringExtra("expressCompany")

            // 将结果显示在TextView中
            binding.expressCompanyText.text = expressCompany
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before bindClicks so that model and orderId are set by the time the confirm
        // button can first be tapped.
        initViewModel()
        bindClicks()
        KeyboardWatcher.observe(this, object :
            KeyboardStateListener {
            override fun onVisibilityChanged(keyboardShow: Boolean) {
                if (!keyboardShow) {
                    // Once the keyboard is hidden, hand the entered tracking number to the model
                    android.os.Handler().postDelayed({
                        // Handler() binds to the main thread's looper here. The update runs 100 ms
                        // after the hide event and reads the field's text at that moment.
                        model?.updateExpressNum(binding.expressNumInput.text.toString())
                    }, 100)
                }
            }
        })
    }
}
