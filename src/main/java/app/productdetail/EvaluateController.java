/*
 * Drives a product's review list screen: it wires the header buttons, fills a paged RecyclerView
 * with reviews fetched through the model, and offers a two-step report dialog for a single review.
 * loadGoodsEvaluate fetches the review counts, puts a type-8 header item at the top of the
 * adapter, then calls loadEvaluates for the current page. The load-more listener and the header's
 * tab listener change pageNum and searchType and call loadEvaluates again. setModel must be called
 * before any load or report, because model is used without a null check. selectedBean is shared
 * state: a click on a review sets it, and the chosen report reason later reads its pkId.
 */
package app.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.ui.ProductDetailModel;
import com.symera.hwsappandroid.ui.adapter.ProductDetailEvaluateAdapter;
import com.symera.hwsappandroid.ui.evaluate.EvaluateDetailActivity;
import com.symera.hwsappandroid.util.DensityUtil;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.view.ContentViewProvider;
import com.symera.hwsappandroid.view.DialogManager;
import com.symera.hwsappandroid.view.DialogParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateController {

    /**
     * Review the user last tapped; set by item and child-item clicks and read when a report reason
     * is sent.
     */
    ProduceDetailEvaluateBean.Data.ListBean selectedBean;

    // 显示： 为什么举报
    Dialog reportDialog;
    /**
     * Set through setModel; every count, list and report request goes through it.
     */
    ProductDetailModel model;
    /**
     * Goods id sent with every list request; loadGoodsEvaluate stores it only when not read-only.
     */
    String goodsId;
    private TextView [] tabTextViews = new TextView[4];
    private SmartRefreshLayout refreshLayout;
    private View noContentView;
    private View backView; // 返回按钮
    private View searchParent; // 搜索按钮
    private View shareView; // 分享
    private View cartView; // 购物车

    /**
     * Receives header button clicks; each click handler checks it for null, so clicks before
     * setActionListener do nothing.
     */
    private EvaluateActionListener actionListener;

    private Context context;
    private View rootView;
    /**
     * Checked only in loadGoodsEvaluate; setReadOnly also switches the adapter's tab mode.
     */
    boolean readOnly; // 评价搜索功能是否可用，如果不可用则不请求数据，直接显示无内容

    /**
     * First-level menu; its click handler compares the row text to "我要举报", so renaming this label
     * without changing that check leaves the row doing nothing.
     */
    String [] reportOptions = new String[]{"我要举报"};
    String [] reportReasons = new String[]{"晒单图片与商品不符","黄赌毒暴力","政治类","广告","其他"}; // 顺序和Type对应
    /**
     * Parallel to reportReasons: the reason at index i sends the code at index i, e.g. "广告" at
     * index 3 sends "4". fillReportReasons indexes this array with the loop over reportReasons, so
     * it must be at least as long.
     */
    String [] reportTypeCodes = new String[]{"1","2","3","4","5"};

    /**
     * Implemented by the host screen; the controller only forwards header clicks, and both back
     * and button_back go to onBack.
     */
    public interface EvaluateActionListener {
        void onBack();
        void onSearch();
        void onCart();
        void onShare();
    }


    /**
     * initViews runs here, so rootView must already contain every id it looks up, or
     * setOnClickListener is called on null.
     */
    public EvaluateController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    /**
     * Shows a full-size, transparent, bottom-anchored dialog whose rows come from reportOptions;
     * clicking the single option swaps the rows in place for the reasons list through
     * fillReportReasons, reusing the same title and container.
     */
    private void showReportDialog() {
        DialogParams params = new DialogParams.Builder()
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setWindowAnimations(R.style.DialogAnimation)
                .setGravity(Gravity.BOTTOM)
                .build();
        // A new dialog each time makes it open on the first-level menu rather than on the reasons
        // list a previous opening left behind.
        reportDialog = null; // 每一次都重新生成
        reportDialog = DialogManager.show(context, new ContentViewProvider() {
            @Override
            public View getContentView() {
                View view = LayoutInflater.from(context).inflate(R.layout.product_evaluate_report_dialog,null);
                TextView titleView = (TextView)view.findViewById(R.id.title);
                TextView cancelView = (TextView)view.findViewById(R.id.cancel);
                LinearLayout itemContainer = (LinearLayout)view.findViewById(R.id.item_container);
                for(int i = 0; i < reportOptions.length; i++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.report_item_content,null);
                    // Each row is 46dp tall with a 10dp top margin, converted to pixels for the
                    // current screen density.
                    LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,46));
                    reportParams.topMargin = DensityUtil.dip2px(context,10);
                    itemView.setLayoutParams(reportParams);
                    TextView textView = itemView.findViewById(R.id.text);
                    textView.setText(reportOptions[i]);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the label back from the clicked row to decide what the row
                            // does.
                            String text = ((TextView)view.findViewById(R.id.text)).getText().toString();
                            if(text.equals("我要举报")) { // 切换具体内容
                                fillReportReasons(titleView, itemContainer);
                            }
                        }
                    });
                    itemContainer.addView(itemView);
                }
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses the dialog stored in the field, which DialogManager.show has
                        // returned by the time this click can happen.
                        reportDialog.dismiss();
                    }
                });
                return view;
            }
        },params);
    }

    /**
     * Looks up the views, wires the header clicks, sets up the list with an empty adapter and
     * registers the load-more, child-click, item-click and tab listeners. Pull-to-refresh is
     * turned off, so load-more is the only gesture that pages.
     */
    private void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        noContentView = rootView.findViewById(R.id.no_content);
        backView = rootView.findViewById(R.id.back);
        searchParent = rootView.findViewById(R.id.search_parent);
        shareView = rootView.findViewById(R.id.share);
        cartView = rootView.findViewById(R.id.cart);
        backView.setOnClickListener(this::onBackClick);
        searchParent.setOnClickListener(this::onSearchClick);
        shareView.setOnClickListener(this::onShareClick);
        cartView.setOnClickListener(this::onCartClick);
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.evaluate_recycler);
        View buttonBack = rootView.findViewById(R.id.button_back);
        buttonBack.setOnClickListener(this::onButtonBackClick);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter exists from construction on; setReadOnly and both load methods rely on it.
        adapter = new ProductDetailEvaluateAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                // Spins the footer's icon while the next page loads; the footer view must contain
                // R.id.icon.
                refreshLayout.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(animation);
                // The page is advanced before the request; loadEvaluates steps it back if that
                // page comes back null.
                pageNum++;
                loadEvaluates();
            }
        });


        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                MultipleItem item = (MultipleItem)baseQuickAdapter.getItem(i);
                // Type 7 rows are the reviews added by loadEvaluates; the type 8 header is ignored
                // here.
                if(item.getItemType() == 7) {
                    if(view.getId() == R.id.more_parent || view.getId() == R.id.time) { // 举报
                        UserInfoPrefs.getStringOrDefault(context, "token", "");
                        // When the user is not logged in, the one-key login page opens instead of
                        // the report dialog.
                        if (!LoginUtils.isLogin()) { // 没有登录
                            AliOneKeyManager manager = new AliOneKeyManager();
                            manager.showPage((Activity) context, 3000);
                            return;
                        }

                        // Kept so the reason chosen later can send this review's pkId.
                        selectedBean = (ProduceDetailEvaluateBean.Data.ListBean) item.getBean();
                        // 显示举报Dialog
                        showReportDialog();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                MultipleItem item = (MultipleItem)baseQuickAdapter.getItem(i);
                if(item.getItemType() == 7) {
                    // Opens the review detail screen, passing the review's orderGoodsId and pkId.
                    selectedBean = (ProduceDetailEvaluateBean.Data.ListBean) item.getBean();
                    Intent intent = new Intent(context, EvaluateDetailActivity.class);
                    intent.putExtra("orderGoodsId",selectedBean.getOrderGoodsId());
                    intent.putExtra("pkId",selectedBean.getPkId());
                    context.startActivity(intent);
                }
            }
        });

        // A tab change restarts paging at page 1 with the tab index as searchType; the page-1 path
        // in loadEvaluates clears the old rows.
        adapter.setTabListener(new ProductDetailEvaluateAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                searchType = index;
                pageNum = 1;
                loadEvaluates();
            }
        });
    }

    private void onBackClick(View view) {
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    private void onSearchClick(View view) {
        if (actionListener != null) {
            actionListener.onSearch();
        }
    }

    private void onShareClick(View view) {
        if (actionListener != null) {
            actionListener.onShare();
        }
    }

    private void onCartClick(View view) {
        if (actionListener != null) {
            actionListener.onCart();
        }
    }

    /**
     * Second back button in the layout, forwarded to the same onBack as backView.
     */
    private void onButtonBackClick(View view) {
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    /**
     * Replaces the first-level menu with one row per reportReasons entry. Clicking a row dismisses
     * the dialog, sends appraiseId (selectedBean's pkId as a string) with the matching code, and
     * shows a loading dialog until the model's callback dismisses it.
     */
    private void fillReportReasons(TextView titleView, LinearLayout itemContainer) {
        titleView.setText(context.getResources().getString(R.string.choose_report_reson)); // 选择举报原因
        itemContainer.removeAllViews();
        for(int i = 0; i < reportReasons.length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.report_item_content,null);
            LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,46));
            reportParams.topMargin = DensityUtil.dip2px(context,10);
            itemView.setLayoutParams(reportParams);
            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(reportReasons[i]);
            // Copied per row so each row's click sends its own code.
            final String reportTypeCode = reportTypeCodes[i];
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportDialog.dismiss();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Concatenation with "" sends the pkId as a string.
                        jsonObject.put("appraiseId","" + selectedBean.getPkId());
                        jsonObject.put("reportType",reportTypeCode);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LoadingDialog dialog = LoadingDialog.show(context,"",false,false,null);
                    model.reportEvaluate(jsonObject, new ProductDetailModel.ResultCallback() {
                        @Override
                        public void onResult(String resultString) { // 返回一个提示信息，所以只需要检测resultString是否为空就可以了。
                            dialog.dismiss();
                            // The result is a message to show; a null result only closes the
                            // loading dialog.
                            if(resultString != null) {
                                ToastHelper.showSystemToast(context, resultString);
                            }
                        }
                    });

                }
            });
            itemContainer.addView(itemView);
        }
    }

    /**
     * Page to request next: incremented by load-more, reset to 1 on a tab change, stepped back
     * when a later page returns null.
     */
    int pageNum = 1;
    /**
     * -1 until the user picks a tab; sent as a string like the other fields.
     */
    int searchType = -1;
    ProductDetailEvaluateAdapter adapter;

    // 加载当前页的评价
    public void loadEvaluates() {
        // Requests page pageNum of 10 reviews for goodsId filtered by searchType. A page-1
        // response replaces every row after the header; any other page appends rows and ends the
        // load-more animation.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("pageNum", "" + pageNum);
            jsonObject.put("pageSize", "10");
            jsonObject.put("searchType", "" + searchType);
            // Copies taken at request time, so the callback can compare them with the state after
            // the user may have switched tabs.
            final int requestPage = pageNum;
            final int requestType = searchType;
            model.getEvaluateList(jsonObject, new ProductDetailModel.ResultCallback() {
                @Override
                public void onResult(String resultString) {
                    // A later page whose type no longer matches searchType is stale: page 3 of
                    // type 0 returning after a switch to type 2 would otherwise append old rows
                    // under the new tab. Only the footer animation is stopped; page-1 responses
                    // are never filtered.
                    if (requestPage != 1 && requestType != searchType) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    if (requestPage == 1) { // 刷新

                        // Takes the header item at position 0, which loadGoodsEvaluate adds
                        // before its first call to this method when the counts parse.
                        MultipleItem headerItem = adapter.getData().isEmpty() ? null : adapter.getItem(0); // 1个tab标签
                        adapter.getData().clear(); // 删除了所有的数据项，包括下面的一个个留言
                        adapter.notifyDataSetChanged();
                        // The header is null when the list was empty, e.g. when the count request
                        // failed to parse, and then no header is restored.
                        if (headerItem != null) {
                            adapter.addData(0, headerItem);
                        }

                        // Any non-null result hides the empty view, even when its list has no
                        // entries.
                        if (resultString != null) {
                            noContentView.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            ProduceDetailEvaluateBean produceDetailEvaluateBean = gson.fromJson(resultString, ProduceDetailEvaluateBean.class);
                            if (produceDetailEvaluateBean.getData() != null && produceDetailEvaluateBean.getData().getList() != null &&
                                    produceDetailEvaluateBean.getData().getList().size() > 0) {
                                for (int i = 0, count = produceDetailEvaluateBean.getData().getList().size(); i < count; i++) {
                                    ProduceDetailEvaluateBean.Data.ListBean item = produceDetailEvaluateBean.getData().getList().get(i);
                                    MultipleItem multipleItem = new MultipleItem(7, 4, item);
                                    adapter.addData(multipleItem);
                                }
                            }
                        } else { // 一条数据都没有
                            // A null first page leaves only the header and shows the empty view.
                            noContentView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The footer animation ends whether the page loaded or failed.
                        refreshLayout.finishLoadMore();
                        if (resultString != null) {
                            Gson gson = new Gson();
                            ProduceDetailEvaluateBean produceDetailEvaluateBean = gson.fromJson(resultString, ProduceDetailEvaluateBean.class);
                            if (produceDetailEvaluateBean.getData() != null && produceDetailEvaluateBean.getData().getList() != null &&
                                    produceDetailEvaluateBean.getData().getList().size() > 0) {
                                for (int i = 0, count = produceDetailEvaluateBean.getData().getList().size(); i < count; i++) {
                                    ProduceDetailEvaluateBean.Data.ListBean item = produceDetailEvaluateBean.getData().getList().get(i);
                                    MultipleItem multipleItem = new MultipleItem(7, 4, item);
                                    adapter.addData(multipleItem);
                                }
                            }
                        } else {
                            // A null later page undoes the increment, e.g. pageNum goes from 3
                            // back to 2, so the next load-more asks for page 3 again.
                            pageNum--; // 重新计数
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Also catches JSONException from the put calls, in which case no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * In normal mode, stores goodsId and fetches the counts; a non-null result clears the adapter,
     * passes the counts to it, adds the header and then loads the list. A null result stops before
     * any list request. In read-only mode no request is made: only the header is added and the
     * empty view is shown.
     */
    public void loadGoodsEvaluate(String goodsId) {
        if(!this.readOnly) { // 可用
            this.goodsId = goodsId;
            model.getEvaluateCount(goodsId, new ProductDetailModel.ResultCallback() {
                @Override
                public void onResult(String resultString) {
                    if (resultString != null) {
                        try {
                            // Clearing first keeps repeated calls from stacking several headers.
                            adapter.getData().clear();
                            JSONObject jsonObject1 = new JSONObject(resultString);
                            // getJSONObject throws when "data" is missing; the catch then leaves
                            // the adapter cleared and without a header, and the list still loads.
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                            // optInt yields 0 for any count missing from the response.
                            int appraiseBadNum = jsonObject2.optInt("appraiseBadNum");
                            int appraiseGoodNum = jsonObject2.optInt("appraiseGoodNum");
                            int appraiseImgNum = jsonObject2.optInt("appraiseImgNum");
                            adapter.setEvaluateCounts(appraiseBadNum, appraiseGoodNum, appraiseImgNum);
                            MultipleItem item = new MultipleItem(8, 4);
                            adapter.addData(item);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        // Outside the try, so the list loads even when the counts fail to parse.
                        loadEvaluates();
                    }
                }
            });
        } else {
            // Header only, with no request; goodsId is left unchanged.
            MultipleItem item = new MultipleItem(8, 4);
            adapter.addData(item);
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    public void setActionListener(EvaluateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setModel(ProductDetailModel model) {
        this.model = model;
    }

    /**
     * The adapter is created in the constructor, so this can be called any time after
     * construction.
     */
    public void setReadOnly(boolean b) {
        readOnly = b;
        adapter.setTabMode(b);
    }
}
