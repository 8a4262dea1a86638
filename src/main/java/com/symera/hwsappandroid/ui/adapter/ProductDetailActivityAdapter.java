/*
 * Multi-type RecyclerView adapter for the product detail screen. The constructor maps six item
 * type codes to layouts, and convert dispatches each type to a binder for the head carousel,
 * parameters card, evaluations, store, detail images or recommendations. Several binders build
 * their child views and nested adapters only once, guarding on a cached field being null, and keep
 * those views in fields that ParamsToggleListener and the getters expose. Carousel pages, image
 * URLs, video URL, cover, thumbnail, titleFlag and evaluateCount come in through setters and must
 * be set before the matching item binds. The video player is configured lazily inside the carousel
 * page factory, and delayed runnables record layout heights for later reads.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.content.Intent;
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
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.components.carouselview.CarouselView;
import com.symera.hwsappandroid.components.carouselview.CarouselPageListener;
import com.symera.hwsappandroid.components.carouselview.CarouselViewFactory;
import com.symera.hwsappandroid.model.GoodInfo;
import com.symera.hwsappandroid.model.GoodsShop;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.Params;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.ImageDetailActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.util.DensityUtil2;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.GoodsDetailImagesAdapter;
import com.symera.hwsappandroid.util.GoodsParamListAdapter;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.NetworkUtils2;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.video.EmptyVideoCallback;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.symera.hwsappandroid.video.VideoTouchListener;
import com.symera.hwsappandroid.view.SpaceItemDecoration;
import com.symera.hwsappandroid.view.StarBar;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import adapter.helper.ViewHolderHelper;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductDetailActivityAdapter extends BaseMultiItemAdapter {

    /**
     * Nested adapters and their RecyclerViews are created on first bind and then reused; a
     * non-null recycler field marks that setup is done.
     */
    private ProductDetailEvaluateAdapter evaluateAdapter;
    private RecyclerView evaluateRecycler;

    private MyOrderFragmentItemAdapter recommendAdapter;
    private RecyclerView recommendRecycler;

    public TextView productName;
    public TextView storeLocation;
    public TextView productPrice;
    private GoodsDetailImagesAdapter goodsImageAdapter;
    private RecyclerView imageRecycler;

    private MyGSYVideoPlayer videoPlayer;
    private ImageView voiceIcon;

    /**
     * Target playback position applied by onPrepared when greater than 0; it is cleared to 0 when
     * playback completes, so a later replay starts from the beginning.
     */
    long seekTime;

    /**
     * Only the exact string "1" shows the head's title tags; null leaves the layout's own
     * visibility untouched.
     */
    private String titleFlag;

    /**
     * Filled 50 ms after bindHead by measuring the head; reads before that return 0.
     */
    private float headHeight;

    /**
     * These parameter-card views are package-private so ParamsToggleListener can reach them; they
     * stay null until the params item is first bound.
     */
    GoodsParamListAdapter paramAdapter;
    public RecyclerView productParamList;
    public CardView goodParamCard;
    TextView spreadText;

    private LinearLayout allParamsParent;

    ImageView viewAllParams;

    /**
     * Visible exactly while the parameter list is clipped; ParamsToggleListener reads it to decide
     * which way to toggle.
     */
    ImageView paramsMask;

    /**
     * goodsParams is the bean's own list after the goods-number entry is prepended;
     * goodsParamsCopy is the list handed to the param adapter.
     */
    ArrayList<Params> goodsParams = new ArrayList<>();
    ArrayList<Params> goodsParamsCopy = new ArrayList<>(); //首次加载屏幕时，复制
    /**
     * Pixel height of 180dp for this device, set in bindParams; lists measuring taller than this
     * start clipped to it.
     */
    int collapsedParamsHeight;// 参数未展开高度

    /**
     * Set by bindEvaluate: true when the bean held no evaluations, false otherwise.
     */
    private boolean noEvaluate;

    public TextView priceDecimals;

    private PlayStateCallback playStateCallback;

    /**
     * Held by reference from setImageUrls; the zoom handlers insert videoUrl at index 0 of this
     * same list before passing it to the image viewer.
     */
    List<String> imageUrls;//用于放大轮播图片时使用
    String videoUrl;//轮播视频的VideoUrl
    String coverUrl;//轮播视频的封面
    /**
     * Prebuilt carousel pages returned by the factory by position; a MyGSYVideoPlayer at index 0
     * is how the code recognises a carousel that starts with a video.
     */
    List<View> carouselViews;//轮播的内容

    /**
     * Attached to the video player: a tap-up opens the image viewer at index 0 with the current
     * playback time, and seeking while playing reports the position to the activity.
     */
    VideoTouchListener videoListener = new VideoTouchListener() {
        @Override
        public void onTouchUp() {
            //放大查看
            long currentTime = videoPlayer.getCurrentPositionWhenPlaying();
            // With no image list there is nothing to open, so the tap is ignored; the index-0
            // equality check stops repeated taps from prepending videoUrl more than once.
            if (imageUrls != null && !imageUrls.isEmpty()) {
                //如果videoUrl不为空并且第0张图和videoUrl不同的时候就添加videoUrl到imageUrl里,
                if (!imageUrls.get(0).equals(videoUrl) && !StringUtil.isNullOrEmpty(videoUrl))
                    imageUrls.add(0, videoUrl);
            } else return;

            // The cast below needs context to be a ProductDetailActivityNew, otherwise it throws
            // ClassCastException.
            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("goodsDetailImg", (Serializable) imageUrls);
            intent.putExtra("time", currentTime);
            intent.putExtra("index", 0);
            ((ProductDetailActivityNew) context).startActivityForResult(intent, 2);
        }

        @Override
        public void onSeekProgress(long time) {
            // The position is forwarded only while the player is in a playing state, so seeks on
            // an idle player are not reported.
            if (videoPlayer.isInPlayingState()) {
                ((ProductDetailActivityNew) context).setVideoPosition(videoPlayer.getCurrentPositionWhenPlaying());
            }
        }
    };

    /**
     * Notified from videoCallback's onAutoComplete when the carousel video plays to the end.
     */
    public interface PlayStateCallback {

        void onPlayCompleted();

    }

    String thumbUrl;
    /**
     * Height of the params item's root, written 100 ms after bindParams and again after each
     * toggle; 0 until first measured.
     */
    int llRootHeight = 0;
    /**
     * Height of the evaluation item's root, written 100 ms after each bindEvaluate; 0 before that.
     */
    private int clRootHeight = 0;
    public int getClRootHeight() {
        return clRootHeight;
    }


    /**
     * Kept so bindRecommend can remove the previous decoration before adding a new one; otherwise
     * each rebind would stack another spacing decoration.
     */
    private SpaceItemDecoration spaceDecoration;

    /**
     * Total shown in the evaluation header; bindEvaluate only reads it, so setEvaluateCount must
     * run before that item binds.
     */
    int evaluateCount;

    private GSYVideoOptionBuilder videoBuilder;
    /**
     * While true, the carousel factory skips the whole auto-play decision for the video page.
     */
    private boolean autoPlayBlocked;

    /**
     * Player lifecycle callbacks: completion clears seekTime and notifies playStateCallback,
     * leaving full screen releases the player, and preparation applies any pending seekTime.
     */
    private EmptyVideoCallback videoCallback = new EmptyVideoCallback() {
        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            //播放完成时设置seekTime为0
            seekTime = 0;
            if (playStateCallback != null) playStateCallback.onPlayCompleted();
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            videoPlayer.release();
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            //准备好后跳转到指定时间
            if (seekTime > 0){
                // seekAndPlay and setSeekTime only store the target; it is applied here once the
                // player is prepared, and a value of 0 skips the seek.
                videoPlayer.seekTo(seekTime);
            }
        }
    };

    public boolean isNoEvaluate() {
        return noEvaluate;
    }

    public float getHeadHeight() {
        return headHeight;
    }

    /**
     * Assigned in bindHead; resumeCarousel and setAutoPlayBlocked dereference it, so they need the
     * head item to have bound first.
     */
    public CarouselView carouselView;

    /**
     * Type codes 10, 7, 8, 28, 2 and 3 registered here must match the item types in data and the
     * cases handled in convert.
     */
    public ProductDetailActivityAdapter(List<MultipleItem> data) {
        //头部
        addItemType(10, R.layout.product_detail_head);
        //参数
        addItemTypeWithChildClick(7, R.layout.product_detail_params, R.id.share_parent);
        //评价尾布局
        addItemTypeWithChildClick(8, R.layout.product_detail_evaluate, R.id.all_evaluate);
        //店铺条目
        addItemTypeWithChildClick(28, R.layout.product_detail_store_item, R.id.go_intostoreLin,R.id.take_attentionLin);
        //商品详情图片
        addItemType(2,R.layout.product_detail_image_list);
        //推荐商品
        addItemType(3, R.layout.product_detail_recommend);
        // Data is set after every type is registered, so each item already has a layout when the
        // list binds.
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        // Types 10, 7, 8, 28 and 3 go to their binders and type 2 is handled inline; any other
        // type gets only the super call.
        switch (item.getItemType()) {
            case 10:
                bindHead(helper);
                break;
            case 7:
                bindParams(helper, item);
                break;
            case 8:
                bindEvaluate(helper, item);
                break;
            case 28:
                bindStore(helper, item);
                break;
            case 3:
                bindRecommend(helper,item);
                break;
            case 2: {
                //商品详情图片
                if (goodsImageAdapter == null) {
                    // Runs once: later binds keep the first adapter and its data, so a different
                    // image list in a later item is not shown.
                    List list = item.getBeanList();
                    imageRecycler = (RecyclerView) helper.getView(R.id.imageRecyclerView);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            //允许纵向滚动
                            return true;
                        }
                    };
                    imageRecycler.setLayoutManager(layoutManager);
                    goodsImageAdapter = new GoodsDetailImagesAdapter(context);
                    goodsImageAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {

                        @Override
                        public void onItemLongClick(View view, int postion) {
                        }
                    });
                    imageRecycler.setAdapter(goodsImageAdapter);
                    goodsImageAdapter.setData((ArrayList) list);
                    // The image adapter reports scroll deltas; summing them gives the total offset
                    // exposed by getImageScrollOffset. Example: deltas 30, 30 and -10 leave 50.
                    goodsImageAdapter.setOnImageScrollListener(new GoodsDetailImagesAdapter.OnImageScrollListener() {
                        @Override
                        public void onScrolled(int offset) {
                            imageScrollOffset += offset;
                        }
                    });

                }
            }
            break;
        }
    }

    /**
     * Running total of detail-image scroll deltas; it is never reset during the adapter's
     * lifetime.
     */
    private int imageScrollOffset = 0;

    public int getImageScrollOffset() {
        return imageScrollOffset;
    }

    private void bindRecommend(ViewHolderHelper helper, MultipleItem item) {
        List<RecommendGoodsModel.Data> recommendList = item.getBeanList();
        // The list size fixes how many recommendation cards are added below; an empty list leaves
        // the grid empty after the clear.
        int recommendNumber = recommendList.size();

        if (recommendRecycler == null) {
            recommendRecycler = (RecyclerView) helper.getView(R.id.recycler_recommend);
            recommendAdapter = new MyOrderFragmentItemAdapter(new ArrayList<>());
            // Two-column vertical staggered grid, so cards of differing height pack without row
            // alignment.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            recommendRecycler.setLayoutManager(manager);
            recommendRecycler.setAdapter(recommendAdapter);
        }
        //添加+设置分割线
        int space = DensityUtil2.dpToPx(context,3);
        // Removing the previous decoration keeps a single 3dp spacing decoration (converted to
        // pixels) however many times this item rebinds.
        recommendRecycler.removeItemDecoration(spaceDecoration);
        spaceDecoration = new SpaceItemDecoration(space,space);
        recommendRecycler.addItemDecoration(spaceDecoration);

        // Clearing the backing list and notifying before re-adding makes each bind replace, not
        // append to, the previous recommendations.
        recommendAdapter.getData().clear();
        recommendAdapter.notifyDataSetChanged();

        for (int r = 0; r < recommendNumber; r++) {
            RecommendGoodsModel.Data d = recommendList.get(r);
            recommendAdapter.addData(new MultipleItem<>(7,4,d));
        }

        // The listener is replaced on every bind; a tap opens a new product detail screen for the
        // tapped item's pkId.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<RecommendGoodsModel.Data> multipleItem = (MultipleItem<RecommendGoodsModel.Data>) adapter.getItem(position);
                RecommendGoodsModel.Data d = multipleItem.getBean();
                Intent intent = new Intent(context, ProductDetailActivityNew.class);
                intent.putExtra("pkId",d.getPkId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 店铺条目
     *
     * @param helper
     * @param item   实体类
     */
    private void bindStore(ViewHolderHelper helper, MultipleItem item) {

        //店铺信息
        GoodsShop data = (GoodsShop) item.getBean();
        // Shop name, follower count and goods count come straight from the GoodsShop bean.
        helper.setText(R.id.store_name, data.shopName)
                .setText(R.id.funsNum, data.followNum)
                .setText(R.id.goodsNum, data.goodsNum);
        StarBar starBar = (StarBar) helper.getView(R.id.star);

        // The star bar is display-only: whole-star marks, and dragging, touching and clicking are
        // all turned off.
        starBar.setIntegerMark(true);
        starBar.setCanMoveChange(false);
        starBar.setEnabled(false);
        starBar.setClickable(false);
        starBar.setTouch(false);//禁止点击/拖动修改
        // The rating is always drawn as 5 stars, not taken from the shop data.
        starBar.setStarMark(5);//先固定

        ImageLoaderHelper.loadImageWithDefault(data.shopLogoPic,(ImageView) helper.getView(R.id.store_head_image));
    }


    public MyGSYVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * 轮播图
     *
     * @param helper
     */
    private void bindHead(ViewHolderHelper helper) {

        // left shows the current 1-based page number and right the total page count.
        TextView right = (TextView) helper.getView(R.id.carousel_right);
        TextView left = (TextView) helper.getView(R.id.carousel_left);
        LinearLayout titleParent = (LinearLayout) helper.getView(R.id.title_parent);

        //titleFlag 为1时显示标签，否则不显示
        if (titleFlag != null) {
            // Any titleFlag other than "1" hides the tags.
            if (titleFlag.equals("1")) {
                titleParent.setVisibility(View.VISIBLE);
            } else titleParent.setVisibility(View.GONE);
        }

        voiceIcon = (ImageView) helper.getView(R.id.voice);

        carouselView = (CarouselView) helper.getView(R.id.carouselView);

        // The factory returns the prebuilt page at each position instead of inflating one and
        // attaches a tap-to-zoom handler; for a video page it also sets up the player and decides
        // on auto-play.
        carouselView.setViewListener(new CarouselViewFactory() {
            @Override
            public View createView(final int position) {
                View view = carouselViews.get(position);

                //点击放大图片
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // imageUrls is used directly, so setImageUrls must have been called;
                            // an empty list makes the tap do nothing.
                            if (imageUrls.isEmpty()) return;
                            //如果videoUrl不为空并且第0张图和videoUrl不同的时候就添加videoUrl到imageUrl里,
                            if (!imageUrls.get(0).equals(videoUrl) && !StringUtil.isNullOrEmpty(videoUrl)){
                                imageUrls.add(0,videoUrl);
                            }
                            Intent intent = new Intent(context, ImageDetailActivity.class);
                            intent.putExtra("goodsDetailImg", (Serializable) imageUrls);
                            intent.putExtra("index", position);
                            ((ProductDetailActivityNew) context).startActivityForResult(intent, 2);
                        }
                });

                if (view instanceof MyGSYVideoPlayer) {
                    // The player is configured only the first time the video page is created;
                    // later createView calls for it go straight to the auto-play check.
                    if (videoPlayer == null){
                        videoPlayer = (MyGSYVideoPlayer) view;
                        videoPlayer.setImageUrl(coverUrl);
                        // The seek bar is shown but disabled, unfocusable and unclickable, so the
                        // user cannot drag it.
                        videoPlayer.getSeekBar().setVisibility(View.VISIBLE);
                        videoPlayer.getSeekBar().setEnabled(false);
                        videoPlayer.getSeekBar().setFocusable(false);
                        videoPlayer.getSeekBar().setClickable(false);

                        // The thumbnail view is centre-cropped and loaded only when thumbUrl is
                        // non-empty.
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        if (thumbUrl != null && !thumbUrl.isEmpty()){
                            ImageLoaderHelper.loadImageWithDefault(thumbUrl,imageView);
                        }

                        videoPlayer.setThumbImageView(imageView);

                        videoBuilder = new GSYVideoOptionBuilder();

                        // Player gestures are off, playback caches while playing, and full screen
                        // rotates automatically, locks landscape and animates.
                        videoBuilder
                                .setIsTouchWiget(false)
                                .setCacheWithPlay(true)
                                .setRotateViewAuto(true)
                                .setLockLand(true)
                                .setShowFullAnimation(true)
                                .setNeedLockFull(true);

                        // build applies the URL and videoCallback to the player; that callback
                        // then handles completion, full-screen exit and the pending seek.
                        videoBuilder.setUrl(videoUrl)
                                .setVideoAllCallBack(videoCallback)
                                .build(videoPlayer);

                        videoPlayer.getMCurrentTimeTextView().setVisibility(View.VISIBLE);
                        videoPlayer.getMTotalTimeTextView().setVisibility(View.VISIBLE);
                        // Back and start buttons are hidden here; the start button is shown again
                        // below only when auto-play will not happen.
                        videoPlayer.getBackButton().setVisibility(View.GONE);
                        videoPlayer.getStartButton().setVisibility(View.GONE);

                        videoPlayer.setListener(videoListener);

                        voiceIcon.setVisibility(View.VISIBLE);
                        // The voice icon reflects the player's current mute state; mute is called
                        // again on an already-muted player, which leaves it muted.
                        if (videoPlayer.isMuted()){
                            voiceIcon.setImageResource(R.mipmap.close_voice);
                            videoPlayer.mute();
                        } else {
                            voiceIcon.setImageResource(R.mipmap.open_voice);
                        }
                    }
                    // Holds the saved auto-play setting read from user preferences, with "wlan" as
                    // the default.
                    String position_video = null;

                        //有网络且未禁止自动播放时，按设置决定是否自动播放
                    if (NetworkUtils2.isNetworkConnected(context) && !autoPlayBlocked && videoPlayer.getCurrentPlayer().getCurrentState()
                            != 5 && videoPlayer.getCurrentPlayer().getCurrentState()
                            != 6) {

                        // The setting chooses the rule: "wlan" auto-plays only on Wi-Fi,
                        // "mobile_wlan" on mobile data or Wi-Fi, and any other value never
                        // auto-plays. When auto-play is skipped, the start button is shown and
                        // starts playback on tap.
                        position_video = UserInfoPrefs.getStringOrDefault(context,"videoPlayStatus","wlan");
                        if (position_video.equals("wlan")) {
                            if (NetworkUtils2.isWifiConnected(context)) {
                                if (videoPlayer.getCurrentPlayer().getCurrentState() != 2)
                                    videoPlayer.clickStartIcon();
                            } else {
                                //使得停留在当前页面时，不会自动播放
                                videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                                videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        videoPlayer.clickStartIcon();
                                    }
                                });
                            }

                        } else if (position_video.equals("mobile_wlan")) {
                            if (NetworkUtils2.isMobileConnected(context) || NetworkUtils2.isWifiConnected(context)) {
                                if (videoPlayer.getCurrentPlayer().getCurrentState() != 2)
                                    videoPlayer.clickStartIcon();
                            } else {
                                //使得停留在当前页面时，不会自动播放
                                videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                                videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        videoPlayer.clickStartIcon();
                                    }
                                });
                            }
                        } else {
                            videoPlayer.getStartButton().setVisibility(View.VISIBLE);
                            videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    videoPlayer.clickStartIcon();
                                }
                            });
                        }
                    }
                }

                return view;
            }

        });

        // On each page change the voice icon shows only on a video page at index 0, the video
        // pauses when the carousel leaves page 0 and resumes on return, and the left counter
        // updates.
        carouselView.setCallback(new CarouselPageListener() {
            @Override
            public void onPageChanged(int position, LinearLayout pointLayout) {

                if (position == 0 && carouselViews.get(position) instanceof MyGSYVideoPlayer) {
                    voiceIcon.setVisibility(View.VISIBLE);
                } else {
                    voiceIcon.setVisibility(View.GONE);
                }

                //设置视频和轮播图之间的互动
                boolean isCarouselVideo = (carouselViews.get(0) instanceof MyGSYVideoPlayer);

                if (position > 0){

                    // The video can only sit at index 0, so any later position means it is off
                    // screen.
                    if (isCarouselVideo) videoPlayer.onVideoPause();

                }else {

                    if (isCarouselVideo){

                        //恢复视频播放
                        videoPlayer.startDismissTimer();
                        // The dismiss and progress timers restart and any touch gesture is
                        // finished before onVideoResume, when the carousel comes back to the video
                        // page.
                        videoPlayer.startProgressTimer2();
                        videoPlayer.finishTouchGesture();
                        videoPlayer.onVideoResume();

                    }
                }

                // Evaluated left to right as numbers first: position 1 gives 1 + 1 = 2 and then
                // "2", not "11".
                left.setText(position + 1 + "");
            }
        });
        // The icon toggles mute only when the first page is a video, and its image follows the new
        // state.
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carouselViews.get(0) instanceof MyGSYVideoPlayer){

                    if (videoPlayer.isMuted()){
                        videoPlayer.unmute();
                        voiceIcon.setImageResource(R.mipmap.open_voice);
                    } else {
                        videoPlayer.mute();
                        voiceIcon.setImageResource(R.mipmap.close_voice);
                    }


                }
            }
        });

        // Page count and total label come from carouselViews, so setCarouselViews must run before
        // the head item binds.
        carouselView.setPageCount(carouselViews.size());
        right.setText(carouselViews.size() + "");
        left.setText("1");

        View headParent = helper.getView(R.id.head_parent);
        // After 50 ms the head is measured with unspecified specs (0, 0), which gives its natural
        // height regardless of the parent; that value is stored in headHeight.
        headParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                headParent.measure(0, 0);
                headHeight = headParent.getMeasuredHeight();
            }
        }, 50);

    }

    public int getLlRootHeight() {
        return llRootHeight;
    }

    /**
     * 参数
     */
    private void bindParams(final ViewHolderHelper helper, MultipleItem item) {
        // viewAllParams doubles as a run-once flag: the params card is set up on the first bind
        // only and later binds change nothing.
        if (viewAllParams == null) {
            //设置参数未展开时的高度
            collapsedParamsHeight = DensityUtil2.dpToPx(context, 180);

            //参数列表
            GoodInfo list = (GoodInfo) item.getBean();
            // The item's bean is cast to GoodInfo and must carry both goods and goodsShop.
            viewAllParams = (ImageView) helper.getView(R.id.view_all_params);
            paramsMask = (ImageView) helper.getView(R.id.mask);
            allParamsParent = (LinearLayout) helper.getView(R.id.all_params_parent);
            productParamList = (RecyclerView) helper.getView(R.id.product_param);
            spreadText = (TextView) helper.getView(R.id.spread_tv);
            goodParamCard = (CardView) helper.getView(R.id.goodParamCard);
            storeLocation = (TextView) helper.getView(R.id.storeLocation);
            productPrice = (TextView) helper.getView(R.id.productPrice);
            priceDecimals = (TextView) helper.getView(R.id.price_decimal_places);
            productName = (TextView) helper.getView(R.id.productDetailName);

            productParamList.setEnabled(false);

            //点击参数列表更多，显示更多参数或者收起
            allParamsParent.setOnClickListener(new ParamsToggleListener(this, helper));

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //禁止纵向滚动
                    return false;
                }
            };
            productParamList.setLayoutManager(layoutManager2);
            paramAdapter = new GoodsParamListAdapter(context);
            productParamList.setAdapter(paramAdapter);

            // The price string is split at its first dot: "199.50" shows "199." and "50", while
            // "199" shows "199" and ".00".
            String price = list.goods.price;
            int position = price.indexOf(".");
            if (position != -1) {
                productPrice.setText(price.substring(0, position) + ".");
                priceDecimals.setText(price.substring(position + 1));
            } else {
                productPrice.setText(price);
                priceDecimals.setText(".00");
            }

            productName.setText(list.goods.goodsName);

            // The label is built from province then city, each with one trailing 省 or 市 removed;
            // matching names show once. Example: 北京市 and 北京市 give 北京, while 广东省 and 深圳市 give 广东深圳.
            String city = list.goodsShop.province;
            String district = list.goodsShop.city;

            //去掉末尾的"省"、"市"
            if (city.endsWith("省"))
                city = city.substring(0, city.length() - 1);

            if (city.endsWith("市"))
                city = city.substring(0, city.length() - 1);

            if (district.endsWith("市"))
                district = district.substring(0, district.length() - 1);

            if (city.equals(district)) storeLocation.setText(city);

            else storeLocation.setText(city + district);

            //插入商品编号参数
            goodsParams = insertGoodsSnParam(list).goods.goodsParam;

            // goodsParams is now the bean's own list, with the goods-number entry prepended; the
            // card is hidden when the list is empty.
            if (goodsParams.size() == 0) {
                goodParamCard.setVisibility(View.GONE);
            } else {
                //复制列表到goodsParamsCopy
                for (int i = 0; i < goodsParams.size(); i++) {
                    // goodsParamsCopy is appended to without clearing; this block runs only on the
                    // first bind.
                    goodsParamsCopy.add(goodsParams.get(i));
                }
                paramAdapter.setData(goodsParamsCopy);
            }

            // Measuring with unspecified specs gives the full list height. When it exceeds
            // collapsedParamsHeight, the list is clipped and the mask and expand control appear.
            // Example: at density 2 the limit is 360px, so a 500px list starts clipped.
            productParamList.measure(0, 0);
            if (productParamList.getMeasuredHeight() > collapsedParamsHeight) {
                paramsMask.setVisibility(View.VISIBLE);
                allParamsParent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedParamsHeight);
                productParamList.setLayoutParams(layoutParams);
            }

            // 获取根布局
            View parent = helper.getView(R.id.llRoot);
            //监听root
            parent.postDelayed(new Runnable() {
                // Runs 100 ms after setup and caches the root's laid-out height;
                // ParamsToggleListener refreshes it after each toggle.
                @Override
                public void run() {
                    //加载完成后获取根布局的高度
                    llRootHeight = helper.getView(R.id.llRoot).getHeight();
                }
            }, 100);

        }
    }

    /**
     * 评价
     *
     * @param helper
     * @param item
     */
    private void bindEvaluate(final ViewHolderHelper helper, MultipleItem item) {
        // The item's bean must be a ProduceDetailEvaluateBean; a null data object or an empty or
        // null list counts as no evaluations.
        ProduceDetailEvaluateBean produceDetailEvaluateBean = (ProduceDetailEvaluateBean) item.getBean();

        if (evaluateRecycler == null) {
            //评价
            evaluateRecycler = (RecyclerView) helper.getView(R.id.evaluate_recycler);
            evaluateRecycler.setEnabled(false);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //禁止纵向滚动
                    return false;
                }
            };
            evaluateRecycler.setLayoutManager(layoutManager2);
            evaluateAdapter = new ProductDetailEvaluateAdapter(new ArrayList<>());
            evaluateRecycler.setAdapter(evaluateAdapter);
        }

        //评论
        if (produceDetailEvaluateBean.getData() != null && produceDetailEvaluateBean.getData().getList() != null
                &&  produceDetailEvaluateBean.getData().getList().size() > 0) {

            // The header shows evaluateCount from setEvaluateCount, not the size of the list bound
            // here.
            noEvaluate = false;
            evaluateRecycler.setVisibility(View.VISIBLE);
            //隐藏暂无评价
            helper.getView(R.id.no_evaluate).setVisibility(View.GONE);

            //评价数量
            helper.setText(R.id.evaluate_count, context.getResources().getString(R.string.user_evaluate) + "(" + evaluateCount + ")");

            // The list is cleared and notified, then rebuilt one item at a time, so a rebind
            // replaces the earlier evaluations.
            evaluateAdapter.getData().clear();
            evaluateAdapter.notifyDataSetChanged();
            int listSize = produceDetailEvaluateBean.getData().getList().size();
            for (int i = 0; i < listSize; i++) {
                ProduceDetailEvaluateBean.Data.ListBean listBean = produceDetailEvaluateBean.getData().getList().get(i);

                //评论
                evaluateAdapter.addData(new MultipleItem<>(10, 3, listBean));
            }
        } else {
            // With no evaluations the header always reads 0, whatever evaluateCount holds.
            helper.setText(R.id.evaluate_count, context.getResources().getString(R.string.user_evaluate) + "(" + "0" + ")");
            evaluateRecycler.setVisibility(View.GONE);

            noEvaluate = true;
            helper.getView(R.id.no_evaluate).setVisibility(View.VISIBLE);
        }

        // 获取根布局
        View parent = helper.getView(R.id.clRoot);
        //监听root
        parent.postDelayed(new Runnable() {
            // Runs 100 ms after bind and stores the evaluation root's height for getClRootHeight.
            @Override
            public void run() {
                //加载完成后获取根布局的高度
                clRootHeight = helper.getView(R.id.clRoot).getHeight();
            }
        }, 100);
    }


    /**
     * 在商品参数中插入商品编号参数
     */
    private GoodInfo insertGoodsSnParam(GoodInfo g) {
        //商品编号
        Params param = new Params();
        // Display label for the goods-number row; its value is the bean's goodsSn.
        param.key = "商品编号";
        param.value = g.goods.goodsSn;

        // A null parameter list is replaced with an empty one first, so the insert at index 0
        // always has a list to go into.
        if (g.goods.goodsParam == null) {
            g.goods.goodsParam = new ArrayList<>();
        }
        //在商品参数0位置插入商品编号
        g.goods.goodsParam.add(0, param);

        //创建参数标识（未加入列表）
        if (g.attributeList != null && g.goods.goodsParam.size() > 0) {

            Params param1 = new Params();
            param1.key = "-1";
            param1.value = "参数";
        }

        // Returns the same bean it was given, whose parameter list now has one more entry.
        return g;
    }

    /**
     * Re-enables auto-play and restarts the carousel timer; the flag is read on the next
     * createView of the video page.
     */
    public void resumeCarousel(){
        autoPlayBlocked = false;
        carouselView.resetTimer();
    }


    /**
     * 用于禁止自动播放
     * @param need 为true时禁止自动播放
     */
    public void setAutoPlayBlocked(boolean need) {
        // Setting true stops the factory from auto-starting the video on its next createView.
        autoPlayBlocked = need;
        carouselView.resetTimer();
    }

    /**
     * Only unmutes: a muted player is unmuted and the icon switched, an unmuted player is left
     * alone, and nothing happens before the player and icon exist.
     */
    public void muteVideo() {
        if (videoPlayer == null || voiceIcon == null) return;
        if (videoPlayer.isMuted()){
            videoPlayer.unmute();
            voiceIcon.setImageResource(R.mipmap.open_voice);
        }
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }



    /**
     * Kept by reference, so the zoom handlers' prepending of videoUrl also changes the caller's
     * list.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setCarouselViews(List<View> carouselViews) {
        this.carouselViews = carouselViews;
    }


    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Stores the target time, then resumes and starts playback; onPrepared performs the seek. The
     * video player must already exist.
     */
    public void seekAndPlay(long time){
        LogUtil2.log("dev-setTime--" + time);
        seekTime = time;
        videoPlayer.onVideoResume();
        videoPlayer.clickStartIcon();
    }

    /**
     * Only records the target; it takes effect the next time the player is prepared.
     */
    public void setSeekTime(long time){
        LogUtil2.log("dev-setTime--" + time);
        seekTime = time;
    }

    //用于设置是否显示标签
    public void setTitleFlag(String titleFlag) {
        this.titleFlag = titleFlag;
    }

    public void setPlayStateCallback(PlayStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
    }

    public void setVideoUrl(String videoUrl) {
        // Null and the literal string "null" both become the empty string, so later emptiness
        // checks treat either as no video.
        this.videoUrl = videoUrl == null || "null".equals(videoUrl) ? "":videoUrl;
    }
}
