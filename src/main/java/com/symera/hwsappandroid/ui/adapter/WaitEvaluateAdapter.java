/*
 * Binds two kinds of rows in the review list: orders still waiting for a review (type 7) and
 * reviews already written (type 8). A pending-order row builds a nested WaitEvaluateItemAdapter
 * that holds only its goods not yet reviewed, and passes a tapped goods row to the hosting
 * WaitEvaluateActivity. A written-review row shows the stars, text, goods details and a
 * three-column picture grid, and taps on the grid open EvaluateDetailActivity with the review's
 * pkId and orderGoodsId. Every row shares the clickCount field, which lets a touch on the grid
 * open that page only once until resetClickCount is called.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.me.GetEvaluatedBean;
import com.symera.hwsappandroid.model.me.WaitEvaluateBean;
import com.symera.hwsappandroid.ui.evaluate.EvaluateDetailActivity;
import com.symera.hwsappandroid.ui.me.WaitEvaluateActivity;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.view.StarBar;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;

import adapter.helper.ItemClickListener;
import adapter.helper.ViewHolderHelper;

public class WaitEvaluateAdapter extends BaseMultiItemAdapter {
    /**
     * 1 means a touch on any picture grid may still open the detail page. The first ACTION_UP
     * raises it to 2, which blocks later touches in every row until resetClickCount sets it back.
     */
    private int clickCount = 1;
    private void setupPicGrid(GetEvaluatedBean.Data.ListBean bean, RelativeLayout pic_container_parent, LinearLayout lest_3_container, RecyclerView pic_container) {
        pic_container_parent.setVisibility(View.VISIBLE);

        // The fixed small-picture container is cleared and hidden, so here every picture count
        // from 1 up uses the grid.
        lest_3_container.removeAllViews();
        lest_3_container.setVisibility(View.GONE);

        pic_container.setVisibility(View.VISIBLE);

        final int size = bean.getAppraiseImgList().size();
        // A fresh picture adapter is built on every bind, so a recycled row shows only this
        // review's pictures.
        final BaseQuickAdapter<MultipleItem, BaseViewHolder> evaluatePicAdapter = new EvaluatePicAdapter();
        // 去填充 商品图片
        pic_container.setLayoutManager(new GridLayoutManager(context, 3));
        pic_container.setAdapter(evaluatePicAdapter);

        // 把图片集合   转换为 MultipleItem
        for (int i = 0; i < size; i++) {
            MultipleItem<String> item = new MultipleItem<>(10, 4, bean.getAppraiseImgList().get(i));
            evaluatePicAdapter.addData(item);
        }

        // 设置图片点击事件  让它和点击整个页面 一样 可以进入  查看评价详情页面
        evaluatePicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 跳转到评价详情页面
                Intent intent = new Intent(context, EvaluateDetailActivity.class);
                // Both extras come from the bean of the row being bound, captured by the listener.
                intent.putExtra("pkId", bean.getPkId()); // 评论ID
                intent.putExtra("orderGoodsId", bean.getOrderGoodsId()); // 订单商品ID
                context.startActivity(intent);
            }
        });
        // Returning false leaves the touch for the grid to handle as usual, so this listener only
        // watches for the finger being lifted.
        pic_container.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 只在第一次抬起时进入评价详情页面
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the first lift is acted on: clickCount goes from 1 to 2, so a later
                    // lift on any row is ignored until resetClickCount.
                    if (clickCount == 1){
                        clickCount++;
                        Intent intent = new Intent(context, EvaluateDetailActivity.class);
                        intent.putExtra("pkId", bean.getPkId()); // 评论ID
                        intent.putExtra("orderGoodsId", bean.getOrderGoodsId()); // 订单商品ID
                        context.startActivity(intent);
                    }

                }
                return false;
            }


        });
    }

    public WaitEvaluateAdapter(List<MultipleItem> data) {
        // Type 7 is the pending order, and type 8 is the written review, with commodity_parent and
        // pic_container_parent as its child views.
        addItemType(7, R.layout.wait_evaluate_layout);
        addItemTypeWithChildren(8, R.layout.evaluated_layout, R.id.commodity_parent, R.id.pic_container_parent);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);

        RecyclerView recycler;
        switch (item.getItemType()) {
            case 7: // 待评价
                // 填充  订单信息
                recycler = (RecyclerView) helper.getView(R.id.recycler);
                WaitEvaluateBean.Data.ListBean bean = (WaitEvaluateBean.Data.ListBean) item.getBean();
                // An isRecharge of 1 shows the phone-recharge icon; any other value shows the
                // store icon.
                if(bean.isRecharge == 1){
                    ((ImageView) helper.getView(R.id.ivIcon)).setImageResource(R.mipmap.icon_recharge_phone_order_detail_logo);
                }else{
                    ((ImageView) helper.getView(R.id.ivIcon)).setImageResource(R.mipmap.store_icon);
                }
                helper.setText(R.id.shop_name, bean.getShopName());
                // A new inner adapter is made on every bind, so a recycled row drops the goods of
                // the order it showed before.
                BaseQuickAdapter<MultipleItem, BaseViewHolder> waitEvaluateItemAdapter = new WaitEvaluateItemAdapter(new ArrayList<>());
                // Vertical scrolling is turned off in the nested list, so the outer list does all
                // the scrolling.
                recycler.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                recycler.setAdapter(waitEvaluateItemAdapter);

                if (bean.getMyGoodsList() != null && bean.getMyGoodsList().size() > 0) {
                    final int size = bean.getMyGoodsList().size();
                    for (int i = 0; i < size; i++) {
                        WaitEvaluateBean.Data.ListBean.MyGoodsList myGoodsList = bean.getMyGoodsList().get(i);

                        // Only goods with isAppraise 0 are added; for example, an order of 3 goods
                        // with 1 already reviewed shows 2 rows.
                        if (myGoodsList.getIsAppraise() == 0) { // 未评价
                            MultipleItem<WaitEvaluateBean.Data.ListBean.MyGoodsList> item1 = new MultipleItem<>(7, 4, myGoodsList);
                            waitEvaluateItemAdapter.addData(item1);
                        }

                    }

                    // The child-click listener is attached only when the goods list has at least
                    // one entry.
                    waitEvaluateItemAdapter.setOnItemChildClickListener(new ItemClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            super.onItemChildClick(adapter, view, position);
                            // The tapped item is handed to WaitEvaluateActivity, so this adapter
                            // needs that activity as its context.
                            MultipleItem data = (MultipleItem) adapter.getItem(position);
                            ((WaitEvaluateActivity) context).openEvaluate(data);


                        }
                    });

                }


                break;
            case 8:
                GetEvaluatedBean.Data.ListBean bean_evaluate = (GetEvaluatedBean.Data.ListBean)item.getBean();
                StarBar starBar = (StarBar) helper.getView(R.id.star);
                ImageView commodity_icon = (ImageView) helper.getView(R.id.commodity_icon); //商品图片
                // 可移动时是否可以只移动整数倍
                starBar.setIntegerMark(true);
                // 是否可以移动
                starBar.setTouch(false);
                // With touch and dragging off, the stars only display the stored rating.
                starBar.setCanMoveChange(false);

                starBar.setStarMark(bean_evaluate.getAppraiseStars());
                helper.setText(R.id.content, bean_evaluate.getAppraiseInfo());
                helper.setText(R.id.time, bean_evaluate.getAppraiseTime());

                ImageLoaderHelper.loadImage(bean_evaluate.getGoodsPic(),  R.mipmap.home_page_default, commodity_icon);
                helper.setText(R.id.commodity_name, bean_evaluate.getGoodsName());
                helper.setText(R.id.commodity_des, bean_evaluate.getGoodsSpec());

                RelativeLayout pic_container_parent = (RelativeLayout) helper.getView(R.id.pic_container_parent);
                LinearLayout lest_3_container = (LinearLayout) helper.getView(R.id.lest_3_container);
                RecyclerView pic_container = (RecyclerView) helper.getView(R.id.pic_container);

                // A null or empty picture list hides the picture area; otherwise setupPicGrid
                // always fills the grid.
                if (bean_evaluate.getAppraiseImgList() != null && bean_evaluate.getAppraiseImgList().size() > 0) {
                    pic_container_parent.setVisibility(View.VISIBLE);

                    setupPicGrid(bean_evaluate, pic_container_parent, lest_3_container, pic_container);
                } else {
                    pic_container_parent.setVisibility(View.GONE);
                }

                break;
        }
    }
    // 重置点击计数 允许再次进入评价详情页面
    public void resetClickCount(){
        // The reset is left to whatever holds the adapter; until it is called, grid touches in
        // every row stay blocked.
        clickCount =1;
    }
}
