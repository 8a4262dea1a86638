/*
 * Shows a completed order's details plus a grid of recommended goods, and links to the shop,
 * service center, invoice PDF, logistics and seller chat. onCreate reads orderId, "from" and an
 * optional serialized MyOrderModel from the intent, wires the views, and asks a
 * WaitingPaymentModel to load the order detail and the recommended goods. It then observes both
 * results. bindOrderDetail fills the views and records shopId and receiptPic, which the shop,
 * service-center and invoice click handlers read later. Until the detail arrives, those handlers
 * see the empty defaults. The call-seller button appears only when "from" was supplied. Tapping it
 * fetches shop info over the API and then opens the chat screen with shop and order extras.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.OrderGoodsListAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import loading.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompletedActivity extends BaseActivity implements OnItemLongClickListener {
    public WaitingPaymentModel viewModel;
    public OrderGoodsListAdapter goodsAdapter;
    public RecyclerViewAdapter recommendAdapter;
    public TextView clientNameView;
    public TextView phoneView;
    public TextView addressView;
    public TextView shopNameView;
    public TextView shippingFeeView;
    public TextView totalMoneyView;
    public TextView orderCodeView;
    public TextView orderTimeView;
    public TextView paymentModeView;
    public TextView paymentTimeView;
    public Button invoiceButton;
    public Button callSellerButton;
    public LinearLayout shopInfoLayout;
    public Button logisticsButton;
    public RecyclerView recommendedList;
    public RecyclerView orderGoodsList;
    public TextView copyView;

    /**
     * The activity itself, used as the Context for toasts, intents and the anonymous view model in
     * openShopChat.
     */
    private Context context = this;
    private LoadingDialog loadingDialog;
    /**
     * Read from the "myOrderModel" extra and may be null when the caller sent none.
     * onCallSellerClick checks for that.
     */
    private MyOrderModel order;

    public String orderId = "";
    public String shopId = "";
    public String fromPage = "";
    /**
     * Set only when the detail carries a usable receipt, and passed to the PDF viewer as "pdfUrl".
     */
    private String receiptPic = "";

    private void bindOrderDetail(OrderDetailModel model) {
        // The invoice button is hidden when the receipt value is null, empty, or the literal text
        // "null". Otherwise it is shown and the value is kept for the click handler.
        if (StringUtil.isNullOrEmpty(model.receiptPic) || "null".equals(model.receiptPic)) {
            invoiceButton.setVisibility(View.GONE);
        } else {
            invoiceButton.setVisibility(View.VISIBLE);
            receiptPic = model.receiptPic;
        }

        clientNameView.setText(model.consignee);
        // Masks the middle digits. "13812345678" becomes "138****5678". Numbers of 7 characters or
        // fewer are not written, so the view keeps its previous text.
        if (!StringUtil.isNullOrEmpty(model.phone) && model.phone.length() > 7) {
            phoneView.setText(model.phone.substring(0, 3) + "****" + model.phone.substring(7));
        }

        // Removes every occurrence of the text "null" from the address. "Park Rd null" becomes
        // "Park Rd ".
        addressView.setText(model.address.replace("null", ""));
        // Overwrites shopId, which was empty until now, for the shop-info and service-center
        // handlers.
        shopId = model.shopId;
        shopNameView.setText(model.shopName);
        shippingFeeView.setText("￥" + model.shippingFee);
        totalMoneyView.setText("￥" + model.totalMoney);
        orderCodeView.setText(model.orderCode);
        orderTimeView.setText(model.orderTime);

        // payType 1, 2 and 3 map to the three payment-name resources. Any other value shows a
        // fixed literal label.
        if (model.payType == 1) {
            paymentModeView.setText(R.string.alipay_pay);
        } else if (model.payType == 2) {
            paymentModeView.setText(R.string.wechat_pay);
        } else if (model.payType == 3) {
            paymentModeView.setText(R.string.union_pay);
        } else {
            paymentModeView.setText("其他");
        }

        paymentTimeView.setText(model.payTime);

        // With nested scrolling off, the goods list scrolls together with its scrolling parent
        // instead of on its own.
        orderGoodsList.setHasFixedSize(true);
        orderGoodsList.setNestedScrollingEnabled(false);

        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderGoodsList.setLayoutManager(myLayoutManager);

        // A new adapter is built on every detail update, replacing the previous one.
        this.goodsAdapter = new OrderGoodsListAdapter(this, true);
        orderGoodsList.setAdapter(this.goodsAdapter);
        goodsAdapter.setOrderDetail(model);
    }

    /**
     * Uses the shop id from the order passed in the intent, not the one from the loaded detail.
     * The total is the displayed text, including its "￥" prefix.
     */
    private void onCallSellerClick(View view) {
        if (order != null) {
            openShopChat(order.shopId, order, totalMoneyView.getText().toString());
        }
    }
    private void showRecommended(ArrayList recommendedGoods) {
        recommendAdapter.setGoods(recommendedGoods);
    }

    private void copyToClipboard(Context context,String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", str);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Sets or clears the given bits in the window's layout flags. With flags 0x5 and bits 0x4, on
     * keeps 0x5 and off gives 0x1.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void openShopChat(String shopId, MyOrderModel goods, String totalMoney) {
        // new Handler() binds to the calling thread's Looper, so the request setup runs in a later
        // message on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("shopId", shopId);
                // A throwaway view model attached to this activity, handed to WeakApiCallback for
                // the shop-info request.
                BaseViewModel viewModel = new BaseViewModel() {
                    @Override
                    public void onActivityAttached(Activity activity) {
                        attachActivity(activity);
                    }
                };
                viewModel.onActivityAttached((Activity) OrderCompletedActivity.this.context);
                // The loading dialog is stored in the field so the callbacks below can dismiss it.
                loadingDialog = LoadingDialog.show(OrderCompletedActivity.this, "", true, false, null);
                ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(viewModel) {
                    @Override
                    public void onSuccess(JSONObject object) throws JSONException {
                        super.onSuccess(object);
                        // The dialog is closed before parsing, so it also closes when parsing
                        // fails.
                        loadingDialog.dismiss();
                        boolean status = false;
                        try {
                            status = object.getBoolean("status");
                            if (status) {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray list = data.getJSONArray("list");
                                // Only the first entry's shop is used. An empty list throws
                                // JSONException, which is caught below, so no chat screen opens.
                                JSONObject shop = list.getJSONObject(0).getJSONObject("shop");
                                String bizClientId = shop.optString("bizClientId", "");
                                String shopLogo = shop.optString("shopLogoPic", "");
                                String shopName = shop.optString("shopName", "");
                                String operatorId = shop.optString("operatorId", "");

                                Intent intent = new Intent(OrderCompletedActivity.this.context, MultiEmotionActivity.class);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("shopName", shopName);
                                intent.putExtra("shopLogoPic", shopLogo);
                                intent.putExtra("bizClientId", bizClientId);
                                intent.putExtra("operatorId", operatorId);
                                // The order appears twice: the parameter under "goods" and the
                                // field under "myOrderModel". When called from onCallSellerClick,
                                // both are the same object.
                                intent.putExtra("goods", goods);
                                intent.putExtra("totalMoney", totalMoney);
                                intent.putExtra("myOrderModel", order);
                                startActivity(intent);
                            } else {
                                Log.d("Home request", object.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable error, JSONObject res) {
                        super.onError(statusCode, error, res);
                        // Shows the error message and closes the loading dialog.
                        Toast.makeText(context, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Toast.makeText(context, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    public void onItemLongClick(View view, int position) {
        Intent intent = new Intent(this, ProductDetailActivityNew.class);
        // The position indexes the recommended goods, and the product screen receives that item's
        // pkId.
        String product_pkId = recommendAdapter.goods.get(position).pkId;
        intent.putExtra("pkId",product_pkId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar, then clears translucent status and makes the
        // bar transparent before the layout is set.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        OrderCompletedActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_order_completed);
        // Re-applies fullscreen layout with the light-status-bar flag, which gives dark status
        // icons. This replaces the flags set above.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");

        // A missing "from" becomes "", so the isEmpty check below never sees null.
        fromPage = intent.getStringExtra("from") == null ? "" : intent.getStringExtra("from");

        order =(MyOrderModel) intent.getSerializableExtra("myOrderModel");

        ImageButton back = findViewById(R.id.button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageButton service_center = findViewById(R.id.service_center);
        service_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCompletedActivity.this, ServiceMessagesActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });

        clientNameView = findViewById(R.id.client_Name);
        phoneView = findViewById(R.id.phone_Number);
        addressView = findViewById(R.id.client_Address);
        shopNameView = findViewById(R.id.shop_name);
        shippingFeeView = findViewById(R.id.shippingFee);
        totalMoneyView = findViewById(R.id.totalMoney);
        orderCodeView = findViewById(R.id.orderCode);
        orderTimeView = findViewById(R.id.order_time);
        paymentModeView = findViewById(R.id.payment_mode);
        paymentTimeView = findViewById(R.id.payment_time);
        shopInfoLayout = findViewById(R.id.shop_info);
        logisticsButton = findViewById(R.id.view_logistics);
        callSellerButton = findViewById(R.id.btnCallSeller);

        // The seller-chat button is shown only when the caller named a source page.
        if (this.fromPage.isEmpty()){
            callSellerButton.setVisibility(View.GONE);
        } else {
            callSellerButton.setVisibility(View.VISIBLE);
        }

        copyView = findViewById(R.id.copyBtn);

        invoiceButton = findViewById(R.id.btnInvoice);
        orderGoodsList = findViewById(R.id.order_complete_list);

        // ViewModelProvider scopes the model to this activity, so it outlives configuration
        // changes.
        this.viewModel = new ViewModelProvider(this).get(WaitingPaymentModel.class);
        viewModel.onActivityAttached(this);
        // The detail request goes out before the observer below is registered. bindOrderDetail
        // runs whenever getOrderDetail delivers a value to that observer.
        viewModel.loadOrderDetail(orderId);

        viewModel.getOrderDetail().observe(
                this,
                orderDetailModel -> this.bindOrderDetail(orderDetailModel)
        );

        shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCompletedActivity.this, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });

        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // receiptPic is still empty if the button is tapped before bindOrderDetail has
                // run. The button is shown only once a receipt was found.
                Intent intent = new Intent(OrderCompletedActivity.this, PdfViewActivity.class);
                intent.putExtra("pdfUrl", receiptPic);
                startActivity(intent);
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever the order-code view shows, and the toast repeats that text after
                // the copy label.
                copyToClipboard(OrderCompletedActivity.this,orderCodeView.getText().toString());
                Toast.makeText(OrderCompletedActivity.this, OrderCompletedActivity.this.getResources().getString(R.string.copy)+":"+orderCodeView.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });

        callSellerButton.setOnClickListener(view -> onCallSellerClick(view));


        recommendedList = findViewById(R.id.recommended_products);
        // A two-column vertical staggered grid for recommended goods.
        StaggeredGridLayoutManager myLayoutManager1 = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recommendedList.setLayoutManager(myLayoutManager1);
        this.recommendAdapter = new RecyclerViewAdapter(this, true,2, OrderCompletedActivity.class);

        // set Click Listener
        recommendAdapter.setOnItemClickListener(this);
        recommendedList.setAdapter(recommendAdapter);

        // The recommended page is reset before the observer is attached and the first load is
        // requested.
        this.viewModel.resetRecommendedPage();
        this.viewModel.getRecommendedGoods().observe(this,
                recommendedGoods -> this.showRecommended(recommendedGoods));

        this.viewModel.loadRecommendedGoods();

        logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderCompletedActivity.this, LogisticsInformationActivity.class);
                // Uses the orderId from the intent, not a value from the loaded detail.
                intent.putExtra("orderId",OrderCompletedActivity.this.orderId);
                startActivity(intent);
            }
        });

    }


}
