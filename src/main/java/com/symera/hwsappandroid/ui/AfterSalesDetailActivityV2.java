/*
 * Shows one after-sales request, either refund only or return and refund, and lets the buyer act
 * on it. The detail is loaded through AfterSalesListModel in onStart and on pull-to-refresh. Its
 * LiveData observer, onRefundLoaded, stores the result in refund, picks a show* method from
 * refundType and refundApplyStatus, and fills the goods and application rows. Each show* method
 * reuses the same status texts, express card and three bottom buttons, rebinding their labels and
 * click handlers. The timed states share one CountDownTimer whose end triggers another refresh,
 * and the button handlers read refund, so they need a detail to have been loaded first.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.dialog.ExpressInfoDialog;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.ExpressInfoModel;
import com.symera.hwsappandroid.model.RefundModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.KindTipsView;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.SpanUtils;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.TimeUtils;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import com.loopj.android.http.RequestParams;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import loading.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view references and state fields are declared at the end of the class and bound in onCreate;
 * none of them is usable before onCreate runs.
 */
public class AfterSalesDetailActivityV2 extends BaseActivity {

    /**
     * Shown at creation and again by queryExpressInfo; the refund observer and the express
     * observer each dismiss whichever dialog this field holds at that moment.
     */
    private LoadingDialog loadingDialog;
    private AfterSalesListModel viewModel;

    /**
     * Sets or clears the given bits in the window's layout-param flags and reapplies them.
     * Example: with flags 0x0400 and bits 0x0400, on=false computes 0x0400 & ~0x0400 = 0, clearing
     * only those bits and leaving every other flag as it was.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The translucent-status flag must not be set for setStatusBarColor to take effect, so it
        // is cleared before the white color is applied.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.WHITE);

        // After inflation the next call replaces the whole system-UI value: LAYOUT_FULLSCREEN
        // stays, LAYOUT_STABLE is no longer set and LIGHT_STATUS_BAR is added.
        setContentView(R.layout.activity_after_sales_detail_v2);
        //将状态栏图标和文字颜色调整为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Replaces the one-element placeholder; refund.refundReason later indexes this array
        // directly, so a reason code outside its bounds throws ArrayIndexOutOfBoundsException.
        refundReasons = getResources().getStringArray(R.array.refund_reason);
        // Id of the after-sales record; it is reused for every reload, for the close request and
        // for the discussion and progress pages. getStringExtra gives null when the extra is
        // absent.
        pkId = getIntent().getStringExtra("pkId");
        // Scoped to this activity, so the same model instance survives configuration changes and
        // its LiveData keeps feeding the observers registered below.
        viewModel = new ViewModelProvider(this).get(AfterSalesListModel.class);
        viewModel.onActivityAttached(this);

        ImageView return_button = (ImageView) findViewById(R.id.button_back);
        return_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AfterSalesDetailActivityV2.this.finish();
            }
        });
        ImageButton service_center = (ImageButton) findViewById(R.id.service_center);
        service_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads refund.shopId at tap time; refund stays null until a detail with a
                // non-empty pkId has arrived.
                Intent videoCall = new Intent(AfterSalesDetailActivityV2.this, ServiceMessagesActivity.class);
                videoCall.putExtra("shopId",refund.shopId);
                AfterSalesDetailActivityV2.this.startActivity(videoCall);
            }
        });
        clockIcon = findViewById(R.id.icon_clock);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        pageExplain = (TextView) findViewById(R.id.page_explain);
        productInfoCard = (CardView) findViewById(R.id.product_info);
        shopArea = (LinearLayout) findViewById(R.id.shop_area);
        gotoButton = (ImageButton) findViewById(R.id.goto_Btn);
        goodsCardLayout = (ConstraintLayout) findViewById(R.id.goodsCard);
        productImage = (ImageView) findViewById(R.id.image_product);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        productInfoText = (TextView) findViewById(R.id.text_product_info);
        productOptionText = (TextView) findViewById(R.id.product_option);
        priceText = (TextView) findViewById(R.id.text_price);
        amountText = (TextView) findViewById(R.id.text_amount);
        orderAmountText = (TextView) findViewById(R.id.orderAmount);
        //申请类型
        applicationTypeText = (TextView) findViewById(R.id.applicationType);
        //原因
        reasonText = (TextView) findViewById(R.id.ReasonForReturn);
        receiptStatusText = (TextView) findViewById(R.id.receiptStatus);
        chargebackNumberText = (TextView) findViewById(R.id.ChargebackNumber);
        applicationTimeText = (TextView) findViewById(R.id.applicationTime);
        copyText = (TextView) findViewById(R.id.copyBtn);
        // The three bottom buttons have no fixed meaning: each show* method assigns their labels,
        // visibility and click handlers anew.
        firstButton = (Button) findViewById(R.id.btn1);
        secondButton = (Button) findViewById(R.id.btn2);
        thirdButton = (Button) findViewById(R.id.btn3);
        remainingText = (TextView) findViewById(R.id.tvRemaining);
        explainText = (TextView) findViewById(R.id.tvExplain);
        consigneeText = (TextView) findViewById(R.id.tvConsignee);
        expressPhoneText = (TextView) findViewById(R.id.tvExpressPhoneNum);
        expressAddressText = (TextView) findViewById(R.id.tvExpressAddress);
        expressInfoArea = (LinearLayout) findViewById(R.id.llExpressInfo);
        inputNumText = findViewById(R.id.tvInputNum);
        emptyLayout = findViewById(R.id.layoutEmpty);
        filledLayout = findViewById(R.id.layoutFilled);
        residueTimeText = findViewById(R.id.tvResidueTime);
        expressInfoText = findViewById(R.id.tvExpressInfo);
        sendHintText = findViewById(R.id.tvSendHint);
        expressCard = findViewById(R.id.cvExpress);
        takeGoodsStatusLayout = findViewById(R.id.llTakeGoodsStatus);
        consultCard = findViewById(R.id.cvConsult);
        editExpressLayout = findViewById(R.id.clEditExpressInfo);
        refreshLayout = findViewById(R.id.srl);
        // Blocks the screen until the first detail arrives; onRefundLoaded dismisses it whether or
        // not that detail has a pkId.
        loadingDialog = LoadingDialog.show(this, "", true, false, null);
        //监听退款详情
        viewModel.getRefundDetail().observe(this, refundModel -> onRefundLoaded(refundModel));

        //Go to shop
        shopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesDetailActivityV2.this, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", refund.shopId);
                // The intent is built on every tap but the store page starts only for a non-empty
                // shop id.
                if (!refund.shopId.equals("")) {
                    startActivity(intent);
                }
            }
        });
        //Go to shop
        gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesDetailActivityV2.this, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", refund.shopId);
                // Same check as the shop row; both controls lead to the same store page.
                if (!refund.shopId.equals("")) {
                    startActivity(intent);
                }
            }
        });
        //Go to Product page
        goodsCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesDetailActivityV2.this, ProductDetailActivityNew.class);
                // The product page receives the goods id under the key pkId, whereas on this
                // screen pkId holds the after-sales id.
                intent.putExtra("pkId", refund.goodsId);
                startActivity(intent);

            }
        });
        //讨论页面
        consultCard.setOnClickListener(this::onDiscussionClick);
        //复制到剪贴板
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently displayed, which onRefundLoaded sets from
                // refund.refundCode; before a load it copies the layout's initial text.
                copyToClipboard(AfterSalesDetailActivityV2.this, chargebackNumberText.getText().toString());
                Toast.makeText(AfterSalesDetailActivityV2.this, AfterSalesDetailActivityV2.this.getResources().getString(R.string.copy) +
                        ":" + chargebackNumberText.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Both calls only attach a listener or an observer; loading itself starts later in
        // onStart, so the express observer is in place before any query.
        setupRefresh(refreshLayout);
        observeExpressInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so no callback updates views or calls autoRefresh after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cancelled before reloading because the state chosen by the new detail may not start a
        // timer of its own, and an old timer would keep rewriting its text and refresh again when
        // it runs out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs each time the activity becomes visible again, so returning from any screen opened
        // here reloads the detail.
        viewModel.loadRefundDetail(pkId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the one used by onFillExpressClick; autoRefresh drives the listener
        // from setupRefresh, which reloads the detail.
        if( requestCode == 200 && resultCode == 200){
            refreshLayout.autoRefresh();
        }
    }

    //加载退款详情的处理
    private void onRefundLoaded(RefundModel refundModel) {
        // This observer is the completion path of every refresh, so the pull-to-refresh animation
        // is ended here first.
        refreshLayout.finishRefresh();

        // A detail with an empty pkId leaves refund and the views unchanged; only the loading
        // dialog is dismissed below.
        if (!refundModel.pkId.equals("")) {
            refund = refundModel;
            // refundType 0 maps to return_refund in refundTypeNames and is passed on as the
            // return-and-refund flag; this type has extra statuses 6 and 7, and its status 2 shows
            // the return-agreed screen with the merchant's address.
            if (refund.refundType == 0) {
                if (refund.refundApplyStatus == 1) {
                    //申请中 商家待处理
                    showWaitingMerchant(refund.timeout, refund.refundType == 0, refund.shopId);


                } else if (refund.refundApplyStatus == 2) {
                    //商家同意退货
                    showReturnAgreed(refund.timeout, refund.consignee, refund.consigneePhoneNo, refund.address);
                } else if (refund.refundApplyStatus == 6) {
                    // Status 6 shows the waiting-for-refund screen: timeout drives its countdown
                    // and postCompany and postNo fill the express card.
                    showWaitingRefund(refund.timeout, refund.consignee, refund.consigneePhoneNo, refund.address,refund.postCompany,refund.postNo);
                } else if (refund.refundApplyStatus == 7) {
                    // Status 7 reuses the refund-agreed screen that status 2 uses for the other
                    // type, here with the express card visible because the flag is true.
                    showRefundAgreed(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo);

                } else if (refund.refundApplyStatus == 3) {
                    //退款成功
                    showRefundSuccess(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo, 0);

                } else if (refund.refundApplyStatus == 5) {
                    //售后关闭
                    showRefundClosed(refund.refundType == 0);

                } else if (refund.refundApplyStatus == 4) {
                    //商家拒绝
                    showRefundRejected(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo);

                }

            } else {
                // Any other refundType is treated as refund only: each call here passes false as
                // the return flag, so no goods-receiving row or express card appears, and statuses
                // 6 and 7 have no branch.
                if (refund.refundApplyStatus == 1) {
                    //申请中 商家待处理
                    showWaitingMerchant(refund.timeout, refund.refundType == 0, refund.shopId);


                } else if (refund.refundApplyStatus == 2) {
                    // Status 2 for this type goes directly to the refund-agreed screen, with no
                    // return step before it.
                    showRefundAgreed(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo);
                } else if (refund.refundApplyStatus == 3) {
                    //退款成功
                    showRefundSuccess(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo, 0);

                } else if (refund.refundApplyStatus == 5) {
                    //售后关闭
                    showRefundClosed(refund.refundType == 0);

                } else if (refund.refundApplyStatus == 4) {
                    //商家拒绝
                    showRefundRejected(refund.refundType == 0, refund.consignee, refund.consigneePhoneNo,
                            refund.address, refund.postCompany, refund.postNo);

                }


            }

            String goodsId = refund.goodsId;
            // A status without a branch leaves the status area as it was, but the shop and goods
            // rows below are still refreshed.
            shopNameText.setText(refund.shopName);

            if (!TextUtils.isEmpty(refund.goodsPic)) {
                // Skipped for an empty or null picture URL; Picasso resizes the image to 600 by
                // 600 pixels before display.
                Picasso.get().load(refund.goodsPic).resize(600, 600).into(productImage);
            }
            productInfoText.setText(refund.goodsName);
            productOptionText.setText(refund.goodsSpec);
            priceText.setText(refund.goodsPrice);
            // Quantity is shown as x followed by goodsNum, for example x2; the money row is
            // prefixed with the fullwidth yen sign.
            amountText.setText("x" + refund.goodsNum);
            orderAmountText.setText("￥" + refund.refundMoney);
            // Direct array lookups: refundReason indexes the resource array, while refundType and
            // receivingStatus pick string ids from the tables at the end of the class, so codes
            // outside 0 to 3 for those two throw ArrayIndexOutOfBoundsException.
            reasonText.setText(refundReasons[refund.refundReason]);
            applicationTypeText.setText(refundTypeNames[refund.refundType]);
            receiptStatusText.setText(receivingStatusNames[refund.receivingStatus]);
            chargebackNumberText.setText(refund.refundCode);
            applicationTimeText.setText(refund.refundApplyTime);
            if( loadingDialog != null ){
                LoginUtils.dismissLoading(loadingDialog);
            }
        }

        // Also reached when pkId is empty, so the first loading dialog is dismissed even when the
        // branch above is skipped.
        if( loadingDialog != null ){
            LoginUtils.dismissLoading(loadingDialog);
        }

    }

    //前往讨论记录页
    private void onDiscussionClick(View v) {
        // Uses the id from the launching intent, so the discussion page can open before a detail
        // has loaded; an empty or null id does nothing.
        if (!TextUtils.isEmpty(pkId)) {
            Intent i = new Intent(context, DiscussionHistoryActivity.class).putExtra("pkId", pkId);
            startActivity(i);
        }
    }

    /**
     * Lets each state supply its own text update per tick and its own action when the timeout
     * elapses; onTick receives the milliseconds still remaining.
     */
    interface CountDownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Places the text on the system clipboard as plain text under the label Copied Text, replacing
     * the current clip.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /*
     * @description 物流信息
     */
    private void onExpressInfoClick(android.view.View view) {
        // Starts the express lookup; its result comes back through the observer registered in
        // observeExpressInfo, which also opens the dialog.
        queryExpressInfo();
    }

    private void onFillExpressClick(android.view.View view) {
        // Passes the after-sales pkId under the key orderId; request code 200 is what
        // onActivityResult checks before refreshing.
        Intent intent = new Intent(context, InputServiceExpressInfoActivity.class);
        intent.putExtra("orderId",refund.pkId);
        startActivityForResult(intent,200);

    }

    /*
     * 撤消申请
     */
    private void onCancelRequestClick(android.view.View view) {
        // Same confirmation dialog as every withdraw button; the activity finishes only when the
        // model reports success.
        showCloseDialog(1);
    }

    /*
     * @description 再次申请
     */
    private void onReapplyClick(android.view.View view) {
        // Copies the goods fields of this request so the new request form starts prefilled;
        // refundMoney is passed as totalMoney.
        Intent intent = new Intent(AfterSalesDetailActivityV2.this, RequestRefundV2Activity.class);
        intent.putExtra("goodsId", refund.goodsId);
        intent.putExtra("goodsSpecId", refund.goodsSpecId);
        intent.putExtra("goodsPic", refund.goodsPic);
        intent.putExtra("goodsName", refund.goodsName);
        intent.putExtra("goodsSpec", refund.goodsSpec);
        intent.putExtra("goodsPrice", refund.goodsPrice);
        intent.putExtra("goodsNum", refund.goodsNum);
        intent.putExtra("orderId", refund.orderId);
        intent.putExtra("totalMoney", refund.refundMoney);
        startActivity(intent);
        // This detail page is removed from the back stack, so leaving the new request form does
        // not return here.
        finish();
    }

    /**
     * 关闭申请
     */
    private void onCloseFromClosed(android.view.View view) {
        showCloseDialog(1);
    }

    /**
     * 查看进度
     */
    private void onProgressFromClosed(android.view.View view) {
        openProgressPage();
    }

    /**
     * 联系商家
     */
    private void onContactFromClosed(android.view.View view) {
        // The context field is this activity, so the Activity cast inside openShopChat succeeds.
        openShopChat(refund.shopId,context);
    }

    /*
     * @description 等待商家处理 按钮
     */
    private void onCloseFromWaiting(android.view.View view) {
        showCloseDialog(1);
    }

    private void onProgressFromWaiting(android.view.View view) {
        openProgressPage();
    }

    /**
     * Receives the shop id captured by the lambda in showWaitingMerchant instead of reading
     * refund.
     */
    private void onContactFromWaiting(String shopId, View view) {
        openShopChat(shopId,AfterSalesDetailActivityV2.this);
    }

    /*
     * @description 等待商家退款 按钮
     */
    private void onCloseFromRefund(android.view.View view) {
        showCloseDialog(1);
    }

    private void onProgressFromRefund(android.view.View view) {
        openProgressPage();
    }

    private void onContactFromRefund(android.view.View view) {
        openShopChat(refund.shopId,AfterSalesDetailActivityV2.this);
    }


    /**
     * @description 商家已同意退货 按钮
     */
    private void onProgressFromReturn(android.view.View view) {
        openProgressPage();
    }

    private void onContactFromReturn(android.view.View view) {
        openShopChat(refund.shopId,context);
    }

    /**
     * 完结，商家拒绝的按钮们
     */
    private void onProgressFromRejected(android.view.View view) {
        openProgressPage();
    }

    private void onContactFromRejected(android.view.View view) {
        openShopChat(refund.shopId,AfterSalesDetailActivityV2.this);
    }

    /**
     * 退款成功 按钮
     */
    private void onProgressAfterRefund(View view) {
        openProgressPage();
    }

    private void onContactAfterRefund(View view) {
        openShopChat(refund.shopId,context);
    }


    /**
     * Rebuilds the current text as a SpannableString and colors the range from startIndex up to
     * but excluding endIndex; an optional clickable span covers the same range. Example: on the
     * text abc,def with start 2 and end 3, only c is colored. setSpan throws
     * IndexOutOfBoundsException when end precedes start or exceeds the length.
     */
    private void setTextColorSpan(TextView textView, int resId, int startIndex, int endIndex, ClickableSpan clickableSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(resId)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (clickableSpan != null) {
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // setText installs the new spans; any later setText with a plain string drops them, which
        // is why the countdown recolors after every tick.
        textView.setText(spannableString);
    }

    /**
     * Closed state: the express card is hidden and only the second button, view progress, is
     * visible; the first and third buttons get labels and handlers but stay hidden.
     */
    private void showRefundClosed(boolean isReturnRefund) {
        expressCard.setVisibility(View.GONE);
        clockIcon.setImageResource(R.mipmap.icon_after_sales_finish);
        pageExplain.setText("售后关闭");
        remainingText.setText("售后申请已取消");
        explainText.setVisibility(View.GONE);
        // The goods-receiving row appears only for return-and-refund requests.
        if (isReturnRefund) {
            takeGoodsStatusLayout.setVisibility(View.VISIBLE);
        } else {
            takeGoodsStatusLayout.setVisibility(View.GONE);
        }
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.GONE);
        firstButton.setText(getResources().getString(R.string.withdraw_the_application));
        firstButton.setOnClickListener(this::onCloseFromClosed);
        secondButton.setText(getResources().getString(R.string.view_progress));
        secondButton.setOnClickListener(this::onProgressFromClosed);
        thirdButton.setText(getResources().getString(R.string.contact_merchants));
        thirdButton.setOnClickListener(this::onContactFromClosed);
    }

    /**
     * Waiting-for-merchant state. startTimestamp receives refund.timeout and is passed to
     * CountDownTimer as millisInFuture, so it is read as a remaining duration in milliseconds,
     * both for the first text and as the timer length.
     */
    private void showWaitingMerchant(long startTimestamp, boolean isReturnRefund, String shopId) {
        expressCard.setVisibility(View.GONE);
        clockIcon.setImageResource(R.drawable.hourglass);
        pageExplain.setText(R.string.waiting_merchant_process);
        remainingText.setVisibility(View.VISIBLE);
        remainingText.setText(getResources().getString(R.string.remaining) + TimeUtils.formatDuration(startTimestamp, true) + "," +
                getResources().getString(R.string.merchant_does_not_handle_it_it_automatically_agrees));
        // A zero timeout starts no timer, so the text stays as built above. Example: a timeout of
        // 3,600,000 ms with a 60,000 ms interval ticks once at start and then about once a minute
        // for an hour, after which onFinish pulls a refresh that reloads and re-dispatches the
        // state.
        if (startTimestamp != 0) {
            countDownTimer = startCountDown(startTimestamp, 60000L, new CountDownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingText.setText(getResources().getString(R.string.remaining) + TimeUtils.formatDuration(millisUntilFinished, true) + "," +
                            getResources().getString(R.string.merchant_does_not_handle_it_it_automatically_agrees));
                    // setText just above dropped the earlier coloring, so the span is applied
                    // again on each tick. Coloring runs from index 2 to the first comma, which
                    // here is at latest the comma inserted after the duration.
                    setTextColorSpan(remainingText, R.color.purple_500, 2,
                            remainingText.getText().toString().indexOf(","), null);
                }

                public void onFinish() {
                    refreshLayout.autoRefresh();
                }
            });
        }
        // Colors the initial text right away, because the timer's first tick is delivered through
        // the main looper only after this method returns.
        setTextColorSpan(remainingText, R.color.purple_500, 2,
                remainingText.getText().toString().indexOf(","), null);
        explainText.setVisibility(View.VISIBLE);
        explainText.setText(R.string.after_sale_explain_wait_merchant);
        // explainText is first shown with the waiting-merchant note, then hidden again for
        // refund-only requests, which also hide the goods-receiving row.
        if (!isReturnRefund) {
            explainText.setVisibility(View.GONE);
            takeGoodsStatusLayout.setVisibility(View.GONE);
        } else {
            takeGoodsStatusLayout.setVisibility(View.VISIBLE);
        }
        // Buttons in this state: the first contacts the merchant, the second withdraws the request
        // and the third opens the progress page.
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.withdraw_the_application);
        secondButton.setOnClickListener(this::onCloseFromWaiting);
        thirdButton.setText(getResources().getString(R.string.view_progress));
        thirdButton.setOnClickListener(this::onProgressFromWaiting);
        firstButton.setText(getResources().getString(R.string.contact_merchants));
        firstButton.setOnClickListener(mView -> onContactFromWaiting(shopId, mView));
    }

    /**
     * Final success state with no timer: residueTimeText is hidden and the first button stays
     * hidden, leaving contact on the second button and progress on the third.
     */
    private void showRefundSuccess(boolean isReturnAndRefund, String consignee, String consigneePhoneNo,
                                   String address, String postCompany, String postNo,int refundChannelType) {
        clockIcon.setImageResource(R.mipmap.icon_after_sales_finish);
        remainingText.setVisibility(View.VISIBLE);
        pageExplain.setText("退款成功");
        residueTimeText.setVisibility(View.GONE);
        // Both callers pass 0, so the default text is shown; values 1, 2 and 3 each add a payment
        // channel name to the message.
        switch (refundChannelType) {
            default:
                remainingText.setText("退款金额已退回原支付账户");
                break;
            case 1:
                remainingText.setText("退款金额已退回原支付(支付宝)账户");
                break;

            case 2:
                remainingText.setText("退款金额已退回原支付(微信)账户");
                break;
            case 3:
                remainingText.setText("退款金额已退回原支付(银联)账户");
                break;

        }

        explainText.setVisibility(View.GONE);
        // Return-and-refund requests also show the goods-receiving row and the express card with
        // consignee and shipment; the fill-in layout is hidden and showExpressInfo decides whether
        // the filled layout appears.
        if (isReturnAndRefund) {
            //显示物流
            takeGoodsStatusLayout.setVisibility(View.VISIBLE);
            expressCard.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            showConsigneeInfo(consignee, consigneePhoneNo, address);
            showExpressInfo(postCompany, postNo);
        } else {
            takeGoodsStatusLayout.setVisibility(View.GONE);
            expressCard.setVisibility(View.GONE);
        }
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        firstButton.setText(getResources().getString(R.string.withdraw_the_application));
        thirdButton.setText(getResources().getString(R.string.view_progress));
        thirdButton.setOnClickListener(mView -> onProgressAfterRefund(mView));
        secondButton.setText(getResources().getString(R.string.contact_merchants));
        secondButton.setOnClickListener(mView -> onContactAfterRefund(mView));
    }

    /**
     * Merchant agreed to refund, with no countdown; it handles the express card like
     * showRefundSuccess and shares its button handlers with showWaitingRefund.
     */
    private void showRefundAgreed(boolean isReturnAndRefund, String consignee, String consigneePhoneNo,
                                  String address, String postCompany, String postNo) {
        pageExplain.setText("商家同意退款");
        clockIcon.setImageResource(R.mipmap.icon_after_sales_finish);
        remainingText.setVisibility(View.VISIBLE);
        remainingText.setText("稍后退款将返还至买家原支付渠道");
        explainText.setVisibility(View.GONE);
        if (isReturnAndRefund) {
            takeGoodsStatusLayout.setVisibility(View.VISIBLE);
            expressCard.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            showConsigneeInfo(consignee, consigneePhoneNo, address);
            showExpressInfo(postCompany, postNo);
        } else {
            takeGoodsStatusLayout.setVisibility(View.GONE);
            expressCard.setVisibility(View.GONE);
        }
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        firstButton.setText(getResources().getString(R.string.withdraw_the_application));
        thirdButton.setText(getResources().getString(R.string.view_progress));
        thirdButton.setOnClickListener(mView -> onProgressFromRefund(mView));
        secondButton.setText(getResources().getString(R.string.contact_merchants));
        secondButton.setOnClickListener(mView -> onContactFromRefund(mView));
    }

    /**
     * Waiting-for-refund state: unlike the merchant wait it counts down in residueTimeText and
     * keeps remainingText for fixed guidance. The timer rules match showWaitingMerchant: a zero
     * timeout starts no timer, and the end of the countdown triggers a refresh.
     */
    private void showWaitingRefund(long startTimestamp, String consignee, String consigneePhoneNo, String address,
                                   String postCompany, String postNo) {
        pageExplain.setText("等待商家退款");
        residueTimeText.setVisibility(View.VISIBLE);
        residueTimeText.setText("还剩" + TimeUtils.formatDuration(startTimestamp, true));
        if (startTimestamp != 0) {
            countDownTimer = startCountDown(startTimestamp, 60000L, new CountDownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    residueTimeText.setText("还剩" + TimeUtils.formatDuration(millisUntilFinished, true));
                }

                public void onFinish() {
                    refreshLayout.autoRefresh();
                }
            });
        }
        // The express card shows both consignee and shipment; emptyLayout is hidden here, and
        // showExpressInfo hides it again while toggling the filled layout.
        expressCard.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        remainingText.setVisibility(View.VISIBLE);
        remainingText.setText("如果商家收到货并验货无误，将操作退款给您");
        explainText.setVisibility(View.VISIBLE);
        explainText.setText("如果商家拒绝退款，需要您修改退货申请\n如果商家超时未处理，将自动退款给您");
        showConsigneeInfo(consignee, consigneePhoneNo, address);
        showExpressInfo(postCompany, postNo);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setText(getResources().getString(R.string.withdraw_the_application));
        secondButton.setOnClickListener(mview -> onCloseFromRefund(mview));
        thirdButton.setText(getResources().getString(R.string.view_progress));
        thirdButton.setOnClickListener(mview -> onProgressFromRefund(mview));
        firstButton.setText(getResources().getString(R.string.contact_merchants));
        firstButton.setOnClickListener(mview -> onContactFromRefund(mview));
    }

    /**
     * Return-agreed state: the buyer must ship within the timeout, so remainingText counts down
     * and the express card shows only the fill-in layout. This is the only state that makes
     * emptyLayout visible.
     */
    private void showReturnAgreed(long startTimestamp, String consignee, String consigneePhoneNo, String address) {
        remainingText.setVisibility(View.VISIBLE);
        explainText.setVisibility(View.VISIBLE);

        pageExplain.setText("商家已同意退货");

        remainingText.setText("请在" + TimeUtils.formatDuration(startTimestamp, true) + "内进行邮寄，请填写真实物流信息");
        if (startTimestamp != 0) {
            countDownTimer = startCountDown(startTimestamp, 60000L, new CountDownCallback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingText.setText("请在" + TimeUtils.formatDuration(millisUntilFinished, true) +
                            "内进行邮寄，请填写真实物流信息");
                }

                public void onFinish() {
                    refreshLayout.autoRefresh();
                }
            });
        }
        explainText.setText(getResources().getString(R.string.return_application_will_be_cancelled_if_it_is_not_completed_within_the_time_limit));

        showConsigneeInfo(consignee, consigneePhoneNo, address);
        //填写或修改物流信息
        expressCard.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        filledLayout.setVisibility(View.GONE);
        // Looks up the same view as emptyLayout; a tap goes through onFillExpressClick to the
        // input screen with request code 200.
        findViewById(R.id.layoutEmpty).setOnClickListener(this::onFillExpressClick);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setText("撤销申请");
        secondButton.setOnClickListener(this::onCancelRequestClick);
        thirdButton.setText(getResources().getString(R.string.view_progress));
        thirdButton.setOnClickListener(mView -> onProgressFromReturn(mView));
        firstButton.setText(getResources().getString(R.string.contact_merchants));
        firstButton.setOnClickListener(mView -> onContactFromReturn(mView));
    }

    /**
     * Rejected state, with no express card and no timer; the reason shown comes from
     * refund.rejectReason. Buttons: the first opens progress, the second reapplies and the third
     * contacts the merchant.
     */
    private void showRefundRejected(boolean isReturnAndRefund, String consignee, String consigneePhoneNo, String address,
                                    String postCompany, String postNo) {
        expressCard.setVisibility(View.GONE);
        clockIcon.setImageResource(R.mipmap.icon_after_sales_finish);
        pageExplain.setText("商家拒绝");
        explainText.setVisibility(View.GONE);
        remainingText.setText(getResources().getString(R.string.rejected_reason) + ": " + refund.rejectReason);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        thirdButton.setVisibility(View.VISIBLE);

        secondButton.setText(getResources().getString(R.string.reapply));
        secondButton.setOnClickListener(this::onReapplyClick);
        firstButton.setText(getResources().getString(R.string.view_progress));
        firstButton.setOnClickListener((View.OnClickListener) view -> {
            onProgressFromRejected(view);
        });
        thirdButton.setText(getResources().getString(R.string.contact_merchants));
        thirdButton.setOnClickListener((View.OnClickListener) view -> {
            onContactFromRejected(view);
        });
        if (isReturnAndRefund) {
            takeGoodsStatusLayout.setVisibility(View.VISIBLE);
        } else {
            takeGoodsStatusLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows consignee, phone and address, and appends three spaces and a two-character copy label
     * to the address. Example: a 10-character address gives text of length 15, and the click span
     * covers indexes 13 to 15, the label alone.
     */
    private void showConsigneeInfo(String consignee, String phoneNum, String address) {
        consigneeText.setText("收货人:" + consignee);
        expressPhoneText.setText(phoneNum);
        expressAddressText.setText(address + "   复制");
        SpanUtils.setClickSpan(expressAddressText, expressAddressText.getText().toString().length() - 2,
                expressAddressText.getText().toString().length(), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Copies address, consignee and phone joined by single spaces, not the
                        // displayed label text.
                        copyToClipboard(context, address + " " + consignee + " " + phoneNum);
                        Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        //设置文本颜色为橙色
                        ds.setColor(getResources().getColor(R.color.ff5000));
                    }
                });
    }

    /**
     * The filled layout appears only when a tracking number exists, while the fill-in layout is
     * hidden in every case, so with no number neither layout shows. Tapping the filled layout
     * queries the carrier track for refund.postNo.
     */
    private void showExpressInfo(String expCompanyName, String expOrderNo) {
        if (!StringUtil.isNullOrEmpty(expOrderNo)) {
            filledLayout.setVisibility(View.VISIBLE);
        } else {
            filledLayout.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.GONE);
        // Company and number are separated by two spaces; string concatenation renders a null
        // value as the text null.
        expressInfoText.setText(expCompanyName + "  " + expOrderNo);
        filledLayout.setOnClickListener(mview -> onExpressInfoClick(mview));
    }

    /**
     * 关闭申请确认对话框
     */
    private void showCloseDialog(int kindTipsType) {
        // Builds a confirmation dialog from KindTipsView; confirming asks the model to close the
        // request and finishes the activity when the model reports success.
        Dialog dialog = new Dialog(this);
        KindTipsView kindTipsView = new KindTipsView(this, kindTipsType);
        TextView titleText = kindTipsView.findViewById(R.id.title);
        titleText.setText(R.string.close_application);
        TextView tipsText = kindTipsView.findViewById(R.id.warning);
        tipsText.setText(R.string.are_you_close_application);

        Button cancelBtn = kindTipsView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button confirmBtn = kindTipsView.findViewById(R.id.confirm);
        confirmBtn.setText(getResources().getString(R.string.confirm));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * @param operateResult 结果为success表示操作成功
             */
            private void handleResult(String operateResult) {
                // Any result other than the exact string success leaves the page open; the 0
                // passed to setResult equals RESULT_CANCELED.
                if (operateResult.equals("success")) {
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onClick(View v) {

                // The observer is attached after the request is sent; a newly attached LiveData
                // observer also receives the value the LiveData already holds, if any.
                viewModel.closeApplication(pkId);
                viewModel.getOperateResult().observe(AfterSalesDetailActivityV2.this,
                        refundOperateResult -> handleResult(refundOperateResult));

                dialog.dismiss();
            }
        });
        // Must come before setContentView, because a window feature can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(kindTipsView);

        // The window background is made transparent so only the content view is drawn; the width
        // comes from LoginUtils.dp2px for 303, and the height wraps content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect rect = new Rect();
        View view = dialog.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        int screenWidth = LoginUtils.dp2px(this, 303.0F);
        dialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    //讨论
    public void openShopChat(String shopId, Context context){
        // new Handler() binds to the calling thread's looper, here the main thread, so the request
        // starts after the current click has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("shopId",shopId);
                // An empty anonymous BaseViewModel serves as the owner handed to WeakApiCallback.
                BaseViewModel baseViewModel = new BaseViewModel() {
                    @Override
                    public void onActivityAttached(Activity activity) {

                    }
                };
                baseViewModel.onActivityAttached((Activity) context);
                ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(baseViewModel) {
                    @Override
                    public void onSuccess(JSONObject json) throws JSONException {
                        super.onSuccess(json);
                        try{
                            // A false status only logs the response; no chat screen opens.
                            if( json.getBoolean("status")){
                                // getJSONObject and getJSONArray throw JSONException when data,
                                // list or shop is missing or the list is empty, and the catch
                                // below only prints it; absent shop fields become empty strings
                                // through optString.
                                JSONArray array = json.getJSONObject("data").getJSONArray("list");
                                JSONObject shop = array.getJSONObject(0).getJSONObject("shop");
                                String bizClientId = shop.optString("bizClientId","");
                                String shopLogoPic = shop.optString("shopLogoPic","");
                                String shopName = shop.optString("shopName","");
                                String operatorId = shop.optString("operatorId","");

                                Intent intent = new Intent(context, MultiEmotionActivity.class);
                                intent.putExtra("shopId",shopId);
                                intent.putExtra("shopName",shopName);
                                intent.putExtra("shopLogoPic",shopLogoPic);
                                intent.putExtra("bizClientId",bizClientId);
                                intent.putExtra("operatorId", operatorId);
                                context.startActivity(intent);
                                
                            }else{
                                Log.d("Home request", json.toString());
                            }

                        }catch(JSONException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e, JSONObject errResponse) {
                        super.onError(code, e, errResponse);
                        Toast.makeText(context,context.getResources().getString(R.string.error_message),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Toast.makeText(context,context.getResources().getString(R.string.error_message),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }
    /*
     * @description 查询物流
     */
    private void queryExpressInfo() {
        // Replaces loadingDialog with a new one; the express observer dismisses it when a result
        // arrives.
        loadingDialog = LoadingDialog.show(this, "", true, false, null);
        // Queries by the tracking number of the loaded refund, so refund must be non-null here.
        viewModel.queryExpress(refund.postNo);
    }

    /**
     * 打开查看进度页
     */
    private void openProgressPage() {
        // Passes the request id plus a snapshot of the loaded refund's shop, goods, status, money
        // and time fields as extras.
        Intent intent = new Intent(AfterSalesDetailActivityV2.this, AfterSalesProgressActivityV2.class);
        intent.putExtra("pkId", pkId);
        intent.putExtra("shopId", refund.shopId);
        intent.putExtra("shopName", refund.shopName);
        intent.putExtra("goodsId", refund.goodsId);
        intent.putExtra("goodsPic", refund.goodsPic);
        intent.putExtra("goodsName", refund.goodsName);
        intent.putExtra("goodsPrice", refund.goodsPrice);
        intent.putExtra("goodsSpec", refund.goodsSpec);
        intent.putExtra("goodsNum", refund.goodsNum);
        intent.putExtra("receivingStatus", refund.receivingStatus);
        intent.putExtra("refundApplyStatus", refund.refundApplyStatus);
        intent.putExtra("refundMoney", refund.refundMoney);
        intent.putExtra("refundMoneyType", refund.refundMoneyType);
        intent.putExtra("refundApplyTime", refund.refundApplyTime);
        intent.putExtra("refundCompleteTime", refund.refundCompleteTime);
        intent.putExtra("refundType", refund.refundType);
        intent.putExtra("agreeApplyTime", refund.agreeApplyTime);
        intent.putExtra("rejectReason", refund.rejectReason);
        startActivity(intent);

    }

    //监听快递详情
    private void observeExpressInfo() {

        // Registered once for the activity's lifetime: each delivered value dismisses the current
        // loading dialog, and a non-null model is labelled with refund.postCompany and
        // refund.postNo before the bottom dialog opens.
        viewModel.getExpressInfo().observe(this, new Observer<ExpressInfoModel>() {
            @Override
            public void onChanged(ExpressInfoModel expressInfoModel) {
                if( loadingDialog != null ){
                    LoginUtils.dismissLoading(loadingDialog);
                }
                if (expressInfoModel != null) {
                    expressInfoModel.setExpName(refund.postCompany);
                    expressInfoModel.setNumber(refund.postNo);
                    new ExpressInfoDialog(context, expressInfoModel, R.style.BottomDialogStyle).show();
                }
            }
        });
    }

    /**
     * Cancels and clears the timer in the countDownTimer field, then starts a new timer lasting
     * countdowns milliseconds and ticking every time milliseconds. The caller stores the returned
     * timer back in the field, which keeps a single active countdown.
     */
    private CountDownTimer startCountDown(long countdowns, long time, CountDownCallback callback) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A null callback is tolerated; the timer then just runs out without effect.
        CountDownTimer cdt = new CountDownTimer(countdowns, time) {

            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

        };

        cdt.start();
        return cdt;
    }

    /**
     * Pull-to-refresh and autoRefresh both end here: the running countdown is stopped and the
     * detail reloaded, and onRefundLoaded calls finishRefresh when the new detail arrives.
     */
    private void setupRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                viewModel.loadRefundDetail(pkId);
            }
        });
    }

    /**
     * The field initializer runs with the instance, so context refers to this activity from
     * construction on.
     */
    private Context context = this;
    ImageView clockIcon;
    TextView toolbarTitle;
    TextView pageExplain;

    CardView productInfoCard;
    LinearLayout shopArea;
    TextView shopNameText;
    ImageButton gotoButton;
    ConstraintLayout goodsCardLayout;
    ImageView productImage;
    TextView productInfoText;
    TextView productOptionText;
    TextView priceText;
    TextView amountText;
    TextView orderAmountText;

    TextView applicationTypeText;
    TextView reasonText;
    TextView receiptStatusText;
    TextView chargebackNumberText;
    TextView applicationTimeText;
    TextView copyText;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    LinearLayout expressInfoArea;
    /**
     * Main status line; the waiting-merchant and return-agreed states rewrite it on every tick.
     */
    TextView remainingText;
    TextView explainText;
    TextView consigneeText;
    TextView expressPhoneText;
    TextView expressAddressText;
    TextView inputNumText;
    ConstraintLayout editExpressLayout;
    /**
     * Fill-in prompt of the express card; only showReturnAgreed makes it visible.
     */
    ConstraintLayout emptyLayout;
    /**
     * Shown by showExpressInfo when a tracking number exists, and hidden in the return-agreed
     * state.
     */
    LinearLayout filledLayout;
    /**
     * Countdown line used by the waiting-for-refund state; the success state hides it.
     */
    TextView residueTimeText;
    TextView expressInfoText;
    TextView sendHintText;
    CardView expressCard;
    CardView consultCard;
    LinearLayout takeGoodsStatusLayout;
    //退款详情模块
    public RefundModel refund;
    /**
     * Overwritten in onCreate with the intent extra, which is null when that extra is absent.
     */
    String pkId = "";
    /**
     * Placeholder until onCreate loads the refund_reason resource array.
     */
    String[] refundReasons = {""};
    /**
     * Indexed by refund.refundType: 0 and 2 map to return_refund, 1 and 3 to refund_only.
     */
    int[] refundTypeNames = {R.string.return_refund, R.string.refund_only, R.string.return_refund, R.string.refund_only};
    /**
     * Indexed by refund.receivingStatus: 0 and 2 map to not_received, 1 and 3 to self_post.
     */
    int[] receivingStatusNames = {R.string.not_received, R.string.self_post, R.string.not_received, R.string.self_post};
    /**
     * The one countdown shared by the waiting-merchant, return-agreed and waiting-for-refund
     * states; it is cancelled on destroy, in onStart and before each refresh.
     */
    private CountDownTimer countDownTimer;
    /**
     * Pull-to-refresh container; its autoRefresh is also how the end of a countdown and the
     * express-input result trigger a reload.
     */
    SmartRefreshLayout refreshLayout;
}
