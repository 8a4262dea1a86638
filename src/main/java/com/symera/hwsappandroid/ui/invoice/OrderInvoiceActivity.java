/*
 * Shows the user's saved invoice headers as a two-level list, with the company section first and
 * the personal section second, and can hand one back to the caller. initViews builds the view
 * model, adapter and click handlers once, and each onResume reloads and re-observes the headers.
 * The observer then rebuilds the list or shows the empty state; when opened with fromBuy, it
 * either opens the add screen for a result or returns a header with result code 10.
 * onActivityResult sets returnedFromAdd, which switches later loads to returning the first header.
 * ItemActionHandler uses the package-private fields for its row actions.
 */
package com.symera.hwsappandroid.ui.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;

import app.dialog.CommonDialog;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityOrderInvoiceBinding;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.ui.adapter.OrderInvoiceAdapter;
import com.symera.hwsappandroid.ui.viewmodel.InvoiceViewModel;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInvoiceActivity extends BaseActivity {

    /**
     * Package-private, like the view model, adapter and fromBuy below, so that ItemActionHandler
     * can switch the empty-state views, call the view model and remove sections.
     */
    ActivityOrderInvoiceBinding binding;

    InvoiceViewModel viewModel;

    OrderInvoiceAdapter adapter;

    /**
     * True when the caller passed fromBuy; then picking or adding a header closes the page with a
     * result instead of staying on the list.
     */
    boolean fromBuy;

    /**
     * Set when the add screen started for a result finishes with result code 1; from then on, a
     * load that has headers returns one to the caller instead of listing them.
     */
    private boolean returnedFromAdd = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderInvoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColorRes(R.color.white);
        initViews();
    }

    private void initViews() {

        // Read once; it defaults to false, so a plain launch opens the page in browse-and-manage
        // mode.
        fromBuy = getIntent().getBooleanExtra("fromBuy", false);

        // Scoped to this activity through ViewModelProvider, so a rotation gets the same instance
        // back rather than a new one.
        viewModel = new ViewModelProvider(OrderInvoiceActivity.this).get(InvoiceViewModel.class);
        viewModel.onActivityAttached(OrderInvoiceActivity.this);
        binding.titleParent.titleText.setText(getResources().getString(R.string.invoice_header));
        // Starts empty; rows arrive only through the observer registered in onResume.
        adapter = new OrderInvoiceAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        binding.recycler.setLayoutManager(linearLayoutManager);
        binding.recycler.setAdapter(adapter);
        adapter.setListener(new ItemActionHandler(OrderInvoiceActivity.this));
        binding.titleParent.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both add buttons use startActivity rather than a result request, so they never set
        // returnedFromAdd, and a new header appears through the reload in onResume.
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, AddInvoiceActivity.class);
                startActivity(intent);
            }
        });
        binding.addInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(activityContext, AddInvoiceActivity.class);
                startActivity(intent1);
            }
        });

    }

    /**
     * Inner rather than static so it can read the activity's resources; code outside the activity
     * builds it with activity.new. The left button cancels and the right button, tinted red,
     * confirms.
     */
    class DeleteConfirmDialog extends CommonDialog {

        public DeleteConfirmDialog(@NonNull Function0<Unit> leftAction, @NonNull Function0<Unit> rightAction, @NonNull Context context) {
            super(leftAction, rightAction, context);
        }

        @Override
        public void bindViews(@NonNull TextView title, @NonNull TextView left, @NonNull TextView right) {
            title.setText("是否删除发票抬头");
            left.setText("取消");
            right.setText("确定");
            right.setTextColor(OrderInvoiceActivity.this.getResources().getColor(R.color.text_f53f3f));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 comes back from the add screen opened with startActivityForResult in the
        // observer below; other codes, including a cancel, leave the flag unchanged.
        if (resultCode == 1) { // 业务返回码
            returnedFromAdd = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the add or edit screen reloads the
        // headers; the observer of the last resume is replaced.
        viewModel.loadInvoices();
        viewModel.getInvoice().removeObservers(OrderInvoiceActivity.this);
        // LiveData delivers its latest value to the new observer once the activity is started, and
        // again each time loadInvoices publishes a fresh one.
        viewModel.getInvoice().observe(OrderInvoiceActivity.this, new Observer<InvoiceModel>() {
            @Override
            public void onChanged(InvoiceModel invoice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No response or no data: outside a purchase flow show the empty view;
                        // inside one, go straight to adding a header with request code 0, so the
                        // result reaches onActivityResult.
                        if (invoice == null || invoice.getData() == null) {
                            if (!fromBuy) {
                                binding.noContent.setVisibility(View.VISIBLE);
                                binding.recycler.setVisibility(View.GONE);
                            } else {
                                Intent intent = new Intent(activityContext, AddInvoiceActivity.class);
                                intent.putExtra("fromBuy", fromBuy);
                                startActivityForResult(intent, 0);
                            }
                        } else {
                            // Clearing first means each load rebuilds the sections from scratch,
                            // so local removals made by ItemActionHandler are replaced by the
                            // server's list.
                            adapter.setList(null);
                            binding.noContent.setVisibility(View.GONE);
                            binding.recycler.setVisibility(View.VISIBLE);
                            int userSize = invoice.getData().getUserReceiptList().size();
                            int companySize = invoice.getData().getCompanyReceiptList().size();
                            if (userSize > 0 || companySize > 0) {
                                binding.addParent.setVisibility(View.VISIBLE);
                                if (returnedFromAdd) {
                                    Intent intent2 = new Intent();
                                    int type = 0;
                                    // Company is checked first and personal second, so personal
                                    // wins when both exist. For example, with 3 company and 2
                                    // personal headers, type becomes 1 and the first personal
                                    // header is returned.
                                    if (invoice.getData().getCompanyReceiptList().size() > 0) {
                                        type = 2;
                                    }
                                    if (invoice.getData().getUserReceiptList().size() > 0) {
                                        type = 1;
                                    }
                                    if (type != 0) {
                                        intent2.putExtra("type", type);
                                        // 根据类型取出 typeName 实体
                                        if (type == 1) {
                                            // 个人发票，取第一条个人发票
                                            InvoiceModel.Data.UserReceiptList user = invoice.getData().getUserReceiptList().get(0);
                                            intent2.putExtra("typeName", (Serializable) user);
                                        } else {
                                            // 企业发票，取第一条企业发票
                                            InvoiceModel.Data.CompanyReceiptList company = invoice.getData().getCompanyReceiptList().get(0);
                                            intent2.putExtra("typeName", (Serializable) company);
                                        }
                                        if (fromBuy) {
                                            setResult(10, intent2);
                                            finish(); // 关闭页面，携带结果返回
                                            return;
                                        }
                                    }
                                } else {
                                    // Company is added before personal, so with both present
                                    // company sits at position 0 and personal at 1, which the
                                    // delete handler relies on when it drops an emptied section.
                                    if (companySize > 0) {
                                        MultipleItem company = new MultipleItem<>(7, 4, invoice.getData().getCompanyReceiptList());
                                        adapter.addData(company);
                                    }
                                    if (userSize > 0) {
                                        MultipleItem user = new MultipleItem<>(8, 4, invoice.getData().getUserReceiptList());
                                        adapter.addData(user);
                                    }
                                }
                            } else {
                                // Both lists are empty: outside a purchase flow, show the empty
                                // view and hide the add bar while the cleared recycler stays
                                // visible.
                                if (!fromBuy) {
                                    binding.noContent.setVisibility(View.VISIBLE);
                                    binding.addParent.setVisibility(View.GONE);
                                } else {
                                    // Once the add screen has returned result code 1, an empty
                                    // list no longer reopens it; before that, a purchase flow with
                                    // no headers is sent straight to adding one.
                                    if (!returnedFromAdd) {
                                        Intent intent1 = new Intent(activityContext, AddInvoiceActivity.class);
                                        intent1.putExtra("fromBuy", fromBuy);
                                        startActivityForResult(intent1, 0);
                                    }
                                }
                            }
                        }
                    }
                });

            }
        });
    }
}
