/*
 * Shows the user's reviews in two tabs, goods still waiting for a review (tabType 0) and goods
 * already reviewed (tabType 1), as a paged list loaded through WaitEvaluateViewModel. onStart, tab
 * taps and the review form's result each set pageNum back to 1 and call requestList, which picks
 * the endpoint from tabType. Loading more raises pageNum and calls requestList again. Replies
 * arrive in listCallback, which clears the adapter on page 1 and appends on later pages, and which
 * switches between the list and the empty-state view. openEvaluate opens the review form for a
 * pending goods entry, and result code 2 from that form moves the screen to the reviewed tab.
 */
package com.symera.hwsappandroid.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityWaitEvaluateBinding;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.me.GetEvaluatedBean;
import com.symera.hwsappandroid.model.me.WaitEvaluateBean;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.adapter.WaitEvaluateAdapter;
import com.symera.hwsappandroid.ui.evaluate.EvaluateDetailActivity;

import loading.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class WaitEvaluateActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live screen only between those
     * two calls.
     */
    public static WaitEvaluateActivity instance = null;
    ActivityWaitEvaluateBinding binding;
    // 1已经评价  0未评价
    private int tabType, pageNum = 1;
    private LoadingDialog loadingDialog;
    private WaitEvaluateViewModel viewModel;
    private WaitEvaluateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = ActivityWaitEvaluateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColorRes(R.color.white);
        // With no extra the screen opens on tab 0, the waiting tab.
        tabType = getIntent().getIntExtra("isAppraise", 0);
        binding.titleContainer.titleText.setText("我的评价");
        viewModel = new ViewModelProvider(this).get(WaitEvaluateViewModel.class);
        viewModel.onActivityAttached(this);
        adapter = new WaitEvaluateAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        binding.recycler.setLayoutManager(linearLayoutManager);
        binding.recycler.setAdapter(adapter);
        // Pull-down refresh is turned off; reloads come from onStart and tab taps, and dragging up
        // only fetches the next page.
        binding.swipeToRefresh.setEnableRefresh(false);
        binding.swipeToRefresh.setOnLoadMoreListener(refreshLayout -> {
            Animation circle_anim = AnimationUtils.loadAnimation(WaitEvaluateActivity.this, R.anim.anim_circle_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
            circle_anim.setInterpolator(interpolator);
            // Spins the footer's icon while the next page loads; listCallback calls finishLoadMore
            // to end the footer's loading state.
            binding.swipeToRefresh.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(circle_anim);  //开始动画
            // After the first page pageNum goes from 1 to 2, so listCallback appends these rows
            // instead of clearing the list.
            pageNum++;
            requestList();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Uses the field, not the lambda's adapter parameter, which shadows it.
            MultipleItem multipleItem = WaitEvaluateActivity.this.adapter.getItem(position);
            // Only type 8 rows, built from GetEvaluatedBean on the reviewed tab, respond here;
            // type 7 rows from the waiting tab are ignored by both listeners.
            if (multipleItem.getItemType() == 8) {
                GetEvaluatedBean.Data.ListBean bean = (GetEvaluatedBean.Data.ListBean) multipleItem.getBean();
                // The product block opens the product page by goods id; the picture block opens
                // the review detail, the same as tapping the row.
                if (view.getId() == R.id.commodity_parent) {
                    Intent intent = new Intent(WaitEvaluateActivity.this, ProductDetailActivityNew.class);
                    intent.putExtra("pkId", bean.getGoodsId());
                    startActivity(intent);
                } else if (view.getId() == R.id.pic_container_parent) {
                    Intent intent = new Intent(WaitEvaluateActivity.this, EvaluateDetailActivity.class);
                    intent.putExtra("pkId", bean.getPkId());
                    intent.putExtra("orderGoodsId", bean.getOrderGoodsId());
                    startActivity(intent);
                }
            }

        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // This listener reads through its own adapter parameter, so the item needs a cast.
            MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);
            if (multipleItem.getItemType() == 8) {
                GetEvaluatedBean.Data.ListBean bean = (GetEvaluatedBean.Data.ListBean) multipleItem.getBean();
                Intent intent = new Intent(WaitEvaluateActivity.this, EvaluateDetailActivity.class);
                intent.putExtra("pkId", bean.getPkId());
                intent.putExtra("orderGoodsId", bean.getOrderGoodsId());
                startActivity(intent);
            }
        });
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep a destroyed activity.
        instance = null;
    }

    /**
     * Runs each time the screen becomes visible again, for example after coming back from a detail
     * page, so the count and list are reloaded starting again from page 1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadWaitCount();
        // Must be reset before requestList, because listCallback only clears old rows when pageNum
        // is 1.
        pageNum = 1;
        requestList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.resetClickCount();
    }

    private void loadWaitCount() {
        // A null count shows "(0)"; a count of 3 shows the waiting label followed by "(3)".
        viewModel.loadApplyNum(applyNum -> {
            if (applyNum != null) {
                binding.waitEvaluateTv.setText(activityContext.getResources().getString(R.string.wait_evaluated) + "(" + applyNum + ")");
            } else {
                binding.waitEvaluateTv.setText(activityContext.getResources().getString(R.string.wait_evaluated) + "(0)");
            }
        });
    }

    private void initViews() {
        // Marks the starting tab: the active label is purple with its underline shown, the other
        // label is black with no underline.
        if (tabType == 1) {
            binding.evaluatedTv.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
            binding.evaluatedLine.setVisibility(View.VISIBLE);
            binding.waitEvaluateTv.setTextColor(activityContext.getResources().getColor(R.color.black));
            binding.waitEvaluateLine.setVisibility(View.GONE);
        } else {
            binding.evaluatedTv.setTextColor(activityContext.getResources().getColor(R.color.black));
            binding.evaluatedLine.setVisibility(View.GONE);
            binding.waitEvaluateTv.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
            binding.waitEvaluateLine.setVisibility(View.VISIBLE);
        }
        binding.titleContainer.backButton.setOnClickListener(view -> finish());
        binding.waitEvaluateParent.setOnClickListener(view -> {
            // Acts only when switching from the other tab, so tapping the tab already shown does
            // not reload.
            if (tabType == 1) {
                binding.evaluatedTv.setTextColor(activityContext.getResources().getColor(R.color.black));
                binding.evaluatedLine.setVisibility(View.GONE);
                binding.waitEvaluateTv.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                binding.waitEvaluateLine.setVisibility(View.VISIBLE);
                tabType = 0;
                pageNum = 1;
                requestList();
            }
        });
        binding.evaluatedParent.setOnClickListener(view -> {
            if (tabType == 0) {
                binding.evaluatedTv.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
                binding.evaluatedLine.setVisibility(View.VISIBLE);
                binding.waitEvaluateTv.setTextColor(activityContext.getResources().getColor(R.color.black));
                binding.waitEvaluateLine.setVisibility(View.GONE);
                tabType = 1;
                pageNum = 1;
                requestList();
            }
        });
    }

    private void requestList() {
        JSONObject params = new JSONObject();
        // Records the tab at call time so the reply can be checked against the tab shown when it
        // arrives.
        final int requestTab = tabType;
        WaitEvaluateViewModel.ListCallback callback = new WaitEvaluateViewModel.ListCallback() {
            @Override
            public void onResult(String result) {
                // Drops a reply that comes back after the user has switched tabs, so rows from the
                // old tab never reach the new tab's list.
                if (requestTab == tabType) {
                    listCallback.onResult(result);
                }
            }
        };
        // The waiting tab queries orders with isAppraise 0, orderStatus 5 and empty code and name
        // filters. The reviewed tab only sends paging. Every value is sent as a string.
        if (tabType == 0) {
            try {
                params.put("pageNum", "" + pageNum);
                params.put("pageSize", "10");
                params.put("isAppraise", "" + tabType);
                params.put("isWeb", "0");
                params.put("orderStatus", "5");
                params.put("orderCode", "");
                params.put("goodsName", "");
                viewModel.queryMyOrders(params, callback);
                // The dialog is created on first use and reused after that; listCallback dismisses
                // it when the reply is handled.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.show(activityContext, "",
                            false, false, null);
                } else {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                params.put("pageNum", "" + pageNum);
                params.put("pageSize", "10");
                viewModel.findAppraiseList(params, callback);
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.show(activityContext, "",
                            false, false, null);
                } else {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.getMessage();
            }

        }
    }

    /**
     * One handler serves both tabs and parses the result according to the current tabType.
     * WaitEvaluateBean rows become type 7 items and GetEvaluatedBean rows become type 8 items. A
     * null result means the call failed or the server returned a false status.
     */
    private WaitEvaluateViewModel.ListCallback listCallback = new WaitEvaluateViewModel.ListCallback() {
        @Override
        public void onResult(String result) {
            // Page 1 replaces the list and chooses between the list and the empty view. Later
            // pages only append, so an empty later page leaves the existing rows in place.
            if (pageNum == 1) {
                adapter.getData().clear();
                if (result != null) {
                    if (tabType == 0) {
                        WaitEvaluateBean bean = new Gson().fromJson(result, WaitEvaluateBean.class);
                        if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            int len = bean.getData().getList().size();
                            binding.noContent.setVisibility(View.GONE);
                            binding.swipeToRefresh.setVisibility(View.VISIBLE);
                            for (int i = 0; i < len; i++) {
                                WaitEvaluateBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                // For recharge orders the flag and the consignee are copied onto
                                // the first goods entry, where openEvaluate reads them to build
                                // the spec text.
                                if (listBean.isRecharge == 1) {
                                    listBean.getMyGoodsList().get(0).isRecharge = 1;
                                    listBean.getMyGoodsList().get(0).consignee = listBean.getConsignee();
                                }
                                adapter.addData(new MultipleItem<>(7, 4, listBean));
                            }
                        } else {
                            binding.noContent.setVisibility(View.VISIBLE);
                            binding.swipeToRefresh.setVisibility(View.GONE);
                            if (tabType != 0) {
                                binding.noContentText.setText(activityContext.getResources().getString(R.string.evaluated_text));
                            } else {
                                binding.noContentText.setText(activityContext.getResources().getString(R.string.no_wait_evaluate_text));
                            }
                        }
                    } else {
                        GetEvaluatedBean bean = new Gson().fromJson(result, GetEvaluatedBean.class);
                        if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            binding.noContent.setVisibility(View.GONE);
                            binding.swipeToRefresh.setVisibility(View.VISIBLE);
                            int len = bean.getData().getList().size();
                            for (int i = 0; i < len; i++) {
                                GetEvaluatedBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                adapter.addData(new MultipleItem<>(8, 4, listBean));
                            }
                        } else {
                            binding.noContent.setVisibility(View.VISIBLE);
                            binding.swipeToRefresh.setVisibility(View.GONE);
                            if (tabType != 0) {
                                binding.noContentText.setText(activityContext.getResources().getString(R.string.evaluated_text));
                            } else {
                                binding.noContentText.setText(activityContext.getResources().getString(R.string.no_wait_evaluate_text));
                            }
                        }
                    }
                } else {
                    binding.noContent.setVisibility(View.VISIBLE);
                    binding.swipeToRefresh.setVisibility(View.GONE);
                    if (tabType != 0) {
                        binding.noContentText.setText(activityContext.getResources().getString(R.string.evaluated_text));
                    } else {
                        binding.noContentText.setText(activityContext.getResources().getString(R.string.no_wait_evaluate_text));
                    }
                }
            } else {
                // Ends the footer state started by the load-more listener, whether or not any rows
                // came back.
                binding.swipeToRefresh.finishLoadMore();
                if (result != null) {
                    if (tabType == 0) {
                        WaitEvaluateBean bean = new Gson().fromJson(result, WaitEvaluateBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            int len = bean.getData().getList().size();
                            binding.noContent.setVisibility(View.GONE);
                            for (int i = 0; i < len; i++) {
                                WaitEvaluateBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                adapter.addData(new MultipleItem<>(7, 4, listBean));
                            }
                        }
                    } else {
                        GetEvaluatedBean bean = new Gson().fromJson(result, GetEvaluatedBean.class);
                        if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                            int len = bean.getData().getList().size();
                            for (int i = 0; i < len; i++) {
                                GetEvaluatedBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                adapter.addData(new MultipleItem<>(8, 4, listBean));
                            }
                        }
                    }
                }
            }
            // Dismisses the dialog that requestList showed, on every path through this handler.
            loadingDialog.dismiss();
        }
    };

    /**
     * Opens the review form for one goods entry; the item's bean must be a MyGoodsList, and
     * request code 1 is answered in onActivityResult.
     */
    public void openEvaluate(MultipleItem item) {
        WaitEvaluateBean.Data.ListBean.MyGoodsList myGoodsList = (WaitEvaluateBean.Data.ListBean.MyGoodsList) item.getBean();
        Intent intent = new Intent(activityContext, InputEvaluateActivity.class);
        intent.putExtra("name", myGoodsList.getGoodsName());
        // Recharge goods show the recharge number and amount instead of a spec; a denomination of
        // 50 ends the text with "50元".
        if (myGoodsList.isRecharge == 1) {
            intent.putExtra("spec", "充值号码：" + myGoodsList.consignee + ";充值面额：" + myGoodsList.denomination + "元");
        } else {
            intent.putExtra("spec", myGoodsList.getGoodsSpec());
        }
        intent.putExtra("pic", myGoodsList.getGoodsPic());
        intent.putExtra("goodsId", myGoodsList.getOrderGoodsId());
        startActivityForResult(intent, 1);
    }

    /**
     * 评价页面返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 acts: the screen switches to the reviewed tab, empties the list at
        // once, and reloads the waiting count and page 1.
        if (resultCode == 2) {
            binding.evaluatedTv.setTextColor(activityContext.getResources().getColor(R.color.purple_500));
            binding.evaluatedLine.setVisibility(View.VISIBLE);
            binding.waitEvaluateTv.setTextColor(activityContext.getResources().getColor(R.color.black));
            binding.waitEvaluateLine.setVisibility(View.GONE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            tabType = 1;
            loadWaitCount();
            requestList();
        }
    }
}
