/*
 * Binds the rows of a multi-type product detail list, with convert choosing a binder by item type:
 * 10 is the media carousel, 2 the detail images, 7 the price, name, location and parameter block,
 * 8 the reviews and 3 the recommendations. Views are looked up on the first bind and kept in
 * fields, so the parameter block and the image list are set up once and skipped after that, while
 * reviews and recommendations reload their data on every bind. Posted runnables record measured
 * heights in headHeight, rootHeight and evaluateRootHeight, and imageOffset adds up the scroll
 * amounts the image adapter reports.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.components.carouselview.CarouselPageListener;
import com.symera.hwsappandroid.components.carouselview.CarouselView;
import com.symera.hwsappandroid.components.carouselview.CarouselViewFactory;
import com.symera.hwsappandroid.model.GoodInfo;
import com.symera.hwsappandroid.model.GoodsParam;
import com.symera.hwsappandroid.model.GoodsShop;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.Params;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.ImageDetailActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.util.DensityUtil2;
import com.symera.hwsappandroid.util.GoodsDetailImagesAdapter;
import com.symera.hwsappandroid.util.GoodsParamListAdapter;
import com.symera.hwsappandroid.util.NetworkUtils2;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.symera.hwsappandroid.view.SpaceItemDecoration;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import adapter.helper.ViewHolderHelper;

/**
 * Keeps one set of view and adapter fields for each row type, so each type is tracked as a single
 * row, and the first bind of a type decides which views the fields hold.
 */
@Deprecated
public class ProductDetailActivityAdapter2 extends BaseMultiItemAdapter {

    /**
     * Set by bindEvaluate: true when the review data, its list or the list's items are missing or
     * empty, false once at least one review is shown.
     */
    private boolean noEvaluate;
    /**
     * 评论条数
     */
    int evaluateCount;
    /**
     * 商品轮播
     */
    List<String> imageUrls;
    /**
     * Carousel pages by position; the page count and the "total" counter both come from its size,
     * and index 0 is checked for a MyGSYVideoPlayer to drive the volume icon.
     */
    List<View> carouselViews;
    /**
     * Put back at the head of imageUrls before the image viewer opens, whenever the current head
     * differs from it.
     */
    String firstImageUrl;
    /**
     * Public so callers can reach it; hidden when the parameter list is empty.
     */
    public CardView goodParamCard;
    private GoodsDetailImagesAdapter imagesAdapter;
    private ProductDetailEvaluateAdapter evaluateAdapter;
    /**
     * Natural height of the head area, measured 50 ms after the carousel binds.
     */
    private float headHeight; //头部高度
    /**
     * 视频播放器
     */
    private StandardGSYVideoPlayer videoPlayer;
    /**
     * Built and set up only once, when the first video page is created.
     */
    private GSYVideoOptionBuilder videoBuilder;
    /**
     * 商品参数
     */
    private LinearLayout allParamsParent;
    /**
     * Its visibility doubles as the collapse state of the parameter list: visible means collapsed
     * to paramsCollapsedHeight.
     */
    private ImageView maskView;
    private TextView spreadText;
    GoodsParamListAdapter goodsParamAdapter;
    /**
     * 180 dp converted to pixels, for example 540 px at density 3; used both as the collapse
     * threshold and as the collapsed height.
     */
    private int paramsCollapsedHeight; // 参数的折叠高度
    /**
     * Full parameter list as returned by buildGoodsParams.
     */
    ArrayList<Params> params;
    /**
     * Copy of params that is handed to goodsParamAdapter.
     */
    ArrayList<Params> displayParams;

    /**
     * Kept so the previous spacing decoration can be removed before a new one is added; without
     * that, each rebind would add spacing on top of spacing.
     */
    private SpaceItemDecoration spaceDecoration;
    private RecyclerView recommendRecycler;
    private MyOrderFragmentItemAdapter recommendAdapter;
    /**
     * 音量图标
     */
    private ImageView voiceView;
    /**
     * tv_title图片父控件的flag，如果值为1需要显示，0：不显示
     */
    private String titleParentFlag;
    /**
     * Height of the goods info root, read 100 ms after binding.
     */
    private int rootHeight;
    /**
     * Height of the review root, read 100 ms after each review bind.
     */
    private int evaluateRootHeight;
    /**
     * Running total of the heights passed to onScrolled by the image adapter.
     */
    private int imageOffset;

    /**
     * Set up on the first review bind and reused after that.
     */
    private RecyclerView evaluateRecycler;
    private RecyclerView imageRecycler;
    /**
     * Looked up again on every carousel bind.
     */
    private CarouselView carouselView;
    public TextView productName;
    public TextView priceText;
    public TextView priceDecimalText;
    public RecyclerView productParam;
    public TextView storeLocationText;
    /**
     * Besides its use as the expand icon, a non-null value marks the goods info row as already
     * bound, and bindGoodsInfo returns without doing anything.
     */
    private ImageView viewAllParams;

    /**
     * Changes goodInfo.goods.goodsParam in place and returns the same goodInfo: the goods number
     * goes in at index 0, then, when attributes exist, a header row with key "-1" and value "参数"
     * goes in at index 1, then each parsed attribute is appended. Example: existing [A] and two
     * attributes, one with an empty value, give [number, header, A, attr].
     */
    private GoodInfo buildGoodsParams(GoodInfo goodInfo) {
        Params goodsSn = new Params();
        goodsSn.key = "商品编号";
        goodsSn.value = goodInfo.goods.goodsSn;

        // A null list is replaced with an empty one so the inserts at index 0 and 1 have a list to
        // go into.
        if (goodInfo.goods.goodsParam == null) {
            goodInfo.goods.goodsParam = new ArrayList<>();
        }

        goodInfo.goods.goodsParam.add(0, goodsSn);
        if (goodInfo.attributeList != null && goodInfo.attributeList.size() > 0) {
            Params gp = new Params();
            gp.key = "-1";
            gp.value = "参数";
            goodInfo.goods.goodsParam.add(1, gp);
        }

        // Null is checked again in the loop condition, so a null attributeList skips the loop.
        for (int i = 0; goodInfo.attributeList != null && i < goodInfo.attributeList.size(); ++i) {
            Gson gson = new Gson();
            GoodsParam gp = gson.fromJson(goodInfo.attributeList.get(i), GoodsParam.class);
            // Attributes that parse to null or carry an empty value are dropped; the rest become
            // Params of group name and value.
            if (gp != null && !TextUtils.isEmpty(gp.getAttributeValue())) {
                goodInfo.goods.goodsParam.add(new Params(gp.getAttributeGroupInfoName(), gp.getAttributeValue()));
            }
        }
        return goodInfo;
    }

    /**
     * 绑定评价
     * @param holder
     * @param multipleItem
     */
    private void bindEvaluate(ViewHolderHelper holder, MultipleItem multipleItem) {
        // The row's bean is cast to the review model; a row of type 8 must carry one.
        ProduceDetailEvaluateBean model = (ProduceDetailEvaluateBean) multipleItem.getBean();
        // First bind only: look up the list and give it a placeholder adapter.
        if (evaluateRecycler == null) {
            evaluateRecycler = (RecyclerView) holder.getView(R.id.evaluate_recycler);
            evaluateRecycler.setEnabled(false);

            // Vertical scrolling is turned off, so the nested list does not scroll by itself
            // inside the outer list.
            LinearLayoutManager manager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            evaluateRecycler.setLayoutManager(manager);
            evaluateAdapter = new ProductDetailEvaluateAdapter(new ArrayList<>());
            evaluateRecycler.setAdapter(evaluateAdapter);
        }

        // Missing data, a missing list and an empty list are all treated as "no reviews": the
        // header shows the label without a count and the empty-state view replaces the list.
        if (model.getData() == null || model.getData().getList() == null || model.getData().getList().size() <= 0) {
            holder.setText(R.id.evaluate_count, context.getResources().getString(R.string.user_evaluate));
            evaluateRecycler.setVisibility(View.GONE);
            noEvaluate = true;
            holder.getView(R.id.no_evaluate).setVisibility(View.VISIBLE);
        } else {
            noEvaluate = false;
            evaluateRecycler.setVisibility(View.VISIBLE);
            holder.getView(R.id.no_evaluate).setVisibility(View.GONE);
            // The count comes from evaluateCount, not from the list size, for example 12 gives the
            // label followed by "(12)".
            holder.setText(R.id.evaluate_count, context.getResources().getString(R.string.user_evaluate) + "(" + evaluateCount + ")");
            // A new adapter replaces the old one on each bind, so rows from an earlier bind are
            // not carried over.
            evaluateAdapter = new ProductDetailEvaluateAdapter(new ArrayList<>());
            evaluateRecycler.setAdapter(evaluateAdapter);
            int evaluateSize = model.getData().getList().size();
            for (int i = 0; i < evaluateSize; i ++) {
                ProduceDetailEvaluateBean.Data.ListBean listBean = model.getData().getList().get(i);
                // Each review is wrapped in a MultipleItem built with the values 10 and 3, in list
                // order.
                evaluateAdapter.addData(new MultipleItem(10, 3, listBean));
            }
        }

        // The height is read 100 ms later so that layout has run with the new content; reading it
        // at once could return the old height.
        holder.getView(R.id.clRoot).postDelayed(new Runnable() {
            @Override
            public void run() {
                evaluateRootHeight = holder.getView(R.id.clRoot).getHeight();
            }
        }, 100);
    }

    /**
     * 绑定轮播图
     * @param holder
     */
    private void bindCarousel(ViewHolderHelper holder) {
        // Left counter shows the current page number and right counter shows the total page count.
        TextView carouselRight = (TextView) holder.getView(R.id.carousel_right);
        TextView carouselLeft = (TextView) holder.getView(R.id.carousel_left);
        LinearLayout titleParent = (LinearLayout) holder.getView(R.id.title_parent);
        // A null flag leaves the title row's visibility as it is; "1" shows it and any other value
        // hides it.
        if (titleParentFlag != null) {
            if (titleParentFlag.equals("1")) {
                titleParent.setVisibility(View.VISIBLE);
            } else {
                titleParent.setVisibility(View.GONE);
            }
        }
        voiceView = (ImageView) holder.getView(R.id.voice);
        carouselView = (CarouselView) holder.getView(R.id.carouselView);
        // The factory returns the prebuilt view from carouselViews for each position and sets its
        // click listener each time a page is created.
        carouselView.setViewListener(new CarouselViewFactory() {
            @Override
            public View createView(int position) {
                View view =  carouselViews.get(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: imageUrls [b, c] with firstImageUrl a becomes [a, b, c]; a
                        // click on page 1 then sends index 1, which is b. The list is changed in
                        // place, so the next click finds a at the head and does not add it again.
                        if (!imageUrls.get(0).equals(firstImageUrl)) {
                            imageUrls.add(0, firstImageUrl);
                        }
                        // The context is cast to ProductDetailActivityNew to start the viewer for
                        // a result with request code 2, so this adapter must be given that
                        // activity as its context.
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("goodsDetailImg", (Serializable) imageUrls);
                        intent.putExtra("index", position);
                        ((ProductDetailActivityNew) context).startActivityForResult(intent, 2);
                    }
                });

                // The first video page created is stored as videoPlayer and the option builder is
                // set up once; later video pages reuse that stored player.
                if (view instanceof StandardGSYVideoPlayer) {
                    if (videoPlayer == null) {
                        videoPlayer = (StandardGSYVideoPlayer) view;
                        videoBuilder = new GSYVideoOptionBuilder();
                        videoBuilder.setCacheWithPlay(true)
                                .setVideoTitle("这里是一个竖直方向的视频")
                                .setIsTouchWiget(true)
                                .setRotateViewAuto(false)
                                .setLockLand(false)
                                .setShowFullAnimation(false)
                                .setNeedLockFull(true)
                                .setSeekRatio(1);
                        videoBuilder.setUrl("http://alvideo.ippzone.com/zyvd/98/90/b753-55fe-11e9-b0d8-00163e0c0248");
                    }
                    // The checks below run only when a network is connected and the player's
                    // current state is neither 5 nor 6.
                    if (NetworkUtils2.isNetworkConnected(context)
                            && videoPlayer.getCurrentPlayer().getCurrentState() != 5
                            && videoPlayer.getCurrentPlayer().getCurrentState() != 6) {
                        // The "videoPlayStatus" preference, "wlan" by default, picks the rule:
                        // "wlan" needs Wi-Fi, "mobile_wlan" accepts mobile data or Wi-Fi, and any
                        // other value, like an unmet rule, shows the start button with a click
                        // listener whose body is empty.
                        String videoPlayStatus = UserInfoPrefs.getStringOrDefault(context, "videoPlayStatus", "wlan");

                        if (videoPlayStatus.equals("wlan")) {
                            if (NetworkUtils2.isWifiConnected(context)) {
                                videoPlayer.getCurrentPlayer().getCurrentState();
                            } else {
                                videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                                videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } else if (videoPlayStatus.equals("mobile_wlan")){
                            if (NetworkUtils2.isMobileConnected(context) || NetworkUtils2.isWifiConnected(context)) {
                                videoPlayer.getCurrentPlayer().getCurrentState();
                            } else {
                                videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                                videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } else {
                            videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                            videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                    }

                }
                return view;
            }
        });

        // Runs on each page change to update the volume icon, pause or resume the video, and
        // update the counter.
        carouselView.setCallback(new CarouselPageListener() {
            @Override
            public void onPageChanged(int position, LinearLayout container) {
                // The volume icon shows only on page 0, and only when that page is a
                // MyGSYVideoPlayer.
                if (position == 0 && carouselViews.get(position) instanceof MyGSYVideoPlayer) {
                    voiceView.setVisibility(View.VISIBLE);
                } else {
                    voiceView.setVisibility(View.GONE);
                }

                // videoPlayer is set by getViewForPosition from a video page. When it is set, any
                // page after 0 pauses it, and page 0 resumes it.
                if (videoPlayer != null && position > 0) {
                        videoPlayer.onVideoPause();
                } else if (videoPlayer != null) {
                        videoPlayer.onVideoResume();
                    }
                // The counter is one-based: position 0 shows "1".
                carouselLeft.setText((position + 1) + "");

            }
        });

        // Toggles mute on the page-0 player and swaps the icon to match; when page 0 is not a
        // MyGSYVideoPlayer, a click does nothing.
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carouselViews.get(0) instanceof MyGSYVideoPlayer) {
                    MyGSYVideoPlayer player = (MyGSYVideoPlayer) carouselViews.get(0);
                    if (player.isMuted()) {
                        player.unmute();
                        voiceView.setImageResource(R.mipmap.open_voice);
                    } else {
                        player.mute();
                        voiceView.setImageResource(R.mipmap.close_voice);
                    }
                }
            }
        });

        // The page count is set after the factory and callback are in place, so the pages it
        // creates have their listeners.
        carouselView.setPageCount(carouselViews.size());
        carouselRight.setText(carouselViews.size() + "");
        // The counter starts at "1" because a fresh bind shows the first page.
        carouselLeft.setText("1");

        View headParent = holder.getView(R.id.head_parent);
        // Measured 50 ms later with measure(0, 0), which is an unspecified spec, so headHeight is
        // the natural content height and not limited by the parent.
        headParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                headParent.measure(0, 0);
                headHeight = headParent.getMeasuredHeight();
            }
        }, 50);
    }

    /**
     * 绑定商品信息
     * @param holder
     * @param multipleItem
     */
    private void bindGoodsInfo(ViewHolderHelper holder, MultipleItem multipleItem) {
        // The whole setup runs only on the first bind; viewAllParams is set inside the block, so
        // later binds skip it.
        if (viewAllParams == null) {
            paramsCollapsedHeight = DensityUtil2.dp2px(context, 180);
            GoodInfo goodInfo = (GoodInfo) multipleItem.getBean();
            viewAllParams =  (ImageView) holder.getView(R.id.view_all_params);
            maskView = (ImageView) holder.getView(R.id.mask);
            allParamsParent = (LinearLayout) holder.getView(R.id.all_params_parent);
            productParam = (RecyclerView) holder.getView(R.id.product_param);
            spreadText = (TextView) holder.getView(R.id.spread_tv);
            goodParamCard = (CardView) holder.getView(R.id.goodParamCard);
            storeLocationText = (TextView) holder.getView(R.id.storeLocation);
            priceText = (TextView) holder.getView(R.id.productPrice);
            priceDecimalText = (TextView) holder.getView(R.id.price_decimal_places);
            productName = (TextView) holder.getView(R.id.productDetailName);

            productParam.setEnabled(false);
            // Tapping the toggle row expands the list to WRAP_CONTENT and hides the mask while the
            // mask is visible; otherwise it shows the mask again and clamps the list to
            // paramsCollapsedHeight.
            allParamsParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RelativeLayout.LayoutParams linearParams = null;
                    if(maskView.getVisibility() == View.VISIBLE) {
                        maskView.setVisibility(View.GONE);
                        spreadText.setText(context.getResources().getString(R.string.stow));
                        viewAllParams.setBackground(context.getResources().getDrawable(R.mipmap.product_details_params_close));
                        linearParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        maskView.setVisibility(View.VISIBLE);
                        spreadText.setText(context.getResources().getString(R.string.spread));
                        viewAllParams.setBackground(context.getResources().getDrawable(R.mipmap.product_details_params_open));
                        linearParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                paramsCollapsedHeight);
                    }
                    productParam.setLayoutParams(linearParams);
                }
            });
            // Vertical scrolling is turned off so the parameter list shows its rows at full height
            // inside the outer list.
            LinearLayoutManager manager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            productParam.setLayoutManager(manager);
            goodsParamAdapter = new GoodsParamListAdapter(context);
            productParam.setAdapter(goodsParamAdapter);

            String productPriceRMB = goodInfo.goods.price;
            // The price is split at its first dot: "128.50" shows "128." in the main text and "50"
            // in the smaller decimal text.
            int dotIndex = productPriceRMB.indexOf(".");
            priceText.setText(productPriceRMB.substring(0, dotIndex) + ".");
            priceDecimalText.setText(productPriceRMB.substring(dotIndex + 1));
            productName.setText(goodInfo.goods.goodsName);

            GoodsShop goodsShop = goodInfo.goodsShop;
            String province = goodsShop.province;
            String city = goodsShop.city;
            // A trailing 省 is stripped from the province, then a trailing 市; a trailing 市 is
            // stripped from the city; an empty one is kept. Example: 广东省 and 广州市 give 广东广州, while 北京市 and 北京市 both
            // become 北京 and show once.
            if (province.endsWith("省")) {
                province = province.substring(0, province.length() - 1);
            }

            if (province.endsWith("市")) {
                province = province.substring(0, province.length() - 1);
            }

            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }

            String 地区 = "";
            if (province.equals(city)) {
                地区 = province;
            } else {
                地区 = province + city;
            }
            storeLocationText.setText(地区);

            // Because the list is changed in place and this block runs once, the goods number and
            // header row are added only once.
            params = buildGoodsParams(goodInfo).goods.goodsParam;
            if (params.size() == 0) {
                goodParamCard.setVisibility(View.GONE);
            } else {
                // Each built parameter is copied into displayParams, which is then handed to the
                // adapter.
                for (int i = 0; i < params.size(); ++i) {
                    displayParams.add(params.get(i));
                }
                goodsParamAdapter.setData(displayParams);
            }

            // The unspecified measure gives the list's full height; only when it exceeds the
            // collapsed height does the list start collapsed, with the mask and the toggle row
            // shown. Otherwise both keep their layout visibility.
            productParam.measure(0, 0);
            int h = productParam.getMeasuredHeight();
            if (h > paramsCollapsedHeight) {
                maskView.setVisibility(View.VISIBLE);
                allParamsParent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        paramsCollapsedHeight);
                productParam.setLayoutParams(linearParams);
            }
            // The root height is read after 100 ms, once the clamp or the full layout has been
            // applied.
            holder.getView(R.id.llRoot).postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootHeight = holder.getView(R.id.llRoot).getHeight();
                }
            }, 100);
        }
    }

    /**
     * 绑定推荐
     * @param holder
     * @param multipleItem
     */
    private void bindRecommend(ViewHolderHelper holder, MultipleItem multipleItem) {
        // Runs on every bind; only the list, its layout manager and its adapter are set up once.
        List<RecommendGoodsModel.Data> list = multipleItem.getBeanList();
        int recommendSize = list.size();
        if (recommendRecycler == null) {
            recommendRecycler = (RecyclerView) holder.getView(R.id.recycler_recommend);
            recommendAdapter = new MyOrderFragmentItemAdapter(new ArrayList<>());
            // Two-column vertical staggered grid, so cards of different heights pack into columns.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recommendRecycler.setLayoutManager(staggeredGridLayoutManager);
            recommendRecycler.setAdapter(recommendAdapter);
        }

        // 3 dp gap on both axes, for example 9 px at density 3.
        int space = DensityUtil2.dp2px(context, 3);

        recommendRecycler.removeItemDecoration(spaceDecoration);
        spaceDecoration = new SpaceItemDecoration(space,space);
        recommendRecycler.addItemDecoration(spaceDecoration);

        // Clearing and notifying before the adds makes a rebind replace the old cards instead of
        // adding to them.
        recommendAdapter.getData().clear();
        recommendAdapter.notifyDataSetChanged();
        for (int i = 0; i<recommendSize; i ++) {
            RecommendGoodsModel.Data recommendGoodsModel = list.get(i);
            // Each recommendation is wrapped in a MultipleItem built with the values 7 and 4.
            recommendAdapter.addData(new MultipleItem(7, 4, recommendGoodsModel));
        }

        // A tap opens a new product detail screen for the tapped item, passing its pkId as the
        // "pkId" extra.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);
                RecommendGoodsModel.Data data = (RecommendGoodsModel.Data) multipleItem.getBean();
                Intent intent = new Intent(context, ProductDetailActivityNew.class);
                intent.putExtra("pkId", data.getPkId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * super.convert runs first, then the item type picks the binder; types not listed get nothing
     * beyond the base binding.
     */
    @Override
    protected void convert(ViewHolderHelper holder, MultipleItem multipleItem) throws JSONException {
        super.convert(holder, multipleItem);
        switch (multipleItem.getItemType()) {
            case 10:
                bindCarousel(holder);
                break;

            case 2:
               // The image list is set up only when imagesAdapter is still null, so images from
               // later binds are not loaded.
               if (imagesAdapter == null) {
                    List list = multipleItem.getBeanList();
                   imageRecycler = (RecyclerView) holder.getView(R.id.imageRecyclerView);
                   // Unlike the review and parameter lists, this one allows vertical scrolling.
                   LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
                       @Override
                       public boolean canScrollVertically() {
                           return true;
                       }
                   };
                   imageRecycler.setLayoutManager(linearLayoutManager);
                   imagesAdapter = new GoodsDetailImagesAdapter(context);
                   imagesAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                       @Override
                       public void onItemLongClick(View view, int position) {
                       }
                   });
                   imageRecycler.setAdapter(imagesAdapter);

                   imagesAdapter.setData((ArrayList) list);
                   // Each reported height is added to imageOffset, so it holds the sum of all
                   // scroll amounts reported since setup.
                   imagesAdapter.setOnImageScrollListener(new GoodsDetailImagesAdapter.OnImageScrollListener() {
                       @Override
                       public void onScrolled(int height) {
                           imageOffset += height;
                       }
                   });
                }
                break;
            case 7:
                bindGoodsInfo(holder, multipleItem);
                break;

            case 8:
                bindEvaluate(holder, multipleItem);
                break;

            case 3:
                bindRecommend(holder, multipleItem);
                break;

        }
    }
}
