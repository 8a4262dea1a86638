/*
 * Shows one order that is waiting for receipt to be confirmed. It reads the order id, origin and
 * order model from the launching intent, asks the WaitingPaymentModel view model to load the order
 * detail and recommended goods, and fills the views through LiveData observers. Buttons open shop
 * details, service messages, logistics, address editing and a product page for a recommended item.
 * Confirming receipt goes through a dialog and then the view model, and the activity finishes when
 * the result is "success". The shopId field is filled only once the detail is bound, so click
 * handlers that read it before then send an empty id.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ConfirmDialogView;
import com.symera.hwsappandroid.util.OrderGoodsListAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingReceiptActivity extends BaseActivity implements OnItemLongClickListener {

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes; it
     * supplies the order detail, recommended goods and confirm result LiveData.
     */
    public WaitingPaymentModel viewModel;
    public RecyclerView recommendRecycler;
    public RecyclerView goodsRecycler;
    public TextView consigneeText;
    public TextView phoneText;
    public TextView addressText;
    public TextView shopNameText;
    public TextView shippingFeeText;
    public TextView totalMoneyText;
    public TextView orderCodeText;
    public TextView orderTimeText;
    public TextView paymentModeText;
    public TextView paymentTimeText;
    public OrderGoodsListAdapter goodsAdapter;
    public RecyclerViewAdapter recommendAdapter;
    /**
     * Comes from the "orderId" extra and can be null if that extra is absent; it is passed to the
     * detail load, the logistics screen and the receipt confirmation.
     */
    public String orderId = "";
    public TextView copyButton;
    /**
     * Empty until bindOrderDetail copies the shop id from the loaded model; the shop info and
     * service center taps send whatever it holds at that moment.
     */
    public String shopId = "";
    public Button logisticsButton;
    public Button confirmReceiptButton;
    public LinearLayout shopInfoLayout;
    public ImageButton editAddressButton;
    /**
     * Never null after onCreate, which defaults it to ""; an empty value hides the call merchant
     * button.
     */
    public String from = "";
    /**
     * Serializable order handed over by the caller; the call merchant path needs it and does
     * nothing while it is null.
     */
    private MyOrderModel orderModel;
    public Button callMerchantButton;
    /**
     * The activity itself, used as the Context for intents and toasts inside the anonymous request
     * callback and cast back to Activity to attach the throwaway view model.
     */
    private Context activityContext2 = this;
    /**
     * Reassigned on each startChatWithShop run; the request callbacks dismiss whichever dialog is
     * current.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status bar; the later setSystemUiVisibility call replaces
        // this whole flag set, so LAYOUT_STABLE does not survive.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Clears translucent status so the transparent status bar colour set next takes effect.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_pending_receipt);
        // Final flags are fullscreen layout plus LIGHT_STATUS_BAR, which gives dark status bar
        // icons over the light content.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // Defaulting to "" keeps the isEmpty() check below from throwing when the extra is
        // missing.
        from = intent.getStringExtra("from") == null ? "" : intent.getStringExtra("from");
        orderModel = (MyOrderModel) intent.getSerializableExtra("myOrderModel");
        findViewById(R.id.button_back).setOnClickListener(view -> finish());
        findViewById(R.id.service_center).setOnClickListener(view -> {
            Intent intent1 = new Intent(PendingReceiptActivity.this, ServiceMessagesActivity.class);
            intent1.putExtra("shopId",shopId);
            startActivity(intent1);
        });
        consigneeText = findViewById(R.id.client_Name);
        phoneText = findViewById(R.id.phone_Number);
        addressText = findViewById(R.id.client_Address);
        shopNameText = findViewById(R.id.shop_name);
        shippingFeeText = findViewById(R.id.shippingFee);
        totalMoneyText = findViewById(R.id.totalMoney);
        orderCodeText = findViewById(R.id.orderCode);
        orderTimeText = findViewById(R.id.order_time);
        paymentModeText = findViewById(R.id.payment_mode);
        paymentTimeText = findViewById(R.id.payment_time);
        goodsRecycler = findViewById(R.id.order_goods_list);
        editAddressButton = findViewById(R.id.goto_edit_adr);
        shopInfoLayout = findViewById(R.id.shop_info);
        copyButton = findViewById(R.id.copyBtn);
        logisticsButton = findViewById(R.id.view_logisticsBtn);
        confirmReceiptButton = findViewById(R.id.confirm_receiptBtn);
        callMerchantButton = findViewById(R.id.btnCallMerchant);
        if (from.isEmpty()) {
            callMerchantButton.setVisibility(View.GONE);
        } else {
            callMerchantButton.setVisibility(View.VISIBLE);
        }
        viewModel = new ViewModelProvider(this).get(WaitingPaymentModel.class);
        viewModel.onActivityAttached(this);
        // Observing after starting the load still works, because LiveData hands its latest value
        // to an observer once it becomes active.
        viewModel.loadOrderDetail(orderId);
        viewModel.getOrderDetail().observe(
                this,
                this::bindOrderDetail
        );
        shopInfoLayout.setOnClickListener(view -> {
            Intent intent1 = new Intent(PendingReceiptActivity.this, StoreDetailsNewActivity.class);
            intent1.putExtra("shopId", shopId);
            startActivity(intent1);
        });
        copyButton.setOnClickListener(view -> {
            copyToClipboard(this, orderCodeText.getText().toString());
            Toast.makeText(this, getResources().getString(R.string.copy) + ":" + orderCodeText.getText().toString(), Toast.LENGTH_SHORT).show();
        });

        recommendRecycler = findViewById(R.id.recommended_products);
        // Two vertical columns with staggered heights for the recommended products.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecycler.setLayoutManager(staggeredGridLayoutManager);
        recommendAdapter = new RecyclerViewAdapter(this, true, 2, PendingReceiptActivity.class);
        // The activity is registered as the item listener; its onItemLongClick opens the product
        // page for the tapped position.
        recommendAdapter.setOnItemClickListener(this);
        recommendRecycler.setAdapter(recommendAdapter);
        viewModel.loadRecommendedGoods();
        viewModel.getRecommendedGoods().observe(
                this,
                this::showRecommended
        );

        editAddressButton.setOnClickListener(view -> {
            Intent intent1 = new Intent(PendingReceiptActivity.this, ShippingAddressActivity.class);
            // Request code 0 is the value onActivityResult checks before rereading the saved
            // default address.
            startActivityForResult(intent1, 0);
        });

        viewModel.refreshData();
        logisticsButton.setOnClickListener(view -> {
            Intent intent1 = new Intent(PendingReceiptActivity.this, LogisticsInformationActivity.class);
            intent1.putExtra("orderId", orderId);
            startActivity(intent1);
        });
        confirmReceiptButton.setOnClickListener(view -> {
            // The argument 1 is passed to ConfirmDialogView as its mode.
            showConfirmDialog(1);
        });
        callMerchantButton.setOnClickListener(this::onCallMerchantClick);
    }

    /**
     * Each emission replaces the adapter's whole goods list.
     */
    private void showRecommended(ArrayList goods) {
        recommendAdapter.setGoods(goods);
    }

    /**
     * Takes the shop id from the intent's order model, not from the shopId field set by the loaded
     * detail; total is the displayed text, for example "￥99.00" once the detail is bound.
     */
    private void onCallMerchantClick(View view) {
        if (null != orderModel) {
            startChatWithShop(orderModel.shopId, orderModel, totalMoneyText.getText().toString());
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Copied Text", replacing
     * the previous clip.
     */
    private void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * Sets or clears only the given bits in the window's layout flags and leaves the other bits as
     * they are; the change applies only once setAttributes writes the params back. Example:
     * on=false with FLAG_TRANSLUCENT_STATUS clears just that bit.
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

    /**
     * Builds a titleless, transparent-backed dialog 316dp wide around ConfirmDialogView; that view
     * must contain the cancel and confirm ids for the click wiring below to work.
     */
    private void showConfirmDialog(int payMode) {
        Dialog dialog = new Dialog(PendingReceiptActivity.this);
        View dialogView = new ConfirmDialogView(PendingReceiptActivity.this, payMode);
        TextView btnCancel = dialogView.findViewById(R.id.cancel);
        TextView btnConfirm = dialogView.findViewById(R.id.confirm);
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        btnConfirm.setOnClickListener(view -> {
            viewModel.confirmReceipt(orderId);
            // Dropping earlier observers first means repeated confirm taps do not stack observers,
            // which would run onConfirmResult several times per update.
            viewModel.getConfirmResult().removeObservers(this);
            viewModel.getConfirmResult().observe(
                    this,
                    this::onConfirmResult
            );

            dialog.dismiss();
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect displayRect = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
        // Width is 316dp converted to pixels; height wraps the content.
        dialog.getWindow().setLayout(LoginUtils.dpToPx(this, 316f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Acts only on the exact string "success"; any other message leaves the screen open without
     * feedback. Result code 0 is set before finishing so the caller can react.
     */
    private void onConfirmResult(String message) {
        if (message.equals("success")) {
            Toast.makeText(PendingReceiptActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
            setResult(0);
            finish();
        }
    }


    // ========== Chat Api =========
    public void startChatWithShop(String shopId, MyOrderModel goods, String total) {
        // new Handler() binds to the calling thread's looper, so the request setup runs after the
        // current click handling returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("shopId", shopId);
                // Minimal BaseViewModel whose attach just calls attachActivity; it exists only to
                // be handed to WeakApiCallback for this one request.
                BaseViewModel baseViewModel = new BaseViewModel() {
                    @Override
                    public void onActivityAttached(Activity activity) {
                        attachActivity(activity);
                    }
                };
                baseViewModel.onActivityAttached((Activity) activityContext2);
                // Shown before the request; the success, error and finish callbacks each dismiss
                // it.
                loadingDialog = LoadingDialog.show(PendingReceiptActivity.this, "", true, false, null);
                ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(baseViewModel) {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        super.onSuccess(response);
                        try {
                            loadingDialog.dismiss();
                            if (response.getBoolean("status")) {

                                // Expects data.list to hold at least one entry with a "shop"
                                // object; a missing key or empty list throws JSONException, which
                                // the catch below only prints. The four optString reads fall back
                                // to "".
                                JSONObject mData = response.getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONObject("shop");
                                String bizClientId = mData.optString("bizClientId", "");
                                String shopLogoPic = mData.optString("shopLogoPic", "");
                                String shopName = mData.optString("shopName", "");
                                String operatorId = mData.optString("operatorId", "");

                                // Hands the shop fields, the order and the displayed total to the
                                // chat screen.
                                Intent intent = new Intent(activityContext2, MultiEmotionActivity.class);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("shopName", shopName);
                                intent.putExtra("shopLogoPic", shopLogoPic);
                                intent.putExtra("bizClientId", bizClientId);
                                intent.putExtra("operatorId", operatorId);
                                intent.putExtra("goods", goods);
                                intent.putExtra("totalMoney", total);
                                intent.putExtra("myOrderModel",orderModel);
                                PendingReceiptActivity.this.startActivity(intent);

                            } else {
                                // A false status opens nothing; the response is only logged.
                                Log.d("Home request", response.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                        super.onError(statusCode, throwable, errorResponse);
                        Toast.makeText(activityContext2, PendingReceiptActivity.this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Toast.makeText(activityContext2, PendingReceiptActivity.this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The position indexes the adapter's goods list, and that item's pkId identifies the
        // product for the detail screen.
        Intent intent = new Intent(this, ProductDetailActivityNew.class);
        intent.putExtra("pkId", recommendAdapter.goods.get(position).pkId);
        startActivity(intent);
    }

    private void bindOrderDetail(OrderDetailModel model) {
        consigneeText.setText(model.consignee);
        // Masks the phone by keeping the first three characters and everything from index 7 on:
        // "13812345678" becomes "138****5678". The phone needs at least 7 characters or substring
        // throws.
        phoneText.setText(model.phone.substring(0, 3) + "****" + model.phone.substring(7));
        // Removes every literal "null" substring, so an address built from missing parts, such as
        // "null Road 5", shows as " Road 5".
        addressText.setText(model.address.replace("null", ""));
        // Kept for the shop info and service center taps.
        shopId = model.shopId;
        shopNameText.setText(model.shopName);
        shippingFeeText.setText("￥" + model.shippingFee);
        totalMoneyText.setText("￥" + model.totalMoney);
        orderCodeText.setText(model.orderCode);
        orderTimeText.setText(model.orderTime);
        int payType = model.payType;
        // payType values 1, 2 and 3 map to the alipay_pay, wechat_pay and union_pay string
        // resources; any other value shows a fixed literal label.
        if (payType == 1) {
            paymentModeText.setText(R.string.alipay_pay);
        } else if (payType == 2) {
            paymentModeText.setText(R.string.wechat_pay);
        } else if (payType == 3) {
            paymentModeText.setText(R.string.union_pay);
        } else {
            paymentModeText.setText("其他");
        }
        paymentTimeText.setText(model.payTime);

        // Each emission builds a new layout manager and adapter, so a repeated detail update
        // rebuilds the goods list from scratch. Turning off nested scrolling lets the list scroll
        // with its scrolling parent.
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        goodsRecycler.setLayoutManager(linearLayoutManager);
        goodsAdapter = new OrderGoodsListAdapter(this, false);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOrderDetail(model);

    }

    /**
     * Overwrites the consignee, phone and address views with the defaults stored in the
     * "user_info" preferences; missing keys give empty text. The phone shown here is not masked
     * the way bindOrderDetail masks it.
     */
    public void loadSavedAddress() {

        SharedPreferences sharedPref = getSharedPreferences("user_info", MODE_PRIVATE);
        String name = sharedPref.getString("default_consignee", "");
        String phone = sharedPref.getString("default_phone", "");
        String address = sharedPref.getString("default_adr", "");
        consigneeText.setText(name);
        phoneText.setText(phone);
        addressText.setText(address.replace("null", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rereads the address for request code 0 whatever the resultCode, so even backing out of
        // the address screen refreshes these views from preferences.
        if (requestCode == 0) {
            loadSavedAddress();
        }
    }

}
