/*
 * Shows one shop's header (name, logo, location, follow state) and a two-column staggered grid of
 * its products, all supplied by StoreDetailsModel through LiveData observed in onCreate. The shop
 * id comes from the "shopId" intent extra and is used both for the shop info request and for every
 * product page request. A follow button toggles the follow state through the model, or sends users
 * without a saved token to phone verification first. Scrolling near the bottom of the
 * NestedScrollView asks the model for further product pages, gated by the currentPage and
 * totalPages counters that showProducts and the scroll listener share.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.ShopInfo;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import loading.LoadingDialog;

import org.json.JSONObject;

public class StoreDetailsActivity extends AppCompatActivity implements OnItemLongClickListener {
    StoreDetailsModel model;
    ImageButton contactButton;
    ImageView followIcon;
    TextView followText;
    LinearLayout followParent;
    RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Set by showShopInfo; the follow click handler reads isFavorite and pkId from it to choose
     * between following and unfollowing.
     */
    private ShopInfo shopInfo;
    private String shopId = "";
    private NestedScrollView scrollView;
    /**
     * Recomputed in showProducts as the product count divided by 20, using integer division.
     */
    private int totalPages = 1;
    /**
     * Next page to request; starts at 2 and goes up by one after each request made by the scroll
     * listener.
     */
    private int currentPage = 2;

    /**
     * Fills the header from the observed shop info and keeps it in shopInfo. The location is
     * province plus city, each with a specific trailing character removed when present. The follow
     * button is made visible here, and its icon, text, color and background are set to match
     * isFavorite, where 1 means followed.
     */
    private void showShopInfo(ShopInfo info) {
        shopInfo = info;
        TextView storeName = findViewById(R.id.storeName);
        storeName.setText(shopInfo.shopName);
        ImageView storeImg = findViewById(R.id.storeImg);
        Picasso.get().load(shopInfo.shopLogoPic).fit().centerCrop().into(storeImg);
        TextView storeLocation = findViewById(R.id.storeLocation);
        String province = shopInfo.province;
        // The last character is compared with a fixed suffix. An empty province gives an
        // empty suffix and is kept as it is.
        String provinceIndex = province.isEmpty() ? "" : province.substring(province.length() - 1);
        if (provinceIndex.equals("\u7701")) {
            province = province.substring(0, province.length() - 1);
        }
        // Same rule as the province: an empty city is kept, and a matching trailing character
        // is dropped.
        String cityIndex = shopInfo.city.isEmpty() ? "" : shopInfo.city.substring(shopInfo.city.length() - 1);
        String city = shopInfo.city;
        if (cityIndex.equals("\u5e02")) {
            city = city.substring(0, city.length() - 1);
        }

        // Both parts are joined with no separator.
        storeLocation.setText(province + city);
        followParent.setVisibility(View.VISIBLE);
        if (shopInfo.isFavorite == 1) {
            followIcon.setVisibility(View.GONE);
            followText.setText(getResources().getString(R.string.followed));
            followText.setTextColor(getResources().getColor(R.color.text_main_soft));
            followParent.setBackground(getResources().getDrawable(R.drawable.corner_12_white_shape));
        } else {
            followIcon.setVisibility(View.VISIBLE);
            followText.setText(getResources().getString(R.string.follow));
            followText.setTextColor(getResources().getColor(R.color.white));
            followParent.setBackground(getResources().getDrawable(R.drawable.store_detail_supper_shape));
        }
    }

    /**
     * Hands the observed list to the adapter and derives totalPages from its size, e.g. 40
     * products give 2 and 19 give 0.
     */
    private void showProducts(ArrayList products) {

        adapter.setGoods(products);
        totalPages = products.size() / 20;

    }

    /**
     * Sets or clears the given flag bits on the window's layout params and writes the params back,
     * since changing the fetched params alone does not update the window.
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
    public void onItemLongClick(View view, int position) {
        Intent intent = new Intent(this, ProductDetailActivityNew.class);
        intent.putExtra("pkId", adapter.getGood(position).pkId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar. The translucent status flag is then cleared
        // so the transparent status bar color can take effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(StoreDetailsActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        StoreDetailsActivity.this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_store_details);

        // Called again after setContentView; this value replaces the earlier one, so LAYOUT_STABLE
        // is dropped and the light status bar style, with dark icons, is added.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        shopId = getIntent().getStringExtra("shopId");
        model = new ViewModelProvider(StoreDetailsActivity.this).get(StoreDetailsModel.class);
        // The model is attached to this activity before any load is requested.
        model.onActivityAttached(this);
        ImageButton backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreDetailsActivity.this.finish();
            }
        });
        contactButton = findViewById(R.id.contact_shop);
        followIcon = findViewById(R.id.follow_icon);
        followText = findViewById(R.id.follow_text);
        followParent = findViewById(R.id.follow_parent);

        recyclerView = findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created before the observers below are registered, because showProducts
        // and the click listener use it.
        adapter = new RecyclerViewAdapter(this, true, 2);
        recyclerView.setAdapter(adapter);
        followParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing token in the "user_info" preferences counts as not logged
                // in.
                SharedPreferences sharedPref = StoreDetailsActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                String value = sharedPref.getString("token", "");
                if (value.equals("")) {

                    Intent intent = new Intent(StoreDetailsActivity.this, VerifyPhoneActivityV3.class);
                    StoreDetailsActivity.this.startActivity(intent);
                } else {
                    try {
                        // The dialog is dismissed only inside the observer, so it stays up until
                        // the model posts a follow result.
                        final LoadingDialog dialog = LoadingDialog.show(StoreDetailsActivity.this, "", true, false, null);
                        if (shopInfo.isFavorite == 0) {
                            JSONObject reqJson = new JSONObject();
                            reqJson.put("shopId", shopInfo.pkId);
                            model.followStore(reqJson);
                            model.getFollowResult().observe(StoreDetailsActivity.this, new Observer<CommentResponseBean>() {
                                @Override
                                public void onChanged(@Nullable CommentResponseBean info) {
                                    dialog.dismiss();
                                    // A null result just closes the dialog and leaves the follow
                                    // state as it was; a non-null one marks the shop followed and
                                    // updates the button.
                                    if (null != info) {
                                        shopInfo.isFavorite = 1;
                                        followIcon.setVisibility(View.GONE);
                                        followText.setText(getResources().getString(R.string.followed));
                                        followText.setTextColor(getResources().getColor(R.color.text_main_soft));
                                        followParent.setBackground(getResources().getDrawable(R.drawable.corner_12_white_shape));

                                    }

                                }
                            });
                        } else {
                            JSONObject reqJson = new JSONObject();
                            reqJson.put("shopId", shopInfo.pkId);
                            model.unfollowStore(reqJson);
                            model.getFollowResult().observe(StoreDetailsActivity.this, new Observer<CommentResponseBean>() {
                                @Override
                                public void onChanged(@Nullable CommentResponseBean info) {
                                    dialog.dismiss();
                                    // Mirror of the follow branch: a non-null result marks the
                                    // shop unfollowed and restores the unfollowed button style.
                                    if (null != info) {
                                        shopInfo.isFavorite = 0;
                                        followIcon.setVisibility(View.VISIBLE);
                                        followText.setText(getResources().getString(R.string.follow));
                                        followText.setTextColor(getResources().getColor(R.color.white));
                                        followParent.setBackground(getResources().getDrawable(R.drawable.store_detail_supper_shape));

                                    }

                                }
                            });
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }

                }


            }
        });

        // Shop info is requested once here; the first page of products is not requested in this
        // class, and the scroll listener starts from page 2.
        model.loadShopInfo(shopId);
        model.getShopInfo().observe(StoreDetailsActivity.this, this::showShopInfo);
        model.getProductList().observe(StoreDetailsActivity.this, this::showProducts);
        adapter.setOnItemClickListener(this);
        scrollView = findViewById(R.id.ScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Near the bottom: request the next page of products
                if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 10) {
                    Log.i("Home",    scrollY + "," +  v.getMeasuredHeight()+"," +  v.getChildAt(0).getMeasuredHeight());

                    // With the initial values (page 2, totalPages 1), 2 - 1 = 1 loads page 2 and
                    // moves to 3; then 3 - 1 = 2 blocks further loads until showProducts raises
                    // totalPages, e.g. to 2 after 40 products.
                    if (currentPage - totalPages < 2) {
                        model.loadProducts(shopId, currentPage);
                        currentPage++;
                    }
                }

            }
        });


    }
}
