/*
 * Drives a multi-type list used for browse history, followed shops and recommendations. Browse
 * rows (type 7) show a date title above a nested list of goods. Shop rows (type 8) use a
 * swipe-to-reveal layout with an unfollow button. Recommendation rows (type 10) hold a two-column
 * staggered grid. The empty-state row (type 9) changes its text with listType. The editMode,
 * selectable and selectMode flags, set from outside, are read at bind time or when an item is
 * tapped. goodsCount totals the goods bound since setSelectable last reset it, and openedLayout
 * tracks the single swiped-open shop row.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.model.me.ShopFollowBean;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.ShopCollectionActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.view.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class Follow_Record_Adapter extends BaseMultiItemAdapter {

    /**
     * Passed to each nested goods adapter as its checkbox visibility. setEditMode rebinds so the
     * change shows.
     */
    private boolean editMode = false;
    /**
     * The shop row currently swiped open. Opening another row closes this one first.
     */
    SwipeRevealLayout openedLayout;
    /**
     * The nested grid view and adapter from the last recommendation bind. A new adapter is built
     * only when a bind lands in a different view.
     */
    private RecyclerView recyclerRecommend;
    private MyOrderFragmentItemAdapter recommendAdapter;
    /**
     * Passed to each nested goods adapter through setSelectAll at bind time.
     */
    private boolean selectable = false;
    /**
     * Overwritten by every browse bind, so it holds the last bound record rather than any
     * particular row's record.
     */
    private BrowseRecordModel.Data.ListBean browseRecord;
    /**
     * Each browse bind adds its row's goods count, and a row bound again is counted again. For
     * example, rows with 3 and 2 goods, each bound once, give 5.
     */
    public int goodsCount;
    /**
     * When true, tapping a good toggles selection instead of opening the product detail page.
     */
    private boolean selectMode = false;
    private int listType;

    /**
     * Type 9 also registers go_home as a clickable child view. Type 12 has a layout here but no
     * binding in convert.
     */
    public Follow_Record_Adapter(List<MultipleItem> data) {
        addItemType(7, R.layout.item_browse_record_layout);

        addItemType(8, R.layout.item_shop_fllowed_layout);

        addItemType(10, R.layout.shop_item_recommend);

        addItemType(12, R.layout.home_category_level_recommend_item);

        addItemTypeWithChildren(9, R.layout.shop_collection_no_content, R.id.go_home);
        setList(data);
    }

    private void bindRecommendItem(ViewHolderHelper holder, MultipleItem data) {

        List beanList = data.getBeanList();
        int size = beanList.size();
        // The nested recommendation list and its adapter are created when the row is bound into a
        // new view. Later binds into the same view only replace the items.
        RecyclerView holderRecycler = (RecyclerView) holder.getView(R.id.recycler_recommend);
        if (recyclerRecommend != holderRecycler) {
            recyclerRecommend = holderRecycler;
            recommendAdapter = new MyOrderFragmentItemAdapter(new ArrayList<>());

            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerRecommend.setLayoutManager(staggeredGridLayoutManager);
            recyclerRecommend.setAdapter(recommendAdapter);
        }

        // The old items are cleared and the grid refreshed before this row's goods are added. A
        // reused adapter would otherwise show the previous row's goods as well.
        recommendAdapter.getData().clear();
        recommendAdapter.notifyDataSetChanged();
        for (int i = 0; i < size; i++) {
            RecommendGoodsModel.Data recommendGood = (RecommendGoodsModel.Data) beanList.get(i);
            recommendAdapter.addData(new MultipleItem(7, 4, recommendGood));

        }
        // The listener is set again on each bind, so it captures this bind's holder.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);
                final RecommendGoodsModel.Data recommend = (RecommendGoodsModel.Data) multipleItem.getBean();
                if (selectMode) {
                    RecyclerView itemRecyclerView = (RecyclerView) holder.getView(R.id.item_recycler_view);
                    ((Follow_Record_ItemAdapter) itemRecyclerView.getAdapter()).setCheckBoxVisible(!editMode);
                    ((Follow_Record_ItemAdapter) itemRecyclerView.getAdapter()).notifyItemChanged(position);
                } else {
                    // Outside select mode, the tapped recommendation opens the product detail page
                    // for its pkId.
                    Intent intent = new Intent(context, ProductDetailActivityNew.class);
                    intent.putExtra("pkId", recommend.getPkId());
                    context.startActivity(intent);
                }


            }
        });
    }


    private void bindShopItem(ViewHolderHelper helper, MultipleItem multipleItem) {
        final ShopFollowBean.Data.ListBean listBean = (ShopFollowBean.Data.ListBean) multipleItem.getBean();
        final SwipeRevealLayout swipeLayout = (SwipeRevealLayout) helper.getView(R.id.slide);
        ImageView icon = (ImageView) helper.getView(R.id.icon);
        ImageLoaderHelper.loadImage(listBean.getShopLogoPic(), R.mipmap.home_page_default, icon);
        helper.setText(R.id.item_title, listBean.getShopName());
        // Province and city are joined with no separator.
        helper.setText(R.id.address, listBean.getProvince() + listBean.getCity());
        helper.setText(R.id.des, "信誉卖家｜" + listBean.getDepositPayMsg());
        // Closes the row without animation, then asks the activity to unfollow the row at
        // helper.getPosition(). The context must be a ShopCollectionActivity.
        helper.getView(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close(false);
                ((ShopCollectionActivity) context).cancelFollow(helper.getPosition());
            }
        });
        swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {

            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                // close the previously opened row before remembering this one
                if (openedLayout != null && openedLayout != view) {
                    if (openedLayout.isOpened())
                        openedLayout.close(true);
                }
                openedLayout = view;
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }
        });
        // A touch on the row opens that shop's store details page, reading the bean when the touch
        // happens.
        swipeLayout.setCallBack(new SwipeRevealLayout.TouchCallback() {
            @Override
            public void onTouch(MotionEvent event) {
                ShopFollowBean.Data.ListBean shop = (ShopFollowBean.Data.ListBean) multipleItem.getBean();
                Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", shop.getShopId());
                context.startActivity(intent);
            }
        });


    }

    /**
     * Gets the tapped good, its parent record, the nested adapter and the position inside it, so
     * the listener can remove the good from that nested list.
     */
    public interface OnDeleteListener {
        void onDelete(BrowseRecordModel.Data.ListBean.GoodsList goods, BrowseRecordModel.Data.ListBean record, Follow_Record_ItemAdapter adapter, int position);
    }

    /**
     * Must be set through setDeleteListener before any delete button is tapped. It is called with
     * no null check.
     */
    OnDeleteListener deleteListener;

    /**
     * Does not rebind. The flag is read inside the click listeners, so it takes effect on the next
     * tap.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * A new nested adapter, given this row's position, is created on every bind. Its checkbox and
     * select-all state come from the current flags.
     */
    private void bindBrowseItem(final ViewHolderHelper helper, MultipleItem multipleItem) {


        browseRecord = (BrowseRecordModel.Data.ListBean) multipleItem.getBean();

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.item_recycler_view);
        final Follow_Record_ItemAdapter itemAdapter = new Follow_Record_ItemAdapter(helper.getPosition());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setCheckBoxVisible(editMode);
        itemAdapter.setSelectAll(selectable);

        helper.setText(R.id.item_title, browseRecord.getWatchedDate());

        // Records this row's position on the bean.
        browseRecord.setPoistion(helper.getPosition());

        if (browseRecord.getGoodsList() != null && browseRecord.getGoodsList().size() > 0) {
            int size = browseRecord.getGoodsList().size();
            goodsCount += size;
            for (int i = 0; i < size; i++) {
                BrowseRecordModel.Data.ListBean.GoodsList goods = browseRecord.getGoodsList().get(i);
                itemAdapter.addData(new MultipleItem(7, 4, goods));
            }
        }

        // The record handed to deleteListener comes from this row's own item rather than the
        // browseRecord field, which a later bind may already have overwritten.
        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.delete) {
                    BrowseRecordModel.Data.ListBean.GoodsList goods = (BrowseRecordModel.Data.ListBean.GoodsList) item.getBean();

                    deleteListener.onDelete(goods, (BrowseRecordModel.Data.ListBean) multipleItem.getBean(), itemAdapter, position);

                } else if (id == R.id.rel) {
                    // In select mode the tap toggles that good, and the nested item is redrawn so
                    // the change shows. Otherwise the good's pkId opens the product detail page.
                    if (selectMode) {
                        Follow_Record_ItemAdapter itemAdapter = (Follow_Record_ItemAdapter) recyclerView.getAdapter();
                        RecyclerView itemRecyclerView = (RecyclerView) helper.getView(R.id.item_recycler_view);
                        itemAdapter.performItemClick(position);
                        itemAdapter.setCheckBoxVisible(!editMode);
                        itemAdapter.notifyItemChanged(position);
                    } else {
                        BrowseRecordModel.Data.ListBean.GoodsList goods1 = (BrowseRecordModel.Data.ListBean.GoodsList) item.getBean();

                        Intent intent = new Intent(context, ProductDetailActivityNew.class);
                        intent.putExtra("pkId", goods1.getPkId());

                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Does not rebind. The empty-state text uses the new value on its next bind.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem multipleItem) throws JSONException {
        super.convert(helper, multipleItem);
        // Any type without a case here, such as 12, is left as inflated with nothing bound.
        switch (multipleItem.getItemType()) {
            case 10:
                bindRecommendItem(helper, multipleItem);
                break;

            case 7:

                bindBrowseItem(helper, multipleItem);
                break;
            case 8:
                bindShopItem(helper, multipleItem);
                break;
            case 9:
                TextView tvNoContent = (TextView) helper.getView(R.id.no_content);
                MaterialButton btn = (MaterialButton) helper.getView(R.id.go_home);
                // Only listType 2 or 3 sets text. Any other value leaves the message empty, and
                // the go_home button shows only for 3.
                String content = "";
                if (listType == 2) {
                    content = context.getResources().getString(R.string.no_follow_shop);
                } else if (listType == 3) {
                    content = context.getResources().getString(R.string.no_browse_records);
                }
                tvNoContent.setText(content);
                btn.setVisibility(listType == 3 ? View.VISIBLE : View.GONE);


                break;
            default:
                break;
        }
    }

    /**
     * goodsCount is zeroed before the rebind so that each browse row recounts its goods once under
     * the new select-all state.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        goodsCount = 0;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
