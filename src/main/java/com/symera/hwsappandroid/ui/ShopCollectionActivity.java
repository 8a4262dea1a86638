/*
 * Shows either the shops the user follows (intent extra "type" 2) or the browsing history grouped
 * by date (type 3). Both lists share one RecyclerView and one ShopCollectionModel view model.
 * Pages of ten are requested with a JSON body carrying pageNum, and each loader registers its
 * LiveData observer only once. That observer rebuilds the list for page 1, appends for later
 * pages, and steps pageNum back when a later page comes back empty. When a list ends up empty, the
 * type 9 row is added and loadRecommendGoods appends a type 10 recommendations row. For history,
 * edit mode, item checks, select-all and deletion share selectedIds, allGoods and the select-all
 * box.
 */
package com.symera.hwsappandroid.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.model.me.ShopFollowBean;
import com.symera.hwsappandroid.ui.adapter.Follow_Record_Adapter;
import com.symera.hwsappandroid.ui.adapter.Follow_Record_ItemAdapter;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.ui.viewmodel.ShopCollectionModel;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.view.ContentViewProvider;
import com.symera.hwsappandroid.view.SwipeRevealLayout;
import com.symera.hwsappandroid.view.DialogManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import loading.LoadingDialog;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ShopCollectionActivity extends BaseActivity {

    private TextView clearText;
    private TextView editText;
    private RecyclerView recyclerView;
    private Follow_Record_Adapter adapter;
    private View parentView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set from the "type" extra, or -1 when the extra is absent. 2 selects followed shops and 3
     * selects browse records; any other value leaves the title empty and neither list is loaded.
     */
    private int pageType;
    /**
     * The 1-based page last requested. Load-more increments it before the request, and the
     * observers decrement it when that page comes back empty, so the next attempt asks for the
     * same page again.
     */
    private int pageNum = 1;
    private ImageView backButton;
    private TextView titleView;
    private LinearLayout delParentLayout;
    private LinearLayout allParentLayout;
    ShopCollectionModel viewModel;
    private Dialog sheetDialog;
    private Map<String, List<BrowseRecordModel.Data.ListBean.GoodsList>> goodsByDate = new HashMap<>();
    /**
     * Flat list of every goods entry in the loaded history groups. It is rebuilt on page 1 and
     * extended on each later page, and onGoodsSelectChanged scans it to decide whether everything
     * is selected.
     */
    private List<BrowseRecordModel.Data.ListBean.GoodsList> allGoods = new ArrayList<>();
    private CheckBox selectAllBox; // 全选复选框
    private TextView deleteText;
    /**
     * Watched ids of the checked goods, in the order they were checked; deleteSelected sends them
     * as a JSON array. Duplicates are not filtered, and unchecking removes one matching entry.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Set and read only through setSwipeRevealLayout and getSwipeRevealLayout.
     */
    SwipeRevealLayout swipeRevealLayout;
   /**
    * Puts the screen into the empty state: the list is cleared, the edit and clear buttons are
    * hidden, select mode ends (a tap on the recommendations then opens the goods), and a type 9
    * row is added.
    */
   private void resetSelection() {
        selectAllBox.setChecked(false);
        adapter.getData().clear();
        editText.setVisibility(View.GONE);
        clearText.setVisibility(View.GONE);
        adapter.setSelectable(false);
        adapter.setSelectMode(false);
        // The data was cleared just above, so this row is the only one until loadRecommendGoods
        // appends the type 10 row.
        adapter.addData(new MultipleItem<>(9, 4));
    }
    /**
     * Binds the views, reads the page type and wires every listener. It runs before the view model
     * is created, so these listeners can use viewModel only when they fire later.
     */
    private void initViews() {
        clearText= findViewById(R.id.clear);
        editText=findViewById(R.id.edit);
        parentView=findViewById(R.id.parent);
        backButton=findViewById(R.id.button_back);
        titleView=findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout=findViewById(R.id.swipeToRefresh);
        delParentLayout=findViewById(R.id.del_parent);
        allParentLayout=findViewById(R.id.all_parent);
        selectAllBox = findViewById(R.id.radioButton);
        deleteText=findViewById(R.id.delete);
        Intent intent=getIntent();
        pageType = intent.getIntExtra("type",-1);
        // Pull-to-refresh stays off; the list grows only through load-more or is rebuilt by the
        // load methods.
        refreshLayout.setEnableRefresh(false);
        if (pageType == 2){
parentView.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        }
        // Load-more spins the footer's icon, increments pageNum and requests the next page for the
        // current page type. The observers call finishLoadMore when a later page arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Animation rotateAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.anim_circle_rotate);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                SmartRefreshLayout refresh = ShopCollectionActivity.this.refreshLayout;
                // Needs the refresh footer's layout to contain a view with the id icon.
                refresh.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(rotateAnimation);

                 pageNum++;
                if (pageType == 2){
                    loadShopFollows();
                }else {
                    loadBrowseRecords();
                }
            }
        });

      adapter = new Follow_Record_Adapter(new ArrayList<>());
      adapter.setListType(pageType);
      recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
      recyclerView.setAdapter(adapter);
        String titleStr = "";
      if (pageType == 2){
        titleStr =  getResources().getString(R.string.shop_follow);
      }else if (pageType == 3){
        titleStr =   getResources().getString(R.string.browse_records);
      }
      titleView.setText(titleStr);
      // Edit, clear, select-all and delete controls are wired only for browsing history; other
      // page types hide the edit and clear buttons.
      if (pageType == 3){
          editText.setVisibility(View.VISIBLE);
          clearText.setVisibility(View.VISIBLE);
          clearText.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  showClearDialog();
              }
          });
          editText.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The button's own label holds the mode. When it reads the complete text, the
                  // screen is in edit mode, and this tap leaves it and clears the selection.
                  // Otherwise the tap enters edit and select mode and shows the delete bar.
                  if (editText.getText().toString().trim().equals(activityContext.getResources().getString(R.string.complete))){
                      clearText.setVisibility(View.VISIBLE);
                      delParentLayout.setVisibility(View.GONE);
                      editText.setText(activityContext.getResources().getString(R.string.edit));
                      adapter.setEditMode(false);
                      adapter.setSelectMode(false);
                      selectedIds.clear();
                      selectAllBox.setChecked(false);
                      adapter.setSelectable(false);
                  }else {
                      clearText.setVisibility(View.GONE);
                      editText.setText(activityContext.getResources().getString(R.string.complete));
                      delParentLayout.setVisibility(View.VISIBLE);
                      adapter.setEditMode(true);
                      adapter.setSelectMode(true);
                  }
              }
          });
          // Select-all toggles on the box's current state. Checking it rebuilds selectedIds from
          // every goods entry of every row and marks each one selected. Unchecking empties
          // selectedIds and unmarks each entry. Every row's bean is cast to a history group.
          allParentLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (selectAllBox.isChecked()){
                      selectAllBox.setChecked(false);
                      adapter.setSelectable(false);
                      selectedIds.clear();
                      for (int j = 0;j< adapter.getData().size();j++){
                          for (int i = 0;i<((BrowseRecordModel.Data.ListBean)adapter.getData().get(j).getBean()).getGoodsList().size();i++){
                              ((BrowseRecordModel.Data.ListBean)adapter.getData().get(j).getBean()).getGoodsList().get(i).setIsSelect(false);
                          }
                      }
                  }else {
                         adapter.setSelectable(true);
                 selectAllBox.setChecked(true);
                      selectedIds.clear();
                      for (int j = 0;j< adapter.getData().size();j++){
                          for (int i = 0;i<((BrowseRecordModel.Data.ListBean)adapter.getData().get(j).getBean()).getGoodsList().size();i++){
                              selectedIds.add(((BrowseRecordModel.Data.ListBean)adapter.getData().get(j).getBean()).getGoodsList().get(i).getWatchedId());
                              ((BrowseRecordModel.Data.ListBean)adapter.getData().get(j).getBean()).getGoodsList().get(i).setIsSelect(true);
                          }
                      }
                  }
              }
          });
          deleteText.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                    // With select-all checked, the whole history is cleared on the server in one
                    // call. A non-null result resets the screen to the empty state and loads
                    // recommendations. Otherwise only the ids in selectedIds are deleted.
                    if (selectAllBox.isChecked()){
                        viewModel.clearWatchedGoods(new ShopCollectionModel.ClearWatchedCallback() {
                            @Override
                            public void onResult(String result) {
                                if (result != null){
                                    delParentLayout.setVisibility(View.GONE);
                                    resetSelection();
                                    adapter.setEditMode(false);
                                    selectedIds.clear();
                                    editText.setText(activityContext.getResources().getString(R.string.edit));
                                   loadRecommendGoods();
                                }
                            }
                        });
                    }else {
                        deleteSelected();
                    }

              }
          });
      }else {
          editText.setVisibility(View.GONE);
          clearText.setVisibility(View.GONE);
      }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

       // Child clicks act only on the type 9 row. Its go_home view switches MainActivity.instance,
       // cast to MainActivity, to its home tab and then closes this screen.
       adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
           @Override
           public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int pos) {
               MultipleItem multipleItem = (MultipleItem) baseQuickAdapter.getItem(pos);
               if (multipleItem.getItemType() == 9){
                   if (view.getId() == R.id.go_home){
                       ((MainActivity)MainActivity.instance).ensureHomeTab();
                       finish();
                   }
               }
           }
       });
        // Row taps open the store page only for followed shops, passing the row's shopId. Taps on
        // history rows are not handled here.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                 MultipleItem multipleItem = (MultipleItem) adapter.getItem(pos);
                if (pageType == 2){
                    ShopFollowBean.Data.ListBean listBean = (ShopFollowBean.Data.ListBean) multipleItem.getBean();
                    Intent intent = new Intent(activityContext,StoreDetailsNewActivity.class);
                    intent.putExtra("shopId",listBean.getShopId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Requests the history page in pageNum with pageSize 10; the result arrives through the
     * browse-records LiveData. The observer is added only when none exists, so calls from
     * load-more and after deletions share one observer. That observer reads pageNum when the data
     * is delivered, not when it was requested.
     */
    private void loadBrowseRecords(){
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum",pageNum);
            json.put("pageSize","10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewModel.loadBrowseRecords(json);
        if (!viewModel.getBrowseRecords().hasObservers()) {
            viewModel.getBrowseRecords().observe(this, new Observer<BrowseRecordModel>() {
                @Override
                public void onChanged(BrowseRecordModel browseRecords) {
                    // Page 1 rebuilds the list from scratch. A non-empty result becomes one type 7
                    // row per date group, and the method returns before the empty-state handling
                    // below.
                    if (pageNum == 1){
                        if (browseRecords != null){
                            if (browseRecords.getData() != null && browseRecords.getData().getList() != null && browseRecords.getData().getList().size() > 0){
                                allGoods.clear();
                                refreshLayout.setEnableLoadMore(true);
                                adapter.getData().clear();
                                goodsByDate.clear();
                                editText.setVisibility(View.VISIBLE);
                                clearText.setVisibility(View.VISIBLE);
                                // goodsCount is only zeroed in this class; onGoodsSelectChanged
                                // compares it with the size of selectedIds.
                                adapter.goodsCount = 0;
                                int size = browseRecords.getData().getList().size();
                                for (int i = 0; i < size; i++) {
                                    BrowseRecordModel.Data.ListBean listBean = browseRecords.getData().getList().get(i);
                                    adapter.addData(new MultipleItem<>(7, 4, listBean));
                                    allGoods.addAll(listBean.getGoodsList());
                                }
                                // Returning here skips resetSelection and the recommendations,
                                // which run only for an empty or null page 1.
                                return;
                            }else {
                                // An empty page 1 leaves edit mode and drops the selection before
                                // falling through to the empty state.
                                goodsByDate.clear();
                                adapter.goodsCount = 0;
                                delParentLayout.setVisibility(View.GONE);
                                adapter.setEditMode(false);
                                selectedIds.clear();
                                editText.setText(activityContext.getResources().getString(R.string.edit));
                            }

                        }else {
                            // A null model gets a smaller reset: edit mode, the edit label and
                            // selectedIds are left as they were.
                            adapter.goodsCount = 0;
                            delParentLayout.setVisibility(View.GONE);
                        }
                     resetSelection();
                        loadRecommendGoods();
                    }else {
                        // Later pages stop the footer animation first, then merge into the
                        // existing rows.
                        refreshLayout.finishLoadMore();
                        if (browseRecords != null && browseRecords.getData() != null && browseRecords.getData().getList() != null && browseRecords.getData().getList().size() > 0){
                            // The last row is read as a history group. When an incoming group has
                            // the same watched date, its goods are appended to that group and the
                            // row is rebound at the group's stored item position. Example: page 1
                            // ends with date D holding 4 goods and page 2 starts with D holding 3.
                            // The D row ends with 7 goods, and only the later groups become new
                            // rows.
                            BrowseRecordModel.Data.ListBean lastListBean = (BrowseRecordModel.Data.ListBean) adapter.getItem(adapter.getItemCount()-1).getBean();
                            int size = browseRecords.getData().getList().size();
                            for (int i = 0; i < size; i++) {
                                BrowseRecordModel.Data.ListBean listBean = browseRecords.getData().getList().get(i);
                                if (listBean.getWatchedDate().equals(lastListBean.getWatchedDate())) {
                                    // 同一天：合并到上一个 item 并覆盖刷新对应行
                                    lastListBean.getGoodsList().addAll(listBean.getGoodsList());
                                    adapter.setData(lastListBean.getItemPosition(), new MultipleItem<>(7, 4, lastListBean));
                                } else { // 新的日期分组，添加新 item
                                    adapter.addData(new MultipleItem<>(7, 4, listBean));
                                    // The new group becomes the merge target, so a later group in
                                    // this page with the same date also merges into it.
                                    lastListBean = listBean;
                                }
                                // allGoods receives every incoming group's goods, merged or not,
                                // so it stays a flat list of everything shown.
                                allGoods.addAll(listBean.getGoodsList());
                            }
                        }else {
                            // An empty or null later page undoes the increment, so the next
                            // load-more asks for the same page again.
                            pageNum--;
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns load-more off, because recommendations close the list, and then requests recommended
     * goods. The observer is added only once. Each non-empty delivery appends one type 10 row
     * holding the whole list after the rows already present.
     */
    private void loadRecommendGoods(){
        refreshLayout.setEnableLoadMore(false);
RequestParams params = new RequestParams();
        viewModel.loadRecommendGoods(params);
        if (!viewModel.getRecommendGoods().hasObservers()) {
            viewModel.getRecommendGoods().observe(this, new Observer<RecommendGoodsModel>() {
                @Override
                public void onChanged(RecommendGoodsModel model) {
                    if (model != null && model.getData() != null && model.getData().size() > 0){
                        adapter.addData(new MultipleItem<>(10, 4, model.getData()));
                   }
                }
            });
        }
    }

    /**
     * The confirmation sheet is built once and kept in sheetDialog; later taps just show it again.
     * Its cancel and confirm listeners reach the dialog through that field.
     */
    private void showClearDialog(){
       if (sheetDialog == null){
           sheetDialog = DialogManager.show(activityContext, new ContentViewProvider() {
               @Override
               public View getContentView() {
                   View view = LayoutInflater.from(activityContext).inflate(R.layout.sheet_dialog, null);
                   TextView titleView = view.findViewById(R.id.title);
                   TextView warningView = view.findViewById(R.id.warning);
                   titleView.setText("提示");
                   warningView.setText("确认清空浏览记录?");
                   TextView cancel = view.findViewById(R.id.cancel);
                   TextView confirm = view.findViewById(R.id.confirm);
                   cancel.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           sheetDialog.dismiss();
                       }
                   });
                   confirm.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Confirm clears the whole history on the server and dismisses the
                           // sheet at once, without waiting for the result. A non-null result
                           // resets the screen to the empty state with recommendations; a null
                           // result leaves the list unchanged.
                           viewModel.clearWatchedGoods(new ShopCollectionModel.ClearWatchedCallback() {
                               @Override
                               public void onResult(String ss) {
                                   if (ss != null){
                                       delParentLayout.setVisibility(View.GONE);
                                       resetSelection();
                                       adapter.setEditMode(false);
                                       selectedIds.clear();
                                       editText.setText(activityContext.getResources().getString(R.string.edit));
                                       loadRecommendGoods();
                                   }
                               }
                           });
                           sheetDialog.dismiss();
                       }
                   });
                   return view;
               }
           },null);
       }else {
           sheetDialog.show();
       }
    }
    /**
     * Deletes the chosen history entries by sending selectedIds as a JSON array string through the
     * view model. A loading dialog is shown first, and each path dismisses it.
     */
    private void deleteSelected() {
        LoadingDialog dialog = LoadingDialog.show(activityContext, "", false, false,null);
        String ids = "";
        // With select-all checked, selectedIds is rebuilt from every row's goods, and rows whose
        // bean or goods list is null are skipped. Example: two date rows with 3 and 2 goods give a
        // five-id array.
        if (selectAllBox.isChecked()){
            int size = adapter.getData().size();
            selectedIds.clear();
            for (int i = 0; i < size; i++) {
                BrowseRecordModel.Data.ListBean listBean = (BrowseRecordModel.Data.ListBean) adapter.getData().get(i).getBean();
                if (listBean != null && listBean.getGoodsList() != null){
                    int goodsSize = listBean.getGoodsList().size();
                    for (int j = 0; j < goodsSize; j++) {
                        BrowseRecordModel.Data.ListBean.GoodsList goods = listBean.getGoodsList().get(j);
                        selectedIds.add(goods.getWatchedId());
                    }
                }
            }
            // With no ids, ids stays empty, so the check below dismisses the dialog again and
            // sends nothing.
            if (selectedIds.size() <= 0){
                dialog.dismiss();
            }else {
                Gson gson = new Gson();
                ids = gson.toJson(selectedIds);
            }
        }else {
            if (selectedIds.size() > 0){
                Gson gson = new Gson();
                ids = gson.toJson(selectedIds);
            }else {
                ToastHelper.showSystemToast(activityContext,"未选择要删除的记录");
                dialog.dismiss();
                return;
            }
        }

        // On a non-null result, the history reloads from page 1, which either rebuilds the list or
        // falls into the empty state. A null result shows a failure toast and keeps the selection.
        if (!StringUtil.isNullOrEmpty(ids)){
            try {
                viewModel.deleteWatchedGoodsByIds(ids, new ShopCollectionModel.DeleteWatchedIdsCallback() {
                    @Override
                    public void onResult(String result) {
                        dialog.dismiss();
                        if (result != null){
                            pageNum = 1;
                            adapter.setSelectable(false);
                            selectedIds.clear();
                            loadBrowseRecords();
                        }else {
                            ToastHelper.showToast("删除失败");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }else {
            dialog.dismiss();
        }
    }

    /**
     * Only history pages get the per-item delete listener. It deletes one goods entry by its pkId.
     * On success the entry leaves its inner adapter, the date row is removed once it holds no
     * goods, and an empty outer list switches to the empty state with recommendations.
     */
    private void bindDeleteListener() {
        if (pageType ==3){
            adapter.setDeleteListener(new Follow_Record_Adapter.OnDeleteListener() {
                @Override
                public void onDelete(BrowseRecordModel.Data.ListBean.GoodsList item, BrowseRecordModel.Data.ListBean listBean,Follow_Record_ItemAdapter myItemAdapter,int pos) {
                    LoadingDialog dialog = LoadingDialog.show(ShopCollectionActivity.this,"",true,false,null);
                    viewModel.deleteWatchedGoods(item.getPkId(), new ShopCollectionModel.DeleteWatchedCallback() {
                        @Override
                        public void onResult(CommentResponseBean response) {
                            dialog.dismiss();
                            if (response != null){
                                // 更新适配器
                                myItemAdapter.removeAt(pos);
                                if (myItemAdapter.getData().size() <= 0){
                                    // The row is removed at the group's stored item position, so
                                    // that position has to match the row's place in the outer
                                    // adapter.
                                    adapter.removeAt(listBean.getItemPosition());
                                }
                                if (adapter.getData().size() <= 0) {
                                    delParentLayout.setVisibility(View.GONE);
                                    resetSelection();
                                    loadRecommendGoods();
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads followed shops for pageNum, ten per page, with the same once-only observer as history.
     * On page 1, a non-empty list replaces all rows with type 8 shop rows and enables load-more,
     * and an empty or null result gives the type 9 row plus recommendations. Later pages are
     * appended, or pageNum steps back when they are empty.
     */
    private void loadShopFollows(){
        if (pageType == 2){
            JSONObject json = new JSONObject();
            try {
                json.put("pageNum",pageNum);
                json.put("pageSize","10");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewModel.queryFollows(json);
            if (!viewModel.getFollows().hasObservers()) {
                viewModel.getFollows().observe(this, new Observer<ShopFollowBean>() {
                    @Override
                    public void onChanged(ShopFollowBean bean) {
                        if (pageNum == 1){
                            if (bean != null){
                                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0){
                                    refreshLayout.setEnableLoadMore(true);
                                    adapter.getData().clear();
                                    int size = bean.getData().getList().size();
                                    for (int i = 0; i < size; i++) {
                                        ShopFollowBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                        adapter.addData(new MultipleItem<>(8, 4, listBean));
                                    }
                                }else {
                                    adapter.getData().clear();
                                    adapter.addData(new MultipleItem<>(9, 4));
                                    loadRecommendGoods();
                                }

                            }else {
                                adapter.addData(new MultipleItem<>(9, 4));
                                loadRecommendGoods();
                            }

                        }else {
                            refreshLayout.finishLoadMore();
                            if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0){
                                int size = bean.getData().getList().size();
                                for (int i = 0; i < size; i++) {
                                    ShopFollowBean.Data.ListBean listBean = bean.getData().getList().get(i);
                                    adapter.addData(new MultipleItem<>(8, 4, listBean));
                                }
                            }else {
                                pageNum--;
                            }
                        }

                    }
                });
            }
        }

    }
    public void setSwipeRevealLayout(SwipeRevealLayout swipeRevealLayout) {
        this.swipeRevealLayout = swipeRevealLayout;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_collection);
        setStatusBarColorRes(R.color.white);

        initViews();
        // The view model is scoped to this activity and handed the activity before the first load.
        // Every loader and listener callback uses it, so it must be set here before any of them
        // runs.
        viewModel = new ViewModelProvider(this).get(ShopCollectionModel.class);
        viewModel.onActivityAttached(this);
      // History loads once at creation, while followed shops load in onResume, which also runs
      // right after onCreate.
      if (pageType == 3){
          loadBrowseRecords();
      }
        // Runs after initViews, so the adapter it attaches to already exists.
        bindDeleteListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
      // Runs on every resume with the current pageNum, which is not reset here.
      if (pageType == 2){
          loadShopFollows();
      }

    }
    @Override protected void onStart() {
        super.onStart();

    }
    /**
     * Called with a goods entry's new checked state, its row position pos and its index j in that
     * row's goods list. Checking adds the watched id, and when the id count equals goodsCount, it
     * refreshes the list and ticks select-all. Unchecking removes the id, unticks select-all and
     * calls setSelectable(false).
     */
    public void onGoodsSelectChanged( BrowseRecordModel.Data.ListBean.GoodsList goodsBean, boolean isChecked , int pos,int j) {
        // 更新特定商品的 isSelect 状态
        if (isChecked){
             ((BrowseRecordModel.Data.ListBean)adapter.getData().get(pos).getBean()).getGoodsList().get(j).setIsSelect(true);
             selectedIds.add(goodsBean.getWatchedId());
             if (selectedIds.size() == adapter.goodsCount){
                 adapter.notifyDataSetChanged();
                 selectAllBox.setChecked(true);
             }
        }else {
            ((BrowseRecordModel.Data.ListBean)adapter.getData().get(pos).getBean()).getGoodsList().get(j).setIsSelect(false);
            selectedIds.remove(goodsBean.getWatchedId());
            if (selectAllBox.isChecked()){
                selectAllBox.setChecked(false);
            }
            adapter.setSelectable(false);

        }
        // Setting the same item again at pos makes the adapter rebind that row, so its checkboxes
        // show the new flags.
        adapter.setData(pos,adapter.getData().get(pos));
        // 检查是否所有分组下的商品都已被选中
        boolean allSelected = true;
        // The loop stops at the first unselected entry, and an empty allGoods keeps allSelected
        // true. Example: with three entries and the second unselected, the loop stops at index 1
        // with false and select-all is left alone.
        for (int i = 0; i < allGoods.size(); i++) {
            allSelected = allGoods.get(i).isSelect();
         if (!allSelected){
             break;
         }
        }
        if (allSelected){
            selectAllBox.setChecked(true);
        }
    }

    public SwipeRevealLayout getSwipeRevealLayout() {
        return swipeRevealLayout;
    }

    /**
     * Exposes the edit button, whose label records whether edit mode is on.
     */
    public TextView getEditText() {
        return editText;
    }

    /**
     * Unfollows the shop in row pos behind a loading dialog; the request is sent only on the
     * followed-shops page. On a non-null response the row is removed, and an empty list gets the
     * type 9 row and recommendations. An exception while building the request dismisses the
     * dialog.
     */
    public void cancelFollow(int pos) {
        LoadingDialog dialog = LoadingDialog.show(this,"",true,false,null);
        if (pageType == 2){
            try {
                MultipleItem item = adapter.getData().get(pos);
                ShopFollowBean.Data.ListBean listBean = (ShopFollowBean.Data.ListBean) item.getBean();
                JSONObject json = new JSONObject();
                json.put("shopId",listBean.getShopId());
                viewModel.unfollowGoods(json, new ShopCollectionModel.UnfollowCallback() {
                    @Override
                    public void onResult(CommentResponseBean response) {
                     dialog.dismiss();
                        if (response != null){
                         // The row is removed by object, not by pos, so the right row goes even if
                         // positions shifted while the request was pending.
                         adapter.remove(item);
                         if (adapter.getData().size() <= 0){
                             adapter.addData(new MultipleItem<>(9, 4));
                             loadRecommendGoods();
                         }
                        }
                    }
                });
            } catch (Exception e) {
             e.getMessage();
             dialog.dismiss();
            }
        }
    }
}
