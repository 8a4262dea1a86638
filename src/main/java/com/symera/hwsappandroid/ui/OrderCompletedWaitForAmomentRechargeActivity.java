/*
 * Shows one phone-recharge order and lets the user pay for it, cancel it or delete it. onStart
 * asks the payment view model for the order detail, and each value it emits runs bindOrder.
 * bindOrder fills the views and picks one of five status layouts. For an unpaid order it starts a
 * countdown whose expiry reloads the detail, which closes the loop. Cancel and delete pass through
 * a confirmation dialog and then call the order API, and the activity finishes when the response
 * status is true. A second list shows recommended products: they load on create, and more load as
 * the scroll view nears its bottom.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.util.ConfirmDialogView;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.OrderGoodsListAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.RouteUtil;
import com.symera.hwsappandroid.util.SpanUtils;
import com.symera.hwsappandroid.util.TimeUtils;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;
import app.api.WeakTaggedApiCallback;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

public class OrderCompletedWaitForAmomentRechargeActivity extends BaseActivity implements OnItemLongClickListener {
    /**
     * The single live countdown for an unpaid order. startCountDown, onStart and onDestroy each
     * cancel and clear it before it is replaced or the screen goes away, so at most one timer
     * writes to titleView.
     */
    private CountDownTimer countDownTimer;
    private Context context = this;
    /**
     * The order summary the caller passes under "myOrderModel". Only onPayClick reads it, so the
     * pay button needs that extra to be present.
     */
    private MyOrderModel order;
    public WaitingPaymentModel paymentModel;
    public LinearLayout bottomLayout;
    public Button payButton;
    /**
     * Key used to load the detail, read from the "orderId" intent extra in onCreate; it is null if
     * the caller did not supply it.
     */
    public String orderId = "";
    public String shopId = "";
    /**
     * Primary key of the loaded order, set by bindOrder. The cancel and delete buttons send it, so
     * before the first detail arrives they would send the empty default.
     */
    private String pkId = "";
    public TextView orderCodeView;
    public TextView statusView;
    public LinearLayout payTypeLayout;
    public LinearLayout payTimeLayout;
    public TextView titleView;
    public TextView phoneView;
    public TextView shopNameView;
    public TextView amountView;
    public TextView faceMoneyView;
    public TextView orderTimeView;
    public TextView payModeView;
    public TextView payTimeView;
    public LinearLayout shopInfoLayout;
    public RecyclerView recommendedView;
    public RecyclerView orderListView;
    public Button cancelButton;
    public Button deleteButton;
    private ImageView statusIcon;

    public OrderGoodsListAdapter goodsAdapter;
    public RecyclerViewAdapter productAdapter;

    /**
     * Cancels any running timer before building a new one. The caller must store the returned
     * timer in the field, because the local variable here shadows the field and only the return
     * value carries the new timer out.
     */
    private CountDownTimer startCountDown(long time, long tick) {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // time is the total window in milliseconds and tick the interval. Each tick rewrites the
        // title with the remaining time.
        countDownTimer = new CountDownTimer(time, tick) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countDown = TimeUtils.formatTime(millisUntilFinished,":");
                titleView.setText("剩余 " + countDown + " 自动关闭");
                // The colour range starts at index 2 and ends at countDown.length() + 4, so it
                // follows the formatted width. For example, a five-character countdown gives the
                // range 2 to 9.
                SpanUtils.setTextColorSpan(titleView, R.color.ff5000,2, countDown.length() + 4,context);
            }

            @Override
            public void onFinish() {
                // Reload the order once the payment window has run out
                paymentModel.loadOrderDetail(orderId);
            }
        }.start();
        return countDownTimer;
    }

    private void showRecommended(ArrayList products) {
        productAdapter.setGoods(products);
    }

    private void onDeleteClick(View v) {
        showConfirmDialog(4,pkId);
    }

    private void onPayClick(View v) {
        Intent intent = new Intent(context, MerchantCashierActivity.class);
        intent.putExtra("orderId", order.pkId);
        intent.putExtra("orderCode", order.orderCode);
        intent.putExtra("totalPrice", order.totalMoney);
        intent.putExtra("orderChannel", "1");
        intent.putExtra("goodsType", "goods_type_recharge_phone");
        startActivity(intent);
        EventBus.getDefault().post(new EventBus());
    }

    /**
     * Called for every value the order-detail LiveData emits, both on first load and after each
     * reload from onStart or the timer's onFinish. It must therefore be safe to run repeatedly on
     * the same views.
     */
    private void bindOrder(OrderDetailModel model) {
        pkId = model.pkId;
        shopId = model.shopId;
        shopNameView.setText(model.shopName);
        amountView.setText("￥" + model.totalMoney);
        // The phone number and face value both come from the first goods entry, so the detail is
        // expected to hold at least one entry.
        phoneView.setText(model.goodsInfoList.get(0).consignee);
        faceMoneyView.setText(model.goodsInfoList.get(0).denomination + "元");
        orderTimeView.setText(model.orderTime);
        //1 支付宝 2 微信支付 3 银联
        switch (model.payType) {
            case 1:
                payModeView.setText(R.string.alipay_pay);
                break;
            case 2:
                payModeView.setText(R.string.wechat_pay);
                break;
            case 3:
                payModeView.setText(R.string.union_pay);
                break;
            default:
                payModeView.setText("其他");
                break;
        }

        // Status codes 0, 99, 98, 4 and 5 each pick a layout. Any other code leaves the status
        // views and buttons as they were from the layout XML or an earlier bind.
        switch (model.orderStatus) {
            case 0:
                showUnpaidState(model.orderSurplusTime);
                break;
            case 99:
                showCancelledState();
                break;
            case 98:
                showTimeoutState();
                break;
            case 4:
                showPaidState();
                break;
            case 5:
                showRechargedState();
                break;
            default:
        }

        // The pay time is written for every status, but the unpaid, cancelled and timeout layouts
        // hide payTimeLayout.
        payTimeView.setText(model.payTime);

        orderCodeView.setText(model.orderCode);
        orderListView.setHasFixedSize(true);
        orderListView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        orderListView.setLayoutManager(linearLayoutManager);
        // A fresh adapter is built on each bind, so the goods list always reflects only the latest
        // detail.
        goodsAdapter = new OrderGoodsListAdapter(this, true);
        orderListView.setAdapter(goodsAdapter);
        goodsAdapter.setOrderDetail(model);
    }

    /**
     * The cancelled and timeout layouts differ only in the title text. Both show just the delete
     * button.
     */
    private void showCancelledState() {
        statusView.setText("已关闭");
        statusIcon.setImageResource(R.mipmap.icon_recharge_phone_close);
        titleView.setText("用户取消，可重新下单");
        payTypeLayout.setVisibility(View.GONE);
        payTimeLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    private void showPaidState() {
        statusView.setText("支付成功，等待到账");
        statusIcon.setImageResource(R.mipmap.icon_after_sales_wait);
        titleView.setText("预计1-60分钟到账，充值高峰或有延迟");
        payTypeLayout.setVisibility(View.VISIBLE);
        payTimeLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    private void showTimeoutState() {
        statusView.setText("已关闭");
        statusIcon.setImageResource(R.mipmap.icon_recharge_phone_close);
        titleView.setText("支付超时，订单自动关闭");
        payTypeLayout.setVisibility(View.GONE);
        payTimeLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Same as the paid layout except that bottomLayout is hidden, so a recharged order shows no
     * action buttons.
     */
    private void showRechargedState() {
        statusView.setText("充值成功");
        statusIcon.setImageResource(R.mipmap.icon_recharge_phone_finish);
        titleView.setText("充值已到账");
        payTypeLayout.setVisibility(View.VISIBLE);
        payTimeLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    private void showUnpaidState(long restTimeSecond) {
        // Seconds become milliseconds with a one-second tick; for example, 900 s runs a 900000 ms
        // timer. With 0 seconds the timer finishes at once and triggers another detail load.
        countDownTimer = startCountDown(restTimeSecond * 1000,1000);
        statusView.setText("待支付");
        statusIcon.setImageResource(R.mipmap.icon_after_sales_wait);
        // Writes the title straight away so the remaining time appears without waiting for the
        // timer's first callback.
        updateCountdownText(restTimeSecond);
        payTypeLayout.setVisibility(View.GONE);
        payTimeLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    private void updateCountdownText(long restTimeSecond) {
        String countDown = TimeUtils.formatTime(restTimeSecond * 1000,":");
        titleView.setText("剩余 " + countDown + " 自动关闭");
        SpanUtils.setTextColorSpan(titleView, R.color.ff5000,2, countDown.length() + 4, context);
    }

    /**
     * Sets or clears bits in the window's flag word and writes it back. For example, flags 0110
     * with bits 0100 stay 0110 when on is true and become 0010 when on is false.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags = winParams.flags | bits;
        } else {
            winParams.flags = winParams.flags & ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * mDialogType is passed to ConfirmDialogView for its content and also chooses the confirm
     * action. Both buttons dismiss the dialog.
     */
    private void showConfirmDialog(int mDialogType,String id) {
        final Dialog dialog = new Dialog(context);
        ConfirmDialogView view = new ConfirmDialogView(context, mDialogType);
        TextView cancelView = (TextView) (view.findViewById(R.id.cancel));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView confirmView = (TextView) (view.findViewById(R.id.confirm));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: cancel order, 4: delete order
                if(mDialogType == 0){
                    cancelOrder(id);
                }else if(mDialogType == 4){
                    deleteOrder(id);
                }
                dialog.dismiss();
            }
        });

        // Title removal must be requested before setContentView, because Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);

        // A transparent window background lets the dialog view's own background show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Rect rect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The width is fixed at 316 dp, converted to pixels for this display, and the height wraps
        // the content.
        dialog.getWindow().setLayout(LoginUtils.dp2px(context,316f),
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void cancelOrder(String id) {
        // The request is posted to a Handler on the calling thread's looper, so it runs after the
        // current click handling returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //提交json数据
                JSONObject param = new JSONObject();
                try {
                    param.put("orderId", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A throwaway view model is attached to this activity and handed to the callback
                // as its owner.
                BaseViewModel model = new BaseViewModel() {
                    @Override
                    public void onActivityAttached(Activity activity) {
                        attachActivity(activity);
                    }
                };
                model.onActivityAttached((Activity)context);

                ApiClient.postJsonObject("/bizOrder/cancelOrder", param, new WeakJsonApiCallback(model) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // A true "status" closes the screen. Otherwise the server's "msg" is
                            // shown. A response lacking either key only prints the JSONException.
                            boolean status = response.getBoolean("status");
                            if (status) {
                                finish();
                            } else {
                                Log.d("Home request", response.toString());
                                ToastHelper.showToast(response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        Log.d("Home request", statusCode + "");
                    }
                });
            }
        });


    }

    /**
     * Unlike cancelOrder, this sends form parameters keyed "pkId" rather than a JSON body, and
     * passes a null tag.
     */
    public void deleteOrder(String id) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //提交Post参数
                RequestParams params = new RequestParams();
                params.put("pkId", id);

                BaseViewModel model = new BaseViewModel() {
                    @Override
                    public void onActivityAttached(Activity activity) {
                        attachActivity(activity);
                    }
                };
                model.onActivityAttached((Activity)context);

                ApiClient.requestWithTag("/bizOrder/deleteById/", params, null, new WeakTaggedApiCallback(model) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                finish();
                            } else {
                                // On a false status the whole response JSON is shown in the toast,
                                // not a single message field.
                                Toast.makeText(context, response.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                        super.onError(statusCode, throwable, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Ignores which item or position was pressed and always navigates to the recharge route.
        RouteUtil.navigate("hws://symera.com.cn/app/recharge_phone");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content out under the status bar, and clears the translucent-status flag so the
        // transparent colour set next takes effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_recharge_order_completed);
        // This call replaces the earlier visibility flags rather than adding to them. The final
        // state is a light status bar with a fullscreen layout, without LAYOUT_STABLE.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        //获取Intent
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        order = (MyOrderModel) intent.getSerializableExtra("myOrderModel");

        ImageButton backButton = (ImageButton) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton scButton = findViewById(R.id.service_center);
        scButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderCompletedWaitForAmomentRechargeActivity.this, ServiceMessagesActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.bottomCtr);
        payButton = (Button) findViewById(R.id.btnGoToPay);
        orderCodeView = (TextView) findViewById(R.id.tvOrderNum);
        statusView = (TextView) findViewById(R.id.toolbar_outlook);
        payTypeLayout = (LinearLayout) findViewById(R.id.llPayType);
        payTimeLayout = (LinearLayout) findViewById(R.id.llPayTime);
        titleView = (TextView) findViewById(R.id.tvTitle);
        phoneView = (TextView) findViewById(R.id.tvPhoneNum);
        shopNameView = (TextView) findViewById(R.id.shop_name);
        amountView = (TextView) findViewById(R.id.tvOrderAmount);
        faceMoneyView = (TextView) findViewById(R.id.orderFaceMoney);
        orderTimeView = (TextView) findViewById(R.id.tvTakeOrderTime);
        payModeView = (TextView) findViewById(R.id.payment_mode);
        payTimeView = (TextView) findViewById(R.id.tvPayTime);
        shopInfoLayout = (LinearLayout) findViewById(R.id.shop_info);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        statusIcon = (ImageView) findViewById(R.id.ivIcon);
        orderListView = (RecyclerView) findViewById(R.id.order_complete_list);

        // ViewModelProvider returns the same WaitingPaymentModel for this activity across
        // configuration changes, so its LiveData values survive recreation.
        ViewModelProvider factory = new ViewModelProvider(this);
        paymentModel = factory.get(WaitingPaymentModel.class);
        paymentModel.onActivityAttached(this);

        shopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtil.navigate("hws://symera.com.cn/app/recharge_phone");
            }
        });
        deleteButton.setOnClickListener(this::onDeleteClick);

        recommendedView = findViewById(R.id.recommended_products);
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recommendedView.setLayoutManager(linearLayoutManager);
        productAdapter = new RecyclerViewAdapter(this, true, 2, OrderCompletedWaitForAmomentRechargeActivity.class);
        // Registers this activity as the adapter's listener, which is why onItemLongClick is
        // implemented here.
        productAdapter.setOnItemClickListener(this);
        recommendedView.setAdapter(productAdapter);
        paymentModel.loadRecommendedGoods();
        // Each list the view model emits replaces the adapter's goods.
        paymentModel.getRecommendedGoods().observe(this, this::showRecommended);
        NestedScrollView scrollView = findViewById(R.id.ScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load more recommendations when scrolled near the bottom
                if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 10)) {
                    paymentModel.loadMoreRecommendedGoods();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(0,pkId);
            }
        });
        payButton.setOnClickListener(this::onPayClick);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback touches the views of a destroyed
        // activity.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, for example on return from the cashier. It
        // drops the old timer and reloads the detail, so the status and remaining time come from
        // the server again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        paymentModel.loadOrderDetail(orderId);
        // Observed once: a second observer would replay the last detail and start a second timer.
        if (!paymentModel.getOrderDetail().hasObservers()) paymentModel.getOrderDetail().observe(this, this::bindOrder);
    }
}
