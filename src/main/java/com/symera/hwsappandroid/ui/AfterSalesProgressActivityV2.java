/*
 * Shows the after-sales progress of one refund. onCreate reads the order and refund details from
 * the launching Intent, turning missing string extras into "", and fills the shop, product and
 * refund views with them. Taps on the shop area or the go button open the store page, and a tap on
 * the goods card opens the product page. A vertical list shows the progress steps: the view
 * model's progress LiveData feeds it through updateSchedule after loadProgress(pkId). The list
 * adapter must exist before that observation starts, because each update goes straight into it.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.adapter.SeeScheduleAdapter;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 售后进度页面
 */
public class AfterSalesProgressActivityV2 extends BaseActivity {

    /**
     * View fields are bound by findViewById in onCreate and stay null until then.
     */
    TextView shopNameView;
    TextView productInfoView;
    TextView priceView;
    TextView optionView;
    TextView amountView;
    ImageView productImage;
    TextView refundAmountView;
    TextView refundMethodView; // 退款方式
    ImageButton gotoButton;
    LinearLayout shopArea;
    ConstraintLayout goodsCard;
    RecyclerView progressList;
    private SeeScheduleAdapter scheduleAdapter;
    /**
     * 所属的ViewModel
     */
    private AfterSalesListModel viewModel;

    /**
     * Id handed to the view model's loadProgress; it is "" when the Intent has no "pkId" extra.
     */
    private String pkId;
    String shopId = "";
    String shopName = "";
    String goodsId = "";
    String goodsPic = "";
    String goodsName = "";
    String goodsPrice = "";
    String goodsSpec = "";
    int goodsNum;
    int receivingStatus;
    int refundApplyStatus;
    String refundMoney = "";
    int refundMoneyType;
    String refundApplyTime = "";
    String refundCompleteTime = "";
    int refundType;
    String agreeApplyTime = "";
    String rejectReason = "";

    /**
     * Placeholder until onCreate replaces it with the refund_type string array resource.
     */
    String[] refundTypes = {""};
    int[] statusTextIds = {R.string.not_pass, R.string.processing, R.string.passed, R.string.completed, R.string.merchant_refuses};

    /**
     * 初始化进度列表
     */
    private void initProgressList() {
        // Created before anything calls updateSchedule, which writes into this adapter without a
        // null check.
        scheduleAdapter = new SeeScheduleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        progressList.setLayoutManager(layoutManager);
        progressList.setAdapter(scheduleAdapter);
    }

    /**
     * 更新进度列表
     */
    private void updateSchedule(ArrayList progress) {
        // The raw list is passed as is, and the adapter's setList decides how the rows refresh.
        scheduleAdapter.setList(progress);
    }

    /**
     * getStringExtra gives null for an absent key, so it is mapped to "". Later isEmpty and equals
     * calls on these fields then cannot hit null; for example, a missing "shopId" becomes "".
     */
    private String nonNullOrEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Read-modify-write of the window flags: on ORs the bits in, off clears only those bits and
     * keeps the rest. Writing the attributes back applies the change.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when content is
        // already present.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout extends under the status bar. The translucent-status flag is cleared and the
        // bar colour set to transparent so the page's own background shows through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_after_sales_progress_v2);
        // This call replaces the earlier visibility flags rather than adding to them. It leaves a
        // light (dark-icon) status bar with fullscreen layout, and LAYOUT_STABLE is no longer set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // ViewModelProvider scoped to this activity returns the same instance on every get for
        // this class, so the later identical lookup yields this same model.
        viewModel = new ViewModelProvider(this).get(AfterSalesListModel.class);
        viewModel.setContext(this);

        Intent intent = getIntent();
        pkId = nonNullOrEmpty(intent.getStringExtra("pkId"));
        shopId = nonNullOrEmpty(intent.getStringExtra("shopId"));
        shopName = nonNullOrEmpty(intent.getStringExtra("shopName"));
        goodsId = nonNullOrEmpty(intent.getStringExtra("goodsId"));
        goodsPic = nonNullOrEmpty(intent.getStringExtra("goodsPic"));
        goodsName = nonNullOrEmpty(intent.getStringExtra("goodsName"));
        goodsPrice = nonNullOrEmpty(intent.getStringExtra("goodsPrice"));
        goodsSpec = nonNullOrEmpty(intent.getStringExtra("goodsSpec"));
        // Missing int extras fall back to defaults: 1 for goodsNum, receivingStatus,
        // refundApplyStatus and refundMoneyType, and 0 for refundType.
        goodsNum = intent.getIntExtra("goodsNum", 1);
        receivingStatus = intent.getIntExtra("receivingStatus", 1);
        refundApplyStatus = intent.getIntExtra("refundApplyStatus", 1);
        refundMoney = nonNullOrEmpty(intent.getStringExtra("refundMoney"));
        refundMoneyType = intent.getIntExtra("refundMoneyType", 1);
        refundApplyTime = nonNullOrEmpty(intent.getStringExtra("refundApplyTime"));
        refundCompleteTime = nonNullOrEmpty(intent.getStringExtra("refundCompleteTime"));
        refundType = intent.getIntExtra("refundType", 0);
        agreeApplyTime = nonNullOrEmpty(intent.getStringExtra("agreeApplyTime"));
        rejectReason = nonNullOrEmpty(intent.getStringExtra("rejectReason"));

        refundTypes = getResources().getStringArray(R.array.refund_type);

        viewModel = new ViewModelProvider(this).get(AfterSalesListModel.class);
        viewModel.setContext(this);

        // 按钮
        ImageButton btnBack = this.findViewById(R.id.button_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shopArea = findViewById(R.id.shop_area);
        shopNameView = findViewById(R.id.shop_name);
        gotoButton = findViewById(R.id.goto_Btn);
        goodsCard = findViewById(R.id.goodsCard);
        productInfoView = findViewById(R.id.text_product_info);
        priceView = findViewById(R.id.text_price);
        optionView = findViewById(R.id.product_option);
        amountView = findViewById(R.id.text_amount);
        productImage = findViewById(R.id.image_product);
        refundAmountView = findViewById(R.id.refund_amount);
        refundMethodView = findViewById(R.id.refund_method);
        progressList = findViewById(R.id.rvProgress);

        // 视图更新

        shopNameView.setText(shopName);
        // The image is requested only when a picture URL was passed; otherwise the layout's own
        // image stays.
        if (!goodsPic.isEmpty()) {
            // The loaded picture is resized to 600 by 600 pixels before it is set on the
            // ImageView.
            Picasso.get().load(goodsPic).resize(600, 600).into(productImage);
        }
        productInfoView.setText(goodsName);
        priceView.setText(goodsPrice);
        optionView.setText(goodsSpec);
        // Quantity shown with an "x" prefix, e.g. goodsNum 2 gives "x2", and a missing extra gives
        // "x1".
        amountView.setText("x" + goodsNum);
        // Amount gets a yen sign, e.g. "12.50" becomes "￥12.50", while a missing extra shows only
        // "￥".
        refundAmountView.setText("￥" + refundMoney);
        refundMethodView.setText("原支付方式返回");
        shopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesProgressActivityV2.this, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", shopId);
                // When no shop id was passed, the tap does nothing instead of opening an empty
                // store page.
                if (!shopId.equals("")) {
                    startActivity(intent);
                }
            }
        });
        // Same behaviour as the shop area: opens the store page only for a non-empty shopId.
        gotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesProgressActivityV2.this, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", shopId);
                if (!shopId.equals("")) {
                    startActivity(intent);
                }
            }
        });
        goodsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesProgressActivityV2.this, ProductDetailActivityNew.class);
                // The goods id travels under the key "pkId". There is no empty check here, so the
                // product page opens even when goodsId is "".
                intent.putExtra("pkId", goodsId);
                startActivity(intent);

            }
        });

        // Runs before progress loading and observation so the adapter is ready when the first
        // LiveData value arrives.
        initProgressList();

        // 获取进度
        viewModel.loadProgress(pkId);
        // 订阅：进度更新
        viewModel.getProgressList().observe(this, this::updateSchedule);

    }

}
