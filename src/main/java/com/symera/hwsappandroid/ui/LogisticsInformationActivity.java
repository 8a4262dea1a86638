/*
 * Shows tracking for the order id taken from the intent: product image, name, item count, current
 * delivery status and a list of tracking entries. onCreate builds the views, then gets the view
 * model, attaches the activity, starts loadLogistics and observes the LiveData. showLogistics
 * fills the views on each update. The status reads as the first label until data arrives.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.LogisticsModel1;
import com.symera.hwsappandroid.util.LogisticCardListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LogisticsInformationActivity extends BaseActivity {
    /**
     * Comes from ViewModelProvider, so it is scoped to this activity, but loadLogistics still runs
     * again on every onCreate.
     */
    public LogisticsInformationModel viewModel;

    RecyclerView logisticsList;
    LogisticCardListAdapter logisticsAdapter;
    public String orderId = "";
    public LogisticsModel1 logisticsModel = new LogisticsModel1();
    ImageView productImage;
    TextView productOptionText;
    TextView productNumText;
    TextView deliveryStatusText;
    /**
     * Indexed by the first tracking entry's delivery status code, so only codes 0 to 3 map to a
     * label: 0 is shipped, 1 in transit, 2 dispatching and 3 received.
     */
    private int[] statusLabels = {R.string.shipped, R.string.in_transit, R.string.dispatching, R.string.received};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_logistics_information);
        // This call replaces the earlier flags: LAYOUT_STABLE is dropped and LIGHT_STATUS_BAR is
        // added for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This is null when the extra is missing and is passed on unchanged.
        orderId = getIntent().getStringExtra("orderId");
        logisticsList = findViewById(R.id.logistic_card_list);
        logisticsList.setLayoutManager(new LinearLayoutManager(this));
        logisticsAdapter = new LogisticCardListAdapter(this);
        logisticsList.setAdapter(logisticsAdapter);
        productImage = findViewById(R.id.image_product);
        productOptionText = findViewById(R.id.product_option);
        productNumText = findViewById(R.id.product_num);
        deliveryStatusText = findViewById(R.id.delivery_status);

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deliveryStatusText.setText(statusLabels[0]);

        viewModel = new ViewModelProvider(this).get(LogisticsInformationModel.class);
        viewModel.onActivityAttached(this);
        viewModel.loadLogistics(orderId);
        // LiveData hands its latest value to a new observer, so a result posted before this line
        // is still shown.
        viewModel.getLogisticsLiveData().observe(this, this::showLogistics);
    }

    private void showLogistics(LogisticsModel1 logisticsModel){
        this.logisticsModel = logisticsModel;
        Picasso.get().load(this.logisticsModel.getGoodsInfoVO().getGoodsPic()).resize(500, 500).into(productImage);
        // A count of 3 shows "共3件"; a count of 1 or less hides the view, and a later update does
        // not make it visible again.
        if(this.logisticsModel.getGoodsNum()> 1){
            productNumText.setText("共" + this.logisticsModel.getGoodsNum() + "件");
        }else{
            productNumText.setVisibility(View.GONE);
        }
        productOptionText.setText(String.valueOf(this.logisticsModel.getGoodsInfoVO().getGoodsName()));
        // No tracking entries yet: keep the default status label
        if (this.logisticsModel.getLogisticsResult().size() > 0) {
            // The code arrives as a string, such as "1", which becomes in_transit; a non-numeric
            // value makes parseInt throw.
            int status = Integer.parseInt(this.logisticsModel.getLogisticsResult().get(0).getDeliverystatus());
            deliveryStatusText.setText(statusLabels[status]);
        }
        if(this.logisticsModel.getLogisticsResult().size() > 0){
            // The model's list must really be an ArrayList for this cast. An empty list leaves the
            // adapter's earlier entries in place.
            logisticsAdapter.setLogisticsList((ArrayList<LogisticsModel1.LogisticsResultBean>) this.logisticsModel.getLogisticsResult());
        }
    }

    /**
     * Same bit logic as ImageDetailActivity.setWindowFlag: sets the bits when on is true and
     * clears them otherwise.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags = on ? (winParams.flags | bits) : (winParams.flags & ~bits);
        win.setAttributes(winParams);
    }
}
