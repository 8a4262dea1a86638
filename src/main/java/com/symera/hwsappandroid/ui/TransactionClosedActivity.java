/*
 * Shows a closed or completed order: WaitingPaymentModel loads the detail for the orderId extra
 * and a page of recommended goods, and LiveData observers fill the text fields and two lists when
 * the data arrives. bindOrderDetail also stores shopId, which the service-center and shop-info
 * buttons read, so before loading finishes those buttons pass an empty shop id. The call-seller
 * button queries the shop's info and opens the chat screen with the order from the intent extra.
 * The bottom control bar is shown only when a from extra is present.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ConfirmDialogView;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.OrderGoodsListAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import loading.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is handed to the recommendations adapter as its item listener, and onItemLongClick
 * then opens the tapped product.
 */
public class TransactionClosedActivity extends BaseActivity implements OnItemLongClickListener {
  public TextView closedContent;
  public TextView clientName;
  public TextView phoneNumber;
  public TextView clientAddress;  // 客户地址
  public TextView shopName;   // 店铺
  public LinearLayout shopInfo;
  public TextView shippingFee;
  public TextView totalMoney;
  public TextView orderCode;
  public TextView orderTime;
  public TextView paymentMode;
  public TextView paymentTime;
  public RecyclerView orderCompleteList;
  public TextView copyBtn;
  public Button callSellerBtn;
  public Button addToCart;

  public OrderGoodsListAdapter goodsAdapter;
  public RecyclerViewAdapter recommendAdapter;
  /**
   * Supplies the order detail and the recommended goods; it is obtained in onCreate before any
   * observer is registered.
   */
  public WaitingPaymentModel paymentModel;
  public RecyclerView recommendedList;
  /**
   * Order summary from the myOrderModel extra; null when that extra is absent, in which case the
   * call-seller button does nothing.
   */
  private MyOrderModel myOrder;

  /**
   * Field initialisers run during construction, so this is the activity instance itself, used
   * below both as a Context and cast back to Activity.
   */
  private Context context = this;
  /**
   * Each call to queryShopAndOpenChat replaces this with a new dialog, and its callbacks dismiss
   * whichever dialog the field holds at that time.
   */
  private LoadingDialog loadingDialog;

  /**
   * Filled by bindOrderDetail; it stays empty until the detail has loaded.
   */
  public String orderId = "";
  public String shopId = "";
  public String from = "";

  // get data from model
  private void bindOrderDetail(OrderDetailModel orderDetail) {
    // Runs for every detail the LiveData delivers. A missing payTime selects the closure notice;
    // otherwise the first goods item's refundApplyStatus chooses the text, 2 giving delay_receipt
    // and any other value receipt_success, so a paid order must have at least one goods item.
    if (StringUtil.isNullOrEmpty(orderDetail.payTime)) {
      closedContent.setText(R.string.transaction_closure_notify);
    } else {
      if (orderDetail.goodsInfoList.get(0).refundApplyStatus == 2) {
        closedContent.setText(R.string.delay_receipt);
      } else {
        closedContent.setText(R.string.receipt_success);
      }
    }
    clientName.setText(orderDetail.consignee);
    // Masks the fourth to seventh characters, e.g. "12345678901" becomes "123****8901"; the phone
    // must have at least 7 characters or substring throws.
    phoneNumber.setText(orderDetail.phone.substring(0, 3)+"****"+orderDetail.phone.substring(7, orderDetail.phone.length()));
    // Removes every occurrence of the text "null", e.g. "nullRoad 5" becomes "Road 5".
    String address = orderDetail.address.replace("null", "");
    clientAddress.setText(address);

    shopId = orderDetail.shopId;
    shopName.setText(orderDetail.shopName);
    shippingFee.setText("￥"+orderDetail.shippingFee);
    totalMoney.setText("￥"+orderDetail.totalMoney);
    orderCode.setText(orderDetail.orderCode);
    orderTime.setText(orderDetail.orderTime);
    // payType values 1, 2 and 3 select the three named payment strings, and any other value shows
    // a fixed fallback label.
    if (orderDetail.payType == 1) {
      paymentMode.setText(R.string.alipay_pay);
    } else if (orderDetail.payType == 2) {
      paymentMode.setText(R.string.wechat_pay);
    } else if (orderDetail.payType == 3) {
      paymentMode.setText(R.string.union_pay);
    } else {
      paymentMode.setText("其他");
    }
    // A payTime holding the literal text "null" is treated the same as a missing one and shows as
    // blank.
    if (!"null".equals(orderDetail.payTime) && !StringUtil.isNullOrEmpty(orderDetail.payTime)) {
      paymentTime.setText(orderDetail.payTime);
    } else {
      paymentTime.setText("");
    }
    // 设置订单商品
    orderCompleteList.setHasFixedSize(true);
    // With nested scrolling off, the list scrolls with the surrounding NestedScrollView instead of
    // on its own.
    orderCompleteList.setNestedScrollingEnabled(false);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    orderCompleteList.setLayoutManager(manager);
    // A new adapter is built on each delivery, so a later detail update replaces the list instead
    // of adding to it.
    goodsAdapter = new OrderGoodsListAdapter(this, false);
    orderCompleteList.setAdapter(goodsAdapter);
    goodsAdapter.setOrderDetail(orderDetail);
  }

  private void onCallSeller(View view) {
    if (myOrder != null) {
      // The amount passed on is the displayed text, ￥ prefix included, or an empty string if the
      // detail has not loaded yet.
      queryShopAndOpenChat(myOrder.shopId, myOrder, totalMoney.getText().toString());
    }
  }

  private void setRecommendedProducts(ArrayList goods) {
    recommendAdapter.setGoods(goods);
  }

  /**
   * Puts the text on the system clipboard as plain text, replacing whatever the clipboard held
   * before.
   */
  private void copyToClipboard(Context context, String text) {
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Copied Text", text);
    clipboard.setPrimaryClip(clip);
  }

  /**
   * Same flag helper as in the feedback screen: sets or clears only the given bits and reapplies
   * the window attributes.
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

  private void showConfirmDialog() {
    final Dialog dialog = new Dialog(this);
    TransactionClosedActivity ctx = this;
    View view = new ConfirmDialogView(this, 0);
    TextView cancelView = view.findViewById(R.id.cancel);
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    TextView confirmView = view.findViewById(R.id.confirm);
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // The title feature has to be requested before setContentView, otherwise the dialog throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view);
    // The transparent background removes the default dialog frame so only ConfirmDialogView's own
    // drawing shows.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    Rect rectgle= new Rect();
    Window window= ctx.getWindow();
    window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
    // Width is fixed at 316dp converted to pixels, and the height wraps the content.
    dialog.getWindow().setLayout(LoginUtils.dpToPx(this, 316.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();
  }

  /**
   * Posts to the calling thread's looper, attaches a throwaway BaseViewModel to this activity as
   * the owner of the WeakApiCallback, shows a loading dialog and queries the shop by id. When
   * status is true it reads data.list[0].shop and starts MultiEmotionActivity with the shop's
   * fields, the order and the total.
   */
  public void queryShopAndOpenChat(final String shopId, final MyOrderModel myOrder, final String totalMoney) {
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        final RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        // An anonymous model that overrides only onActivityAttached, created for each query.
        BaseViewModel newModel = new BaseViewModel() {
          @Override
          public void onActivityAttached(Activity activity) {
            attachActivity(activity);
          }
        };
        newModel.onActivityAttached((Activity) context);

        loadingDialog = LoadingDialog.show(TransactionClosedActivity.this, "", true, false, null);
        ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(newModel) {
          @Override
          public void onSuccess(JSONObject response) throws JSONException {
            super.onSuccess(response);
            loadingDialog.dismiss();
            try {
              if (response.getBoolean("status")) {
                JSONArray list = response.getJSONObject("data").getJSONArray("list");
                // Only the first list entry is read; an empty list makes getJSONObject throw,
                // which the catch below logs, and no chat screen opens.
                JSONObject shopRes = list.getJSONObject(0).getJSONObject("shop");

                // optString with a "" default turns missing shop fields into empty extras instead
                // of exceptions.
                String bizClientId = shopRes.optString("bizClientId", "");
                String logoPic = shopRes.optString("shopLogoPic", "");
                String shopName = shopRes.optString("shopName", "");
                String operatorId = shopRes.optString("operatorId", "");
                // 跳转
                Intent intent = new Intent(context, MultiEmotionActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("shopLogoPic", logoPic);
                intent.putExtra("bizClientId", bizClientId);
                intent.putExtra("operatorId", operatorId);
                // The order goes on as a Serializable extra, the same form in which it arrived.
                intent.putExtra("goods", myOrder);
                intent.putExtra("totalMoney", totalMoney);
                startActivity(intent);
              } else {
                Log.d("Home request", response.toString());
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
            super.onError(statusCode, throwable, errorResponse);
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
    // position indexes recommendAdapter.goods directly, so it must lie within that list's current
    // size.
    intent.putExtra("pkId", recommendAdapter.goods.get(position).pkId);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    TransactionClosedActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    setContentView(R.layout.activity_transaction_closed);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    Intent intent = getIntent();
    orderId = intent.getStringExtra("orderId");
    // Normalised to "" so the isEmpty test below never meets null.
    from = intent.getStringExtra("from") == null ? "" : intent.getStringExtra("from");
    // Cast from the Serializable extra; null when the caller supplied none.
    myOrder = (MyOrderModel)intent.getSerializableExtra("myOrderModel");

    ImageButton backButton = findViewById(R.id.button_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    ImageButton serviceCenter = findViewById(R.id.service_center);
    serviceCenter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(TransactionClosedActivity.this, ServiceMessagesActivity.class);
        intent.putExtra("shopId", shopId);
        startActivity(intent);
      }
    });

    closedContent   = findViewById(R.id.closed_content);
    clientName      = findViewById(R.id.client_Name);
    phoneNumber     = findViewById(R.id.phone_Number);
    clientAddress    =findViewById(R.id.client_Address);
    shopName        = findViewById(R.id.shop_name);
    shippingFee     = findViewById(R.id.shippingFee);
    totalMoney      = findViewById(R.id.totalMoney);
    orderCode       = findViewById(R.id.orderCode);
    orderTime       = findViewById(R.id.order_time);
    paymentMode     = findViewById(R.id.payment_mode);
    paymentTime     = findViewById(R.id.payment_time);
    shopInfo        = findViewById(R.id.shop_info);
    copyBtn         = findViewById(R.id.copyBtn);
    addToCart       = findViewById(R.id.add_to_cart);
    orderCompleteList       = findViewById(R.id.order_complete_list);
    callSellerBtn            = findViewById(R.id.btnCallSeller);

    // Without a from extra the bottom controls are hidden, and the scroll view's margins are reset
    // to 72dp at the top and zero on every other side.
    if (from.isEmpty()) {
      findViewById(R.id.bottomCtr).setVisibility(View.GONE);
      NestedScrollView scrollView = findViewById(R.id.ScrollView);
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)scrollView.getLayoutParams();
      params.setMargins(0,SizeUtils.dp2px(72.0F),0,0);
      scrollView.setLayoutParams(params);
    } else {
      findViewById(R.id.bottomCtr).setVisibility(View.VISIBLE);
    }

    paymentModel = new ViewModelProvider(this).get(WaitingPaymentModel.class);
    paymentModel.onActivityAttached(this);
    // The load is requested before observing; LiveData replays its latest value on observe, so a
    // result posted early still reaches bindOrderDetail.
    paymentModel.loadOrderDetail(orderId);
    paymentModel.getOrderDetail().observe(this, orderDetail -> bindOrderDetail(orderDetail));


    shopInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(TransactionClosedActivity.this, StoreDetailsNewActivity.class);
        intent.putExtra("shopId", shopId);
        startActivity(intent);
      }
    });

    copyBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        copyToClipboard(TransactionClosedActivity.this, orderCode.getText().toString());
        Toast.makeText(TransactionClosedActivity.this, getResources().getString(R.string.copy)+":"+orderCode.getText().toString(), Toast.LENGTH_SHORT).show();
      }
    });

    callSellerBtn.setOnClickListener(view -> onCallSeller(view));

    // recommended goods.
    recommendedList = findViewById(R.id.recommended_products);
    // Two columns in a vertical staggered grid.
    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recommendedList.setLayoutManager(manager);
    recommendAdapter = new RecyclerViewAdapter(this, true, 2);
    recommendAdapter.setOnItemClickListener(TransactionClosedActivity.this);
    recommendedList.setAdapter(recommendAdapter);
    // As with the detail, loading is requested before the observer is added, and the replay hands
    // any posted goods to the adapter.
    paymentModel.loadRecommendedGoods();
    paymentModel.getRecommendedGoods().observe(this, goods -> setRecommendedProducts(goods));
    paymentModel.resetRecommendedPage();

    addToCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showConfirmDialog();
      }
    });




  }
}
