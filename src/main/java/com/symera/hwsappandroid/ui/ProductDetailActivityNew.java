/*
 * Shows one product's detail page as a RecyclerView of typed sections inside a NestedScrollView.
 * onCreate reads the goods id from an ACTION_VIEW link's pkId query parameter or from the "pkId"
 * extra. It then builds the view model, adapter and floating video controller and runs the setup
 * methods. ProductDetailModel sends banner data through a listener and goods info through
 * LiveData, and bindGoodInfo appends the page sections and copies ids into the shared AddToCart.
 * Scroll position drives the tab highlight, the header fade and whether a playing banner video
 * moves into a small floating window; onPause and onStart pause that video and restore its
 * position. Cart, buy-now, favorite, chat, shop and share actions open the one-key login page
 * first when the user is not logged in.
 */
package com.symera.hwsappandroid.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.databinding.ActivityProductDetailNewBinding;
import com.symera.hwsappandroid.model.AddToCart;
import com.symera.hwsappandroid.model.GoodInfo;
import com.symera.hwsappandroid.model.GoodsSpec;
import com.symera.hwsappandroid.model.GoodsSpecMap;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.Params;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.model.WXShareFriendCircleModel;
import com.symera.hwsappandroid.ui.adapter.ProductDetailActivityAdapter;
import com.symera.hwsappandroid.ui.cart.ShoppingCartAssist;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.CartManager;
import com.symera.hwsappandroid.util.ClickDebounce;
import com.symera.hwsappandroid.util.GlideProvider;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.symera.hwsappandroid.video.SmallVideoController;
import com.symera.hwsappandroid.view.ContentViewProvider;
import com.symera.hwsappandroid.view.DialogManager;
import com.symera.hwsappandroid.view.DialogParams;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.SelectCommoditySpecDialog;

import app.productdetail.EvaluateController;
import app.productdetail.TabBarController;

import loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import smallwindow.SmallWindowController;
import smallwindow.SmallWindowPlayer;

public class ProductDetailActivityNew extends BaseActivity {

    /**
     * Tab bar built in setupScrollTabs. Tab taps scroll the page, and the scroll listener moves
     * the highlight back with selectTab.
     */
    private TabBarController scrollIndicator;
    /**
     * The keyboard listener in onCreate resets this field to 1 when the keyboard closes. The null
     * check lets that listener run while no field is bound.
     */
    private EditText quantityEdit;

    /**
     * Built on the first "all evaluate" tap and reused after that. Each later open only refreshes
     * its read-only flag and reloads the evaluations.
     */
    EvaluateController evaluateDialog;
    /**
     * Created on the first share tap in the share dialog. Both share methods call sendReq on it
     * from image-load callbacks, so it must exist before either is called.
     */
    private IWXAPI wxApi;
    private Button addToCartBtn;
    private Button buyNowBtn;
    /**
     * Built on the first showShareDialog call; later calls show this same instance again.
     */
    private Dialog shareDialog;

    /**
     * Comes from the link query or the intent extra. It is used to load the goods, to favorite and
     * unfavorite, in the mini program path and in the timeline share payload.
     */
    public String goodsPkId = "";
    public String description = "";
    public String webpageUrl = "";
    public String title = "";
    /**
     * Set from goods.price each time bindGoodInfo runs.
     */
    public String goodsPrice;
    /**
     * This list and the two below are replaced with the lists from specInfoMap in bindGoodInfo.
     * The empty starting lists are seen only before goods info arrives.
     */
    ArrayList<String> specList1 = new ArrayList<>();
    ArrayList<String> specList2 = new ArrayList<>();
    ArrayList<GoodsSpecMap> goodsSpecMaps = new ArrayList<>();
    ArrayList<Params> paramsList = new ArrayList<>();
    ArrayList<Params> selectedParams = new ArrayList<>();

    GoodsSpec goodsSpec = new GoodsSpec();
    /**
     * Created in onCreate. bindGoodInfo fills its goods, shop and sn ids, and a spec confirm fills
     * goodsSpecId and goodsNum before it is sent with viewModel.addToCart.
     */
    AddToCart addToCart;
    /**
     * Starts as an empty instance and is replaced in bindGoodInfo. Click handlers that read its
     * goods or goodsShop fields depend on that replacement having happened.
     */
    GoodInfo goodInfo = new GoodInfo();

    /**
     * Copied into addToCart.goodsNum in bindGoodInfo. A spec confirm then overwrites
     * addToCart.goodsNum with the count chosen in the dialog.
     */
    public int goodsNum = 1;
    /**
     * Set by the two bottom buttons just before showSpecDialog. It decides whether a confirmed
     * spec goes to the cart request or opens BuyNowActivity.
     */
    public boolean isBuyNow = false;
    /**
     * Tracks the star icon. It is set from canFavorite in bindGoodInfo and flipped at once by each
     * star tap, before the server answers.
     */
    public boolean isFavorite = false;
    public boolean isSpecLoaded = false;
    /**
     * Cleared on every add-to-cart confirm and set on the first success, so a repeated "success"
     * does not count twice.
     */
    public boolean isAddedToCart = false;
    /**
     * Holds the last string delivered by the favorite result LiveData.
     */
    public String pendingFavoriteSpec;

    /**
     * bindGoodInfo appends to this list through addGoodsDetailImages and never clears it, so a
     * second delivery of goods info adds the URLs again.
     */
    ArrayList<String> detailImageUrls = new ArrayList<>();

    /**
     * Kept in step by the drawer listener. The back button and the back key close the drawer first
     * while this is true.
     */
    boolean isDrawerOpen = false;
    /**
     * Read only by shareWebpageToWeChat. The timeline share tap sets it just before calling, and
     * the friend tap sets the session scene.
     */
    private int wxScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Static reference set in onCreate and cleared in onDestroy, so it stays non-null only while
     * this activity is alive.
     */
    public static ProductDetailActivityNew instance = null;
    ActivityProductDetailNewBinding binding;
    private boolean isLoaded = false;
    /**
     * Copy of videoPosition taken in onStart and passed to the adapter as the seek time.
     */
    long savedVideoPosition = 0;
    private boolean isScrollTop = true;
    /**
     * Set in onPause when the floating window was showing. onStart clears it once the controller
     * has a player.
     */
    private boolean resumeVideoPending;
    String pendingTitle = "";
    String pendingDesc = "";
    /**
     * Written through setVideoPosition; onStart uses it as the position to restore.
     */
    long videoPosition; //视频当前观看截至时间
    /**
     * Last vertical offset reported by the scroll listener.
     */
    private float scrollY;
    ProductDetailActivityAdapter adapter;
    ProductDetailModel viewModel;
    /**
     * Built in onCreate as a SmallVideoController. Most code casts it back to that type to reach
     * the player, the ratio and the close and hide calls.
     */
    private SmallWindowPlayer<MyGSYVideoPlayer> videoPlayer; //我们自定义的Video
    /**
     * The same object as videoPlayer, seen as a SmallWindowController. The scroll listener uses it
     * to open the floating window.
     */
    private SmallWindowController  videoPlayerHelper;
    /**
     * True after the user closes the floating window or after autoplay moves the video back
     * inline. While true, the scroll listener does not reopen the floating window; the close
     * callback writes the controller's answer back here.
     */
    private boolean videoPaused;

    /**
     * The cast requires the object built in onCreate to also be a SmallWindowController. It must run
     * after videoPlayer is assigned.
     */
    private void bindVideoHelper() {
        videoPlayerHelper =(SmallWindowController) videoPlayer;
    }
    /**
     * Only isOnSale == 1 counts as on sale. Any other value shows the removed overlay, makes both
     * buy buttons unclickable and greys their text; bindGoodInfo calls this last.
     */
    private void updateBuyButtons() {
        if (goodInfo.goods.isOnSale == 1) {
            binding.commodityRemove.setVisibility(View.GONE);
            addToCartBtn.setClickable(true);
            buyNowBtn.setClickable(true);
            addToCartBtn.setTextColor(getResources().getColor(R.color.white));
            buyNowBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.commodityRemove.setVisibility(View.VISIBLE);
            addToCartBtn.setClickable(false);
            buyNowBtn.setClickable(false);
            addToCartBtn.setTextColor(getResources().getColor(R.color.white_4));
            buyNowBtn.setTextColor(getResources().getColor(R.color.white_4));
        }
    }
    /**
     * Bound to the floating window's close icon. It marks the video paused so scrolling will not
     * reopen the window, pauses the floating player when one is set, then closes the window.
     */
    private void onVideoPlayClick(View view) {
            videoPaused = true;
            if (((SmallVideoController) videoPlayer).getPlayer()!=null) {
                ((SmallVideoController) videoPlayer).getPlayer().onVideoPause();
            }
            updateVideoFullscreen();

    }

    private void scrollToTop(View v){
        binding.nsv.scrollTo(0,0);
    }
    /**
     * Adapter callback. It acts only while the floating window is visible: it marks the video
     * paused and closes the window; when the window is hidden nothing happens.
     */
    private void onAutoPlayRequested() {
        boolean visible = binding.floatView.getVisibility() == View.VISIBLE;
        if (visible) {
            videoPaused = true;
            updateVideoFullscreen();
        }
    }

    /**
     * Called for each goods-info emission. It appends, in order, the info section (type 7),
     * evaluations (8), shop (28) and detail images (2), then starts the recommendation request (3)
     * and updates the buy buttons. The banner item (type 10) is appended by initProductData's
     * listener instead, so its place depends on when that listener runs.
     */
    private void bindGoodInfo(GoodInfo goodInfo1) {
        adapter.addData(new MultipleItem<>(7, 4, goodInfo1));
        goodInfo = goodInfo1;

        goodsPrice = goodInfo1.goods.price;
        // canFavorite true is shown as already favorited: selected star and isFavorite true.
        if (goodInfo1.canFavorite) {
            binding.favoriteStar.setImageResource(R.mipmap.favorite_star_select);
            isFavorite = true;
        } else {
            binding.favoriteStar.setImageResource(R.mipmap.favorite_star);
            isFavorite = false;
        }

        goodsSpecMaps = goodInfo.specInfoMap.goodsSpecMap;
        specList1 = goodInfo.specInfoMap.goodsSpecValue1List;
        specList2 = goodInfo.specInfoMap.goodsSpecValue2List;
        // addToCart.goodsNum gets the current goodsNum here, normally 1; the spec dialog sets the
        // real count later.
        addToCart.goodsId = goodInfo.goods.pkId;
        addToCart.shopId = goodInfo.goods.shopId;
        addToCart.goodsNum = goodsNum;
        addToCart.goodsSn = goodInfo.goods.goodsSn;

        // The same goodsVideoSpec flag sets the adapter's title layout and the floating
        // controller's aspect ratio.
        adapter.setTitleFlag(goodInfo1.goods.goodsVideoSpec);
        adapter.notifyDataSetChanged();
        ((SmallVideoController) videoPlayer).setRatio(goodInfo.goods.goodsVideoSpec);

        // With "1" the white header icons show fully and the black ones start at alpha 0, and the
        // scroll fade raises the black ones. With any other value the white icons are removed and
        // the black ones also start at alpha 0.
        if (goodInfo.goods.goodsVideoSpec.equals("1")){
            binding.backBlack.setAlpha(0);
            binding.backWhite.setAlpha(1);
            binding.shareBlack.setAlpha(0);
            binding.shareWhite.setAlpha(1);
            binding.cartBlack.setAlpha(0);
            binding.cartWhite.setAlpha(1);
        }else{
            binding.backWhite.setVisibility(View.GONE);
            binding.shareWhite.setVisibility(View.GONE);
            binding.cartWhite.setVisibility(View.GONE);
            binding.backBlack.setAlpha(0);
            binding.shareBlack.setAlpha(0);
            binding.cartBlack.setAlpha(0);
        }

        // Wraps the appraise list in a fresh ProduceDetailEvaluateBean so the evaluation section
        // gets the same shape as a loaded evaluation page. With no list, an empty bean still adds
        // the section.
        if (goodInfo.appraiseList!=null){
                ArrayList<ProduceDetailEvaluateBean.Data.ListBean> list = new ArrayList<>();
                ProduceDetailEvaluateBean.Data bean = new ProduceDetailEvaluateBean.Data();
                bean.setList(list);
                ProduceDetailEvaluateBean evaluateBean = new ProduceDetailEvaluateBean();
                evaluateBean.setData(bean);
                for (int i = 0; i < goodInfo.appraiseList.size(); i++) {
                    evaluateBean.data.list.add(goodInfo.appraiseList.get(i));
                }
                // The total is parsed from a string: "12" gives 12 and sets the adapter's
                // evaluation count to 12. A value that is not a number makes Integer.parseInt
                // throw, and the sections after this one are not added.
                evaluateBean.data.setTotal(Integer.parseInt(goodInfo.appraiseAllNum.appraiseAllNum));
                adapter.setEvaluateCount(evaluateBean.getData().getTotal());
                adapter.addData(new MultipleItem<>(8, 4, evaluateBean));
        }else{
            adapter.addData(new MultipleItem<>(8, 4, new ProduceDetailEvaluateBean()));
        }

        adapter.addData(new MultipleItem<>(28, 4, goodInfo.goodsShop));
        addGoodsDetailImages();
        loadRecommendGoods();
        updateBuyButtons();

    }

    /**
     * Adds the whole detail list as one adapter item, then collects each image URL into
     * detailImageUrls.
     */
    private void addGoodsDetailImages() {
        adapter.addData(new MultipleItem<>(2, 4, goodInfo.goods.goodsDetail));
        for (int i = 0; i < goodInfo.goods.goodsDetail.size(); i++) {
            detailImageUrls.add(goodInfo.goods.goodsDetail.get(i).goodsDetailImg);
        }
    }

    /**
     * Tied to this activity's lifecycle. Every new value calls bindGoodInfo, which appends
     * sections rather than replacing them.
     */
    private void observeGoodInfo() {
        viewModel.getGoodInfo().observe(this, goodInfo1 -> bindGoodInfo(goodInfo1));
    }

    private void setupFavoriteButton() {
        binding.favoriteStar.setOnClickListener(new View.OnClickListener() {
            // Only "success" clears the flag; the tap has already cleared it and swapped the icon.
            private void onUnfavoriteResult(String result) {
                if (result.equals("success")) {
                    isFavorite = false;
                }
            }
            // Any delivered string is stored and the star is marked favorited.
            private void onFavoriteResult(String result) {
                pendingFavoriteSpec = result;
                isFavorite = true;
            }

            @Override
            public void onClick(View v) {
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                    return;
                }
                // The icon and flag change before the request is sent, so the star reacts at once
                // whatever the server answers.
                if (isFavorite) {
                    binding.favoriteStar.setImageResource(R.mipmap.favorite_star);
                    isFavorite = false;
                    viewModel.cancelFavorite(goodsPkId);
                    // getResult() is also used by the add-to-cart flow. Removing its observers
                    // here drops any add-to-cart observer still waiting, and then only the
                    // unfavorite handler listens.
                    viewModel.getResult().removeObservers(ProductDetailActivityNew.this);
                    viewModel.getResult().observe(ProductDetailActivityNew.this, s -> onUnfavoriteResult(s));
                } else {
                    binding.favoriteStar.setImageResource(R.mipmap.favorite_star_select);
                    viewModel.addFavorite(goodsPkId);
                    viewModel.getFavoriteResult().observe(ProductDetailActivityNew.this, s -> onFavoriteResult(s));
                }
            }
        });

    }

    /**
     * Starts the goods load. The banner listener gives the adapter the video, cover, image and
     * thumb URLs, appends the banner item (type 10) and hands the first carousel view to the
     * floating controller when that view is a MyGSYVideoPlayer.
     */
    private void initProductData() {
        viewModel.loadGoodsInfo(goodsPkId);
        viewModel.setOnBannerLoadListener((imageUrls, carouselViews, videoUrl, coverUrl, thumbUrl) -> {
            adapter.setVideoUrl(videoUrl);
            adapter.setCoverUrl(coverUrl);
            adapter.setImageUrls(imageUrls);
            adapter.setCarouselViews(carouselViews);
            adapter.setThumbUrl(thumbUrl);
            adapter.addData(new MultipleItem<>(10, 4));
            if (videoPlayer instanceof SmallVideoController) {
                if (!carouselViews.isEmpty()&&carouselViews.get(0) instanceof MyGSYVideoPlayer)
                ((SmallVideoController) videoPlayer).setPlayer((MyGSYVideoPlayer)carouselViews.get(0));
            }
        });
    }
    /**
     * Opens the chat screen with shop and goods extras. Any exception while reading goodInfo's
     * nested fields is caught, and the screen is not started.
     */
    private void setupServiceButton() {
        LinearLayout callPhoneBtn = findViewById(R.id.serviceBtn);
        callPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                } else {
                    try {
                        Intent intent = new Intent(getApplicationContext(), MultiEmotionActivity.class);
                        intent.putExtra("shopId", goodInfo.goodsShop.pkId);
                        intent.putExtra("shopName", goodInfo.goodsShop.shopName);
                        intent.putExtra("shopLogoPic", goodInfo.goodsShop.shopLogoPic);
                        intent.putExtra("bizClientId", goodInfo.goodsShop.bizClientId);
                        intent.putExtra("operatorId", goodInfo.bizUserId);
                        intent.putExtra("goods_pkId", goodInfo.goods.pkId);
                        intent.putExtra("goods_price", goodInfo.goodsPrice.price);
                        intent.putExtra("isDetail", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
    }
    /**
     * Tab 1 has no case, so selecting it does not scroll. The other offsets are cumulative section
     * heights from the adapter, minus SizeUtils.dp2px(70), cast to int, then plus 5.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupScrollTabs() {
        // Each tap scrolls the NestedScrollView to a computed offset. The scroll listener below
        // then picks the highlighted tab again from the resulting offset.
        scrollIndicator = new TabBarController(binding.navigationParent, activityContext);
        scrollIndicator.setListener(new TabBarController.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 0:
                        binding.nsv.scrollTo(0,0);
                        break;
                    case 2:
                        // Example: head 600, llRoot 400 and SizeUtils.dp2px(70) at 210 give 795. That is
                        // five past the 790 boundary the scroll listener tests with ">", so the
                        // landing position falls inside the following range.
                        binding.nsv.scrollTo(0,(int)((adapter.getHeadHeight()+adapter.getLlRootHeight())-SizeUtils.dp2px(70))+5);
                        break;
                    case 3:
                        // Same form as case 2, with the clRoot height added.
                        binding.nsv.scrollTo(0,(int)((adapter.getHeadHeight()+adapter.getLlRootHeight()+adapter.getClRootHeight())-SizeUtils.dp2px(70))+5);
                        break;
                    case 4:
                        // Adds the image scroll offset and subtracts dp2px(22) instead of
                        // dp2px(70), so this tab lands further down than the same sum with the 70
                        // dp margin.
                        binding.nsv.scrollTo(0,(int)((adapter.getHeadHeight()+adapter.getLlRootHeight()+adapter.getClRootHeight()+adapter.getImageScrollOffset())-SizeUtils.dp2px(22))+5);
                        break;
                }
            }
        });
        // The header tab bar starts fully transparent and fades in with scrolling.
        scrollIndicator.setContainerAlpha(0);
        // The floating window's player is placed in llSmallVideo; onDestroy releases whatever
        // single child that container holds.
        if (videoPlayer instanceof SmallVideoController){
            ((SmallVideoController)videoPlayer).setContainer(binding.llSmallVideo);
        }
        binding.nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: head 600, llRoot 400, clRoot 500, image offset 1000 and dp2px(70) at
                // 210 give boundaries 790, 1290 and 2290 + dp2px(48). Offsets 1..790 select tab 0,
                // 791..1290 tab 1, the next range tab 2 and anything beyond tab 3. The back-to-top
                // icon shows from tab 2 on.
                if (scrollY<20) isScrollTop=true;
                if (scrollY>0&&scrollY<=adapter.getHeadHeight()+adapter.getLlRootHeight()-SizeUtils.dp2px(70)) {
                    scrollIndicator.selectTab(0);
                    binding.ivBackToTop.setVisibility(View.GONE);
                }else if (scrollY>adapter.getHeadHeight()+adapter.getLlRootHeight()-SizeUtils.dp2px(70)&&
                        scrollY<=adapter.getHeadHeight()+adapter.getLlRootHeight()+adapter.getClRootHeight()-SizeUtils.dp2px(70)
                ){
                    scrollIndicator.selectTab(1);
                    binding.ivBackToTop.setVisibility(View.GONE);
                }else if (scrollY>adapter.getHeadHeight()+adapter.getLlRootHeight()+adapter.getClRootHeight()-SizeUtils.dp2px(70)&&
                        scrollY<=adapter.getHeadHeight()+adapter.getLlRootHeight()+adapter.getClRootHeight()+adapter.getImageScrollOffset()-SizeUtils.dp2px(70)+SizeUtils.dp2px(48)
                ){
                    scrollIndicator.selectTab(2);
                    binding.ivBackToTop.setVisibility(View.VISIBLE);
                }else {
                    // Offset 0 fails every range check because the first range needs scrollY > 0.
                    // It ends here, hides back-to-top and keeps the current tab.
                    if (scrollY==0){
                        binding.ivBackToTop.setVisibility(View.GONE);
                    }else{
                        scrollIndicator.selectTab(3);
                        binding.ivBackToTop.setVisibility(View.VISIBLE);
                    }
                }

                // Header fade is scrollY / headHeight: scrollY 300 with head 600 gives 0.5. It is
                // skipped while getHeadHeight() returns 0 or less, so there is no division by
                // zero.
                float range = adapter.getHeadHeight();
                ProductDetailActivityNew.this.scrollY = scrollY;
                if (adapter.getHeadHeight() > 0) {
                    float alpha =   Math.abs(scrollY) / range;
                        scrollIndicator.setContainerAlpha(alpha);
                        binding.titleParent.setAlpha(alpha);
                        binding.searchParent.setAlpha(alpha);
                        // With head 600, any offset above 6 px gives alpha above 0.01 and hides
                        // the white icons, leaving the fading black set.
                        if (alpha>0.01){
                            binding.backWhite.setVisibility(View.INVISIBLE);
                            binding.shareWhite.setVisibility(View.INVISIBLE);
                            binding.cartWhite.setVisibility(View.INVISIBLE);
                        }else{
                            binding.backWhite.setVisibility(View.VISIBLE);
                            binding.shareWhite.setVisibility(View.VISIBLE);
                            binding.cartWhite.setVisibility(View.VISIBLE);
                        }
                        binding.backBlack.setAlpha(alpha);
                        binding.shareBlack.setAlpha(alpha);
                        binding.cartBlack.setAlpha(alpha);
                        if ((float) Math.abs(scrollY) / range > 1) {
                            int t = Math.abs(scrollY);
                        }
                }
                // Past 1000 px the floating window opens only when the inline player is playing,
                // the user has not paused it and the window is hidden. At or below 1000 px a
                // visible window is closed and the video goes back inline.
                if (scrollY>1000){
                    if (adapter.getVideoPlayer()!=null&&adapter.getVideoPlayer().getCurrentState()== GSYVideoView.CURRENT_STATE_PLAYING&&!videoPaused&&binding.floatView.getVisibility()==View.GONE){
                        videoPlayerHelper.showSmallWindow();
                    }
                }else{
                    if (videoPlayer instanceof SmallWindowPlayer){
                        if (binding.floatView.getVisibility()==View.VISIBLE)
                        updateVideoFullscreen();
                    }
                }
            }
        });
    }

    private void onResumeExtra() {
    }

    // 分享网页到微信
    private void shareWebpageToWeChat(String title, String description, String url, String imageUrl) {
        // The request is sent only from the image-load callbacks, so nothing is sent if the load
        // is cleared before it finishes. wxApi must already be set by the caller.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // 使用 Glide 异步加载图片并设置为分享图片
        GlideProvider.withContext(getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 创建一个可变的Bitmap
                        Bitmap mutableBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap thumb = mutableBitmap;
                        // The thumbnail is compressed to at most 32000 bytes, and the mutable copy
                        // is kept because recycle is false.
                        msg.thumbData = ImageUtils.compressByQuality(thumb, 32 * 1000L, false); // 压缩图片并转换为字节数组

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = wxScene;

                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // 加载失败时使用应用图标
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        Bitmap thumb = bmp;
                        msg.thumbData = ImageUtils.compressByQuality(thumb, 128 * 1000L, true); // 压缩图片并转换为字节数组

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = wxScene;

                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    // 转发到小程序
    private void shareMiniProgram(String title, String description, String imageUrl) {
        // The scene is always the friend session here, whatever wxScene holds. The page path
        // carries goodsPkId as its pkId parameter.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序的原始ID
        miniProgramObj.path = "pages/goods/goodsDetail?pkId="+goodsPkId; // 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = description;

        GlideProvider.withContext(getApplicationContext())
            .asBitmap()
            .load(imageUrl)
            .into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // 创建一个可变的Bitmap
                    Bitmap mutableBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap thumb = mutableBitmap;
                    // Both callbacks allow a 128000-byte thumbnail and recycle the source bitmap
                    // after compressing.
                    msg.thumbData = ImageUtils.compressByQuality(thumb, 128 * 1000L, true); // 压缩图片并转换为字节数组

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession; // 小程序只能分享到好友

                    wxApi.sendReq(req);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable placeholder) {
                    // 加载失败时使用应用图标
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    msg.thumbData = ImageUtils.compressByQuality(bmp, 128 * 1000L, true); // 压缩图片并转换为字节数组

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession; // 小程序只能分享到好友

                    wxApi.sendReq(req);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
    }


    /**
     * A new dialog is built on each call from the current goodInfo. A confirm with no spec id
     * shows the "choose an option" toast in both modes; otherwise the cart request or
     * BuyNowActivity follows from isBuyNow.
     */
    private void showSpecDialog(){
        SelectCommoditySpecDialog specDialog = new SelectCommoditySpecDialog(ProductDetailActivityNew.this,
                R.style.BottomDialogStyle,goodInfo);
        specDialog.setOnSpecConfirmListener(new SelectCommoditySpecDialog.OnSpecConfirmListener() {
            // Only the first "success" after a confirm does anything. It bumps the local cart
            // count by one, not by quantity, updates MainActivity, and closes the dialog.
            // getResult() is shared with the unfavorite path, so each confirm replaces the earlier
            // observers and skips the value already held. MainActivity.instance must be a live
            // MainActivity here. The loading dialog closes on every result.
            private void onAddToCartResult(SelectCommoditySpecDialog specDialog, LoadingDialog loadingDialog, String result) {
                if (result.equals("success")) {
                    if (!isAddedToCart) {
                        ToastHelper.showToast("商品已添加到购物车");
                        int cartCount =  CartManager.getInstance().getCartCount() + 1;
                        CartManager.getInstance().setCartCount(cartCount);
                        MainActivity activity = (MainActivity) MainActivity.instance;
                        activity.refreshCartBadge();
                        activity.refreshCartTotals();
                        isAddedToCart = true;
                        specDialog.dismiss();
                    }
                } else {
                    ToastHelper.showToast(result);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSpecConfirmed(GoodsSpec spec, @NonNull List<String> specList, int goods_num) {
                // A null spec gives a null id, which skips both branches and reaches the toast at
                // the end.
                addToCart.goodsSpecId = spec==null?null:spec.pkId;
                if (!isBuyNow) {
                    isAddedToCart = false;
                    if (addToCart.goodsSpecId != null) {
                        LoadingDialog loadingDialog = LoadingDialog.show(activityContext, "", true, false, null);

                        addToCart.goodsNum = goods_num;
                        viewModel.getResult().removeObservers(ProductDetailActivityNew.this);
                        // LiveData delivers its current value at once to a new active observer.
                        // When a value is already held, the first delivery is skipped; when
                        // getValue() is null, the first delivery is taken as this request's
                        // answer.
                        final boolean[] skipStale = {viewModel.getResult().getValue() != null};
                        viewModel.getResult().observe(ProductDetailActivityNew.this, result -> {
                            if (skipStale[0]) {
                                skipStale[0] = false;
                                return;
                            }
                            onAddToCartResult(specDialog, loadingDialog, result);
                        });
                        // The request is sent only after the observer is attached, so a fast
                        // answer is still seen.
                        viewModel.addToCart(addToCart);
                        return;
                    }
                } else if (addToCart.goodsSpecId != null) {
                        specDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), BuyNowActivity.class);
                        // Any exception while filling extras is caught, and the activity still
                        // starts with whatever extras were already put.
                        try {
                            intent.putExtra("goodsName", goodInfo.goods.goodsName);
                            intent.putExtra("goodsPic", goodInfo.goods.goodsPic);
                            intent.putExtra("price", spec.price);
                            intent.putExtra("goodsSpecId", addToCart.goodsSpecId);
                            intent.putExtra("goodsSpec", spec.goodsSpec);
                            intent.putExtra("goodsSpecImg", spec.goodsSpecImg);
                            intent.putExtra("bizClientId", goodInfo.goods.bizClientId);
                            intent.putExtra("auditStatus", goodInfo.goods.auditStatus);
                            intent.putExtra("canFavorite", goodInfo.canFavorite);
                            intent.putExtra("category1Id", goodInfo.goods.category1Id);
                            intent.putExtra("category2Id", goodInfo.goods.category2Id);
                            intent.putExtra("category3Id", goodInfo.goods.category3Id);
                            intent.putExtra("goodsPicPreferred", goodInfo.goods.goodsPicPreferred);
                            intent.putExtra("goodsSn", goodInfo.goods.goodsSn);
                            intent.putExtra("isOnSale", goodInfo.goods.isOnSale);
                            intent.putExtra("pkId", goodInfo.goods.pkId);
                            intent.putExtra("shopId", goodInfo.goods.shopId);
                            intent.putExtra("shopName", goodInfo.goodsShop.shopName);

                            intent.putExtra("Shop_kId", goodInfo.goodsShop.pkId);
                            intent.putExtra("province", goodInfo.goodsShop.province);

                            // Example: "Red" and "XL" give "Red;XL". A specValue1 of the literal
                            // text "null" with "XL" gives "XL", and both "null" give an empty
                            // string.
                            StringBuilder specString = new StringBuilder("");
                            if (!"null".equals(spec.specValue1)) {
                                specString.append(spec.specValue1);
                                if (!"null".equals(spec.specValue2)) {
                                    specString.append(";" + spec.specValue2);
                                }
                            } else {
                                if (!"null".equals(spec.specValue2)) {
                                    specString.append(spec.specValue2);
                                }
                            }
                            intent.putExtra("spec", specString.toString());

                            intent.putExtra("amount", goods_num);
                            intent.putExtra("stock", spec.stock);
                        } catch (Exception ex) {

                        }
                        startActivity(intent);
                        return;
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.choose_an_option), Toast.LENGTH_SHORT).show();
            }
        });
        specDialog.show();
    }

    private void showShareDialog(){
        // The first call builds the dialog through DialogManager.show and inflates the layout
        // once; later calls only show the stored dialog again.
        if (shareDialog==null) {
            DialogParams dialogParams = new DialogParams.Builder()
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackground(new ColorDrawable(Color.TRANSPARENT))
                    .setWindowAnimations(R.style.DialogAnimation)
                    .setGravity(Gravity.BOTTOM)
                    .build();
            shareDialog = DialogManager.show(activityContext,
                    new ContentViewProvider() {
                        @Override
                        public View getContentView() {
                            View view = LayoutInflater.from(activityContext).inflate(R.layout.product_share_dialog, null);
                            TextView cancel = view.findViewById(R.id.cancel);
                            LinearLayout wechat = view.findViewById(R.id.wechat);
                            LinearLayout friend = view.findViewById(R.id.friend);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                }
                            });
                            wechat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checks that WeChat is installed, by its package name, before
                                    // any API object is created.
                                    if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                                        ToastUtils.showShort("请先安装微信");
                                        return;
                                    }
                                    if (wxApi == null) {
                                        wxApi = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID", false);
                                    }
                                    wxScene = SendMessageToWX.Req.WXSceneSession; // 分享到好友
                                    // Shares a mini program card with the goods name as title,
                                    // goods spec as description and goods picture as thumbnail.
                                    shareMiniProgram(goodInfo.goods.goodsName, goodInfo.goods.goodsSpec,  goodInfo.goods.goodsPic);
                                    shareDialog.dismiss();
                                }
                            });
                            friend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                                        ToastUtils.showShort("请先安装微信");
                                        return;
                                    }
                                    if (wxApi == null) {
                                        wxApi = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID", false);
                                    }

                                    wxScene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
                                    // The goods picture, price, name and id are serialized to JSON
                                    // with Gson and appended to the share link as its data
                                    // parameter.
                                    String entity = new Gson().toJson(new WXShareFriendCircleModel(goodInfo.goods.goodsPic,
                                            goodInfo.goods.price,
                                            goodInfo.goods.goodsName,
                                            goodsPkId));
                                    shareWebpageToWeChat(goodInfo.goods.goodsName, goodInfo.goods.goodsSpec,"https://www.shop.example/share?data="+entity, goodInfo.goods.goodsPic);
                                    shareDialog.dismiss();
                                }
                            });
                            return view;
                        }
                    }, dialogParams);
        }else{
            shareDialog.show();
        }
    }

    /**
     * Both buttons skip taps that ClickDebounce reports as too fast. They set isBuyNow before
     * opening the same spec dialog, and the spec confirm reads that flag.
     */
    private void setupBottomButtons() {
        addToCartBtn = findViewById(R.id.addToCartBtn);
        addToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickDebounce.isFastClick()){
                    return;
                }
                isBuyNow = false;
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                } else {
                    showSpecDialog();
                }
            }
        });
        buyNowBtn = findViewById(R.id.BuyNowBtn);
        buyNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickDebounce.isFastClick()){
                    return;
                }
                isBuyNow = true;
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                } else {
                    showSpecDialog();
                }
            }
        });
    }
    /**
     * The request is sent with empty RequestParams. The recommendation section (type 3) is
     * appended only when the model and its data are non-null and the data holds at least one item.
     */
    private void loadRecommendGoods() {
        viewModel.loadRecommendGoods(new RequestParams(), new ProductDetailModel.OnRecommendListener() {
            @Override
            public void onResult(RecommendGoodsModel model) {
                if (model!=null) {
                    if (model.getData() != null) {
                        if (model.getData().size()>0){
                            adapter.addData(new MultipleItem<>(3, 4, model.getData()));
                        }
                    }
                }
            }
        });
    }
    /**
     * Gives "webpage" followed by the current millisecond time, or just the digits when type is
     * null, so requests sent in different milliseconds get different transaction ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * The shop button opens the store only after login, when goodsShop exists and its pkId is not
     * the empty string.
     */
    private void setupShopAndCartButtons() {
        LinearLayout shopBtn = findViewById(R.id.shopBtn);
        shopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                } else {
                    if (goodInfo != null && goodInfo.goodsShop != null) {
                        Intent intent = new Intent(activityContext, StoreDetailsNewActivity.class);
                        intent.putExtra("shopId", goodInfo.goodsShop.pkId);
                        if (!goodInfo.goodsShop.pkId.equals("")){
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        RelativeLayout cartBtn = findViewById(R.id.cartBtn);
        cartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtils.isLoggedIn()) {
                    new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                } else {
                    Intent intent =  new Intent(getApplicationContext(), ShoppingCartAssist.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Closes the floating window, passing the current paused flag. The close callback stores the
     * controller's flag back into videoPaused and restarts the adapter's carousel.
     */
    private void updateVideoFullscreen() {
        ((SmallVideoController) videoPlayer).close(videoPaused, new SmallWindowController.OnCloseListener() {
            @Override
            public void onClose(boolean b) {
                videoPaused = b;
                adapter.resumeCarousel();
            }
        });
    }
    private void setupDrawer() {
        // Locked closed, so the drawer opens only from code. It is unlocked once opened, so the
        // user can swipe it shut.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isDrawerOpen = true;
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Restores the header views that the evaluate tap hid before opening the drawer.
                isDrawerOpen = false;
                binding.allEvaluate.setVisibility(View.GONE);
                binding.searchParent.setVisibility(View.VISIBLE);
                binding.rightParent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Child clicks are routed by item type: 7 opens sharing, 8 opens all evaluations, and 28
        // opens the store or the chat.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (((MultipleItem) adapter.getItem(position)).getItemType()){
                    case 7:
                        if (view.getId() == R.id.share_parent){
                            showShareDialog();
                        }
                        break;
                    case 8:
                        if (view.getId() == R.id.all_evaluate){
                            if (!LoginUtils.isLoggedIn()) {
                                new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                            } else {
                                if (evaluateDialog==null){
                                    evaluateDialog = new EvaluateController(activityContext,binding.drawerLayoutChild.getRoot());
                                    evaluateDialog.setModel(viewModel);
                                    evaluateDialog.setActionListener(new EvaluateController.EvaluateActionListener() {
                                        @Override public void onShare() { showShareDialog(); }

                                        @Override
                                        public void onCart() {
                                            if (!LoginUtils.isLoggedIn()) {
                                                new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ShoppingCartAssist.class);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override public void onSearch() {
                                            startActivity(new Intent(activityContext, HomeSearchActivity.class));
                                        }

                                        @Override public void onBack() {
                                            binding.drawerLayout.closeDrawer(binding.drawerLayoutChild.getRoot()); }
                                    });
                                }
                                // The read-only flag is refreshed from the adapter on every open,
                                // even when the controller is reused.
                                evaluateDialog.setReadOnly(ProductDetailActivityNew.this.adapter.isNoEvaluate());
                                evaluateDialog.loadGoodsEvaluate(goodInfo.goods.pkId);

                                // The header search and right icons are hidden while the drawer
                                // shows; onDrawerClosed shows them again.
                                binding.allEvaluate.setVisibility(View.VISIBLE);
                                binding.searchParent.setVisibility(View.GONE);
                                binding.rightParent.setVisibility(View.GONE);
                                binding.drawerLayout.openDrawer(binding.drawerLayoutChild.getRoot());
                            }
                        }
                        break;
                    case 28:
                        if (view.getId() == R.id.go_intostoreLin){
                            if (!LoginUtils.isLoggedIn()) {
                                new AliOneKeyManager().showPage(ProductDetailActivityNew.this, 3000);
                            } else {
                                Intent intent = new Intent(ProductDetailActivityNew.this, StoreDetailsNewActivity.class);
                                intent.putExtra("shopId", goodInfo.goodsShop.pkId);
                                if (!goodInfo.goodsShop.pkId.equals("")){
                                    startActivity(intent);
                                }
                            }
                        }
                        if (view.getId() == R.id.take_attentionLin){
                            // Reuses the service button's handler, so its login check and chat
                            // launch apply here too.
                            findViewById(R.id.serviceBtn).performClick();
                        }
                        break;
                }
            }
        });

    }

    public void setVideoPosition(long videoPosition) {
        this.videoPosition = videoPosition;
    } //设置当前视频播放时间

    public void loginSuccess() {
        // Reloads the token with an empty-string fallback when no token is stored.
        token = UserInfoPrefs.getStringOrDefault(this, "token", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with result 1 seeks the inline player to the "time" extra (-1 when absent). It
        // then pauses unless isShouldPlaying is true; the video is muted for request 2 whatever
        // the result.
        switch (requestCode) {
            case 2:
                if (resultCode == 1) {
                    if (data!=null){
                        long time = data.getLongExtra("time", -1);
                        adapter.seekAndPlay(time);
                        if (!data.getBooleanExtra("isShouldPlaying", false))
                          adapter.getVideoPlayer().onVideoPause();
                    }

                }
                adapter.muteVideo();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityProductDetailNewBinding.inflate(getLayoutInflater())).getRoot());
        instance = ProductDetailActivityNew.this;
        BusUtils.register(this);
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        Intent intent = getIntent();
        // A non-empty action reads pkId from the data URI only for ACTION_VIEW; any other action
        // leaves goodsPkId as the empty string.
        if (!StringUtil.isNullOrEmpty(intent.getAction())) {
            Uri uri = intent.getData();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                goodsPkId = uri.getQueryParameter("pkId");
            }
        } else {
            goodsPkId = intent.getStringExtra("pkId");
        }
        binding.ivCloseSmallVideo.setOnClickListener(this::onVideoPlayClick);
        binding.searchParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only once the header has faded past 0.3; with head 600 that takes a
                // scroll past 180 px.
                if (binding.searchParent.getAlpha()>0.3) {
                    startActivity(new Intent(activityContext, HomeSearchActivity.class));
                }
            }
        });
        binding.ivBackToTop.setOnClickListener(this::scrollToTop);
        viewModel = new ViewModelProvider(this).get(ProductDetailModel.class);
        viewModel.attach(this);
        // The adapter starts empty and is filled by the banner listener, bindGoodInfo and the
        // recommendation callback.
        adapter = new ProductDetailActivityAdapter(new ArrayList<>());
        adapter.setPlayStateCallback(this::onAutoPlayRequested);
        LinearLayoutManager manager = new LinearLayoutManager(activityContext);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh finishes at once and reloads nothing.
                refreshLayout.finishRefresh();
            }
        });
        binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        // Must exist before goods info is delivered, because bindGoodInfo writes into it.
        addToCart = new AddToCart();
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDrawerOpen){
                    binding.drawerLayout.closeDrawer(binding.drawerLayoutChild.getRoot());
                }else
                finish();
            }
        });

        // Must be built before setupScrollTabs, which sets its container, and before
        // bindVideoHelper, which casts it.
        videoPlayer = new SmallVideoController(binding.floatView);
        setupDrawer();
        setupScrollTabs();
        // The load starts before the observer is attached. LiveData keeps the latest value, so
        // observeGoodInfo still receives a value set before it was registered.
        initProductData();
        observeGoodInfo();
        setupBottomButtons();
       setupServiceButton();
        setupShopAndCartButtons();
        setupFavoriteButton();
        bindVideoHelper();
        KeyboardUtils.registerSoftInputChangedListener(ProductDetailActivityNew.this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                try {
                    // Height 0 means the soft keyboard has closed. An empty entry or one below 1
                    // becomes "1" with the cursor at the end, so "0" becomes "1", and non-numeric
                    // text throws inside the try and is left as it is.
                    if (height==0){
                        if (quantityEdit != null && (TextUtils.isEmpty(quantityEdit.getText()) || Integer.parseInt(quantityEdit.getText().toString()) < 1)) {
                            quantityEdit.setText("1");
                            quantityEdit.setSelection(quantityEdit.getText().length());
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Unregisters the listeners and clears the static reference before releasing the players.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        BusUtils.unregister(this);
        instance = null;
        // Pauses, resets and releases the inline player.
        if (adapter.getVideoPlayer() != null) {
            adapter.getVideoPlayer().onVideoPause();
            adapter.getVideoPlayer().onVideoReset();
            adapter.getVideoPlayer().release();
        }
        // A single child in the floating container is cast to MyGSYVideoPlayer, paused and
        // released.
        if (binding.llSmallVideo.getChildCount() == 1) {
            MyGSYVideoPlayer videoView = (MyGSYVideoPlayer) binding.llSmallVideo.getChildAt(0);
            videoView.onVideoPause();
            videoView.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer and consumes the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen){
                binding.drawerLayout.closeDrawer(binding.drawerLayoutChild.getRoot());
                return true;
            }else
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter!=null){
            // Acts only when the inline player has a duration above 0. With the floating window
            // visible it marks a pending resume, then pauses and hides that player and blocks
            // autoplay; otherwise it pauses the inline player.
            if (adapter.getVideoPlayer() != null && adapter.getVideoPlayer().getDuration() > 0) {
                if (binding.floatView.getVisibility() == View.VISIBLE) {
                    resumeVideoPending = true;
                    if (((SmallVideoController) videoPlayer).getPlayer() != null) {
                        ((SmallVideoController) videoPlayer).getPlayer().onVideoPause();
                        ((SmallVideoController) videoPlayer).hide();
                        adapter.setAutoPlayBlocked(true);
                    }
                }else {
                    adapter.getVideoPlayer().onVideoPause();
                }
            } }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeExtra();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The pending flag is cleared only when the controller has a player. Without one it stays
        // set and is checked again on the next onStart.
        if (resumeVideoPending) {
            savedVideoPosition = videoPosition;
            if (((SmallVideoController) videoPlayer).getPlayer() != null) {
                resumeVideoPending = false;
                adapter.setSeekTime(savedVideoPosition);
            }
        }
    }
}
