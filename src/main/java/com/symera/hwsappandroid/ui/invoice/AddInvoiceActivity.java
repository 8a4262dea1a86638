/*
 * Screen for adding or editing an invoice header of type 1 (personal) or 2 (company). initView
 * reads the launch extras, prefills the form when an existing receipt is passed, gets the view
 * model and wires the toggles, back and submit buttons. Submit checks the required fields for the
 * selected type, builds a JSON object and hands it to submitInvoice, which calls add or update on
 * the view model depending on whether a receipt was passed, then watches the shared result to
 * close the screen. When opened with "fromBuy", leaving sets result code 1 for the caller.
 */
package com.symera.hwsappandroid.ui.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityAddInvoiceBinding;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.ui.viewmodel.AddInvoiceViewModel;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;

import loading.LoadingDialog;

import org.json.JSONObject;

public class AddInvoiceActivity extends BaseActivity {
    private ActivityAddInvoiceBinding binding;
    private AddInvoiceViewModel viewModel;
    /**
     * Receipt from the "typeName" extra; non-null means edit mode, and submitInvoice chooses
     * update instead of add on that test.
     */
    private Object receiptData;
    /**
     * Set only in edit mode, from the receipt, and added to the JSON as "pkId" for the update.
     */
    String pkId;
    /**
     * When true, result code 1 is set on add success and on leaving through either back path.
     */
    boolean fromBuy;
    /**
     * Also decides which fields submit checks and sends; changed by the two toggle buttons.
     */
    int invoiceType = 1;//1 个人，2公司
    InvoiceModel.Data.UserReceiptList userReceipt;
    InvoiceModel.Data.CompanyReceiptList companyReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before initView, which reads and writes its views.
        binding = ActivityAddInvoiceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        setStatusBarColorRes(R.color.white);
        initView();
    }

    /**
     * The dialog is dismissed on any result, but the toast and finish happen only for a non-null
     * result, so a null result leaves the filled form on screen to try again.
     */
    private void submitInvoice(JSONObject jsonObject) {
        //展示加载框
        LoadingDialog dialog = LoadingDialog.show(activityContext, "", false, false, null);
        // Add path: the JSON is sent as built; on success the caller gets result code 1 if the
        // screen was opened with fromBuy.
        if (receiptData == null) {
            viewModel.addInvoice(jsonObject);
            viewModel.getResult().observe(this, new Observer<CommentResponseBean>() {
                @Override
                public void onChanged(CommentResponseBean result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (result != null) {
                                ToastHelper.showSystemToast(activityContext, activityContext.getResources().getString(R.string.add_success));
                                if (fromBuy) {
                                    setResult(1);
                                }
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // Update path: the record's pkId joins the form fields so updateInvoice receives which
            // record to change along with its new values.
            try {
                jsonObject.put("pkId", pkId);
            } catch (Exception e) {
                e.getMessage();
            }
            viewModel.updateInvoice(jsonObject);
            viewModel.getResult().observe(this, new Observer<CommentResponseBean>() {
                @Override
                public void onChanged(CommentResponseBean result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (result != null) {
                                ToastHelper.showSystemToast(activityContext, activityContext.getResources().getString(R.string.success));
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        // Caps the header at 30 characters: pasting 35 keeps the first 30, resets the text and
        // puts the cursor at the end. The reset fires this watcher again with length 30, which
        // passes the check, so it does not loop.
        binding.inputHeader.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //自定义限制文字的输入
                if (s.length() > 30) {
                    ToastHelper.showToast("发票抬头不能超过30个字");
                    String str = s.toString().substring(0, 30);
                    binding.inputHeader.setText(str);
                    //新字符串的长度
                    binding.inputHeader.setSelection(30);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The extras are read after the watcher is attached, so the prefilled header also passes
        // through the 30-character cap.
        receiptData = getIntent().getSerializableExtra("typeName");
        fromBuy = getIntent().getBooleanExtra("fromBuy", false);
        if (receiptData != null) {
            //编辑
            binding.titleParent.titleText.setText(getResources().getString(R.string.edit_invoice_header));
            //1个人抬头；2公司抬头
            invoiceType = getIntent().getIntExtra("type", 1);
            // Personal edit: only the header name is filled, the personal toggle is styled
            // selected and changeLayout is hidden.
            if (invoiceType == 1) {
                userReceipt = (InvoiceModel.Data.UserReceiptList) receiptData;
                binding.personal.setVisibility(View.VISIBLE);
                //公司
                binding.company.setBackground(activityContext.getResources().getDrawable(R.drawable.round_btn_gray_18));
                binding.company.setTextColor(activityContext.getResources().getColor(R.color.text_main));
                //个人
                binding.personal.setBackground(activityContext.getResources().getDrawable(R.drawable.round_gray_red_border));
                binding.personal.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                binding.inputHeader.setText(userReceipt.getReceiptName());
                binding.changeLayout.setVisibility(View.GONE);
                pkId = userReceipt.getPkId();
            } else {
                // Company edit: every company field is filled from the receipt, the company toggle
                // is styled selected and changeLayout is shown.
                companyReceipt = (InvoiceModel.Data.CompanyReceiptList) receiptData;
                pkId = companyReceipt.getPkId();
                //公司
                binding.company.setVisibility(View.VISIBLE);
                binding.company.setBackground(activityContext.getResources().getDrawable(R.drawable.round_gray_red_border));
                binding.company.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                //个人
                binding.personal.setBackground(activityContext.getResources().getDrawable(R.drawable.round_btn_gray_18));
                binding.personal.setTextColor(activityContext.getResources().getColor(R.color.text_main));
                binding.inputHeader.setText(companyReceipt.getReceiptName());
                binding.inputNumber.setText(companyReceipt.getTaxpayerIdentificationNumber());
                binding.inputAddress.setText(companyReceipt.getRegisteredAddress());
                binding.inputBank.setText(companyReceipt.getRegisteredBank());
                binding.inputBankAccount.setText(companyReceipt.getRegisteredCardNo());
                binding.inputPhone.setText(companyReceipt.getRegisteredPhone());
                binding.changeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.titleParent.titleText.setText(getResources().getString(R.string.add_invoice_header));
        }
        // Obtained after the form is filled but before any listener can reach submitInvoice, which
        // needs it.
        viewModel = new ViewModelProvider(this).get(AddInvoiceViewModel.class);
        viewModel.onActivityAttached(this);
        binding.titleParent.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromBuy) {
                    setResult(1);
                }
                finish();
            }
        });
        //个人按钮
        binding.personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read back from the text color: text_main means unselected, so
                // tapping the already selected button does nothing, and the colors set in initView
                // and here must stay in step with this check.
                if (binding.personal.getCurrentTextColor() == getResources().getColor(R.color.text_main)) {
                    //个人
                    binding.personal.setBackground(activityContext.getResources().getDrawable(R.drawable.round_gray_red_border));
                    binding.personal.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                    //公司
                    binding.company.setBackground(activityContext.getResources().getDrawable(R.drawable.round_btn_gray_18));
                    binding.company.setTextColor(activityContext.getResources().getColor(R.color.text_main));
                    binding.changeLayout.setVisibility(View.GONE);
                    //个人
                    invoiceType = 1;
                }
            }
        });
        //公司按钮
        binding.company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the personal button, here also showing changeLayout and setting
                // type 2.
                if (binding.company.getCurrentTextColor() == getResources().getColor(R.color.text_main)) {
                    //公司
                    binding.company.setBackground(activityContext.getResources().getDrawable(R.drawable.round_gray_red_border));
                    binding.company.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                    //个人
                    binding.personal.setBackground(activityContext.getResources().getDrawable(R.drawable.round_btn_gray_18));
                    binding.personal.setTextColor(activityContext.getResources().getColor(R.color.text_main));
                    binding.changeLayout.setVisibility(View.VISIBLE);
                    invoiceType = 2;
                }
            }
        });
        //保存
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Personal submit needs only a non-empty header and sends receiptName plus the
                // type as a string, such as "1".
                if (invoiceType == 1) {
                    //个人
                    if (StringUtil.isNullOrEmpty(binding.inputHeader.getText().toString())) {
                        ToastHelper.showSystemToast(activityContext, activityContext.getResources().getString(R.string.input_invoice_head));
                        return;
                    }
                    // JSONObject.put declares JSONException, so building is wrapped; if it throws,
                    // submitInvoice is not reached and nothing is sent.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("receiptName", binding.inputHeader.getText().toString());
                        jsonObject.put("type", invoiceType + "");
                        submitInvoice(jsonObject);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    // Company submit needs both header and taxpayer number; address, bank, account
                    // and phone are added only when filled, so empty ones are left out of the JSON
                    // instead of sent blank.
                    if (StringUtil.isNullOrEmpty(binding.inputHeader.getText().toString())) {
                        ToastHelper.showSystemToast(activityContext, activityContext.getResources().getString(R.string.input_invoice_head));
                        return;
                    }
                    //公司
                    if (StringUtil.isNullOrEmpty(binding.inputNumber.getText().toString())) {
                        ToastHelper.showSystemToast(activityContext, activityContext.getResources().getString(R.string.input_invoice_number));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("receiptName", binding.inputHeader.getText().toString());
                        jsonObject.put("taxpayerIdentificationNumber", binding.inputNumber.getText().toString());
                        jsonObject.put("type", invoiceType + "");
                        if (!StringUtil.isNullOrEmpty(binding.inputAddress.getText().toString())) {
                            jsonObject.put("registeredAddress", binding.inputAddress.getText().toString());
                        }
                        if (!StringUtil.isNullOrEmpty(binding.inputBank.getText().toString())) {
                            jsonObject.put("registeredBank", binding.inputBank.getText().toString());
                        }
                        if (!StringUtil.isNullOrEmpty(binding.inputBankAccount.getText().toString())) {
                            jsonObject.put("registeredCardNo", binding.inputBankAccount.getText().toString());
                        }
                        if (!StringUtil.isNullOrEmpty(binding.inputPhone.getText().toString())) {
                            jsonObject.put("registeredPhone", binding.inputPhone.getText().toString());
                        }
                        submitInvoice(jsonObject);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the title back button: result code 1 when fromBuy, then finish,
        // returning before the superclass sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromBuy) {
                setResult(1);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
